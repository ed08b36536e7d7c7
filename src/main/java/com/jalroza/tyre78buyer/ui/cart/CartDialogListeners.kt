package com.jalroza.tyre78buyer.ui.cart

import android.content.DialogInterface
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.util.showToast

/**
 * OK on "Clear all items": the cart is emptied here and the empty cart is saved to the server,
 * after which the cart screen reloads.
 */
internal class ClearAllConfirmListener(private val fragment: CartFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.cartData.productInfo.clear()
        fragment.cartItemAdapter.notifyDataSetChanged()
        fragment.callUpdateProductCartAPI(false)
    }
}

internal object ClearAllCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

/**
 * OK on "Remove from cart": the product is deleted on the server, then its row goes and the other
 * rows' quantities are saved, which reloads the cart.
 */
internal class DisplayDialogPositiveListener(
    private val fragment: CartFragment,
    private val position: Int,
    private val productId: Int,
    private val skuId: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.deleteCartItem(productId, skuId).observe(fragment.viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> fragment.loadingDialog.showDialog()
                Resource.Status.ERROR -> {
                    fragment.loadingDialog.hideDialog()
                    fragment.requireContext().showToast(it.errorMsg ?: "The item was not removed.")
                }
                Resource.Status.SUCCESS -> {
                    fragment.loadingDialog.hideDialog()
                    val items = fragment.viewModel.cartData.productInfo
                    if (position in items.indices) {
                        items.removeAt(position)
                        fragment.cartItemAdapter.notifyItemRemoved(position)
                    }
                    fragment.callUpdateProductCartAPI(false)
                }
            }
        }
    }
}

internal object DisplayDialogNegativeListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
