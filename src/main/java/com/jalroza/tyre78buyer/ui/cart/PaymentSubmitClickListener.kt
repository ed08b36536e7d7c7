/*
 * Handles the payment screen's submit button by validating the entered phone number and the
 * attached image, then sending the order through one of three view models, chosen by where the
 * screen was opened from. Text from the phone and remark fields is copied into the chosen view
 * model before any check runs. A loading dialog opens at the start of every click. Each failed
 * check closes it and shows a toast. When all checks pass, the LiveData returned by the view model
 * is observed with the fragment's view lifecycle, and the matching observer receives this
 * listener.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.view.View
import com.jalroza.tyre78buyer.util.showToast

/**
 * Holds the PaymentFragment whose binding, view models, phone number and loading dialog every
 * branch reads and writes.
 */
internal class PaymentSubmitClickListener(internal val fragment: PaymentFragment):
    View.OnClickListener {

    /**
     * The three branches repeat the same steps: copy the fields, check that phone and image are
     * both missing, check phone missing, check phone format, check image missing, then submit.
     */
    override fun onClick(v: View?) {
        // The dialog is shown first, so each early return below must hide it again before showing
        // its toast.
        fragment.loadingDialog.showDialog()

        // Values other than these three strings fall through without any branch running.
        when(fragment.callFrom){
            "cart" -> {
                // The field text is stored before validation, so the view model keeps the latest
                // input even when a check fails and no order is sent.
                fragment.cartViewModel.paymentPhone = fragment.binding.etPaymentPhone.text.toString()

                fragment.cartViewModel.paymentRemark = fragment.binding.etPaymentRemark.text.toString()

                // The combined check comes first, so a user with neither input sees one message
                // instead of only the phone message.
                if(fragment.phoneNum.isNullOrEmpty() && fragment.cartViewModel.encodedImage.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038 \u1016\u103c\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }
                if(fragment.phoneNum.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                    "\u1004\u103d\u1031\u101c\u103d\u103e\u1032\u1011\u102c\u1038\u101e\u1031\u102c \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a\u1011\u1032\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }
                // Checks fragment.phoneNum, not the field text just stored. For example,
                // "91234567" passes, "9123456" fails on length 7, and "0912345678" fails because
                // it does not start with "9".
                if(fragment.phoneNum.length < 8 || fragment.phoneNum.startsWith("9").not()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b")
                    return
                }
                if(fragment.cartViewModel.encodedImage.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1015\u103c\u102f\u104d \u1015\u103c\u1031\u1005\u102c \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }

                // Both flags are false for this upload path. Each click that passes the checks
                // adds a new observer tied to viewLifecycleOwner, so it is removed when the
                // fragment's view is destroyed.
                fragment.cartViewModel.createOrder(isCashOnDelivery = false, isFromBank = false)
                .observe(fragment.viewLifecycleOwner, CreateOrderObserver(this))
            }
            "pendingOD" -> {
                // Same flow as the cart branch, but it uses the odViewModel fields ending in POD.
                fragment.odViewModel.paymentPhonePOD = fragment.binding.etPaymentPhone.text.toString()
                fragment.odViewModel.paymentRemarkPOD = fragment.binding.etPaymentRemark.text.toString()

                // Uses the same message and order of checks as the cart branch.
                if(fragment.phoneNum.isNullOrEmpty() && fragment.odViewModel.encodedImagePOD.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038 \u1016\u103c\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }
                if(fragment.phoneNum.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1004\u103d\u1031\u101c\u103d\u103e\u1032\u1011\u102c\u1038\u101e\u1031\u102c \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a\u1011\u1032\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }
                if(fragment.phoneNum.length < 8 || fragment.phoneNum.startsWith("9").not()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b")
                    return
                }
                if(fragment.odViewModel.encodedImagePOD.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1015\u103c\u102f\u104d \u1015\u103c\u1031\u1005\u102c \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }

                // The result goes to PurchaseOrderObserver, which receives this listener so it can
                // reach the fragment.
                fragment.odViewModel.purchaseOrder(isCashOnDelivery = false, isFromBankPayment = false)
                .observe(fragment.viewLifecycleOwner, PurchaseOrderObserver(this))
            }
            "rewardCart" -> {
                // The reward flow stores its input in rewardCartViewModel under the same field
                // names as the cart flow.
                fragment.rewardCartViewModel.paymentPhone = fragment.binding.etPaymentPhone.text.toString()

                fragment.rewardCartViewModel.paymentRemark = fragment.binding.etPaymentRemark.text.toString()

                if(fragment.phoneNum.isNullOrEmpty() && fragment.rewardCartViewModel.encodedImage.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038 \u1016\u103c\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }
                if(fragment.phoneNum.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1004\u103d\u1031\u101c\u103d\u103e\u1032\u1011\u102c\u1038\u101e\u1031\u102c \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a\u1011\u1032\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }
                if(fragment.phoneNum.length < 8 || fragment.phoneNum.startsWith("9").not()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b")
                    return
                }
                if(fragment.rewardCartViewModel.encodedImage.isNullOrEmpty()){
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireContext(),
                        "\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1015\u103c\u102f\u104d \u1015\u103c\u1031\u1005\u102c \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b")
                    return
                }

                // All three boolean arguments are false. The result is handled by
                // RewardRedeemObserver.
                fragment.rewardCartViewModel.redeemOrder(false, false, false)
                .observe(fragment.viewLifecycleOwner, RewardRedeemObserver(this))
            }
        }

    }
}
