package com.jalroza.tyre78buyer.util

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * A spinner over the activity while a request runs. Both calls may be repeated: showing a shown
 * dialog or hiding a hidden one does nothing, and nothing is shown over a finishing activity.
 */
class LoadingDialog(private val activity: Activity) {
    private var dialog: Dialog? = null

    fun showDialog() {
        if (activity.isFinishing || activity.isDestroyed) return
        val shown = dialog ?: Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(activity))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { dialog = it }
        if (!shown.isShowing) shown.show()
    }

    fun hideDialog() {
        dialog?.let { if (it.isShowing && !activity.isDestroyed) it.dismiss() }
    }
}
