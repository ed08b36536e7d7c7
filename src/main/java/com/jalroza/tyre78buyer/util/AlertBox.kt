package com.jalroza.tyre78buyer.util

/**
 * Confirmation dialogs: a screen that asks implements AlertButtonListener to act on OK.
 */
object AlertBox {
    interface AlertButtonListener {
        fun onPositiveClick()
    }
}
