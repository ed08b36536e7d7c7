/*
 * Handles the pay button on the bank-payment screen. It checks the account-number field and the
 * attached receipt image, then submits through one of three view models, chosen by the fragment's
 * callFrom value. Each branch first shows the loading dialog. Every failed check hides the dialog
 * again, shows a toast and returns, so the dialog stays up only once a request has started. When
 * the checks pass, the number and remark are copied into the view model. The returned LiveData is
 * then observed by an observer that is given this listener, so it can reach the fragment.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.view.View
import com.jalroza.tyre78buyer.util.showToast

class PaymentClickListener(internal val fragment: BankPaymentFragment) : View.OnClickListener {
    /**
     * with(fragment) lets the body use the fragment's members directly; return@with exits only
     * this lambda, which ends onClick.
     */
    override fun onClick(v: View?) = with(fragment) {
        loadingDialog.showDialog()
        if (callFrom == "cart") {
            // This nested check fires only when both the image and the number are missing; if just
            // one is missing, the later single checks report it.
            if (cartViewModel.encodedImage.isNullOrEmpty()) {
                if (binding.etPaymentPhone.text.toString().isNullOrEmpty()) {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), "အချက်အလက်များ ဖြည့်သွင်းပါ။")
                    return@with
                }
            }
            if (binding.etPaymentPhone.text.toString().isNullOrEmpty()) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "ဘဏ်အကောင့်နံပါတ် ထဲ့သွင်းပါ")
                return@with
            }
            // The `!!` runs only after the empty check has passed; 15 characters is rejected and
            // 16 or more is accepted, with no upper limit or digit check.
            if (binding.etPaymentPhone.text!!.length < 16) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "မှန်ကန်သော ဘဏ်အကောင့်နံပါတ်ကို ထဲ့သွင်းပါ")
                return@with
            }
            // In the cart branch the length is checked before the receipt, while the other two
            // branches check the receipt first, so the toast shown differs when both checks fail.
            if (cartViewModel.encodedImage.isNullOrEmpty()) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "ကျေးဇူးပြု၍ ပြေစာ ထည့်သွင်းပါ။")
                return@with
            }
            cartViewModel.paymentPhone = binding.etPaymentPhone.text.toString()
            cartViewModel.paymentRemark = binding.etPaymentRemark.text.toString()
            cartViewModel.createOrder(isCashOnDelivery = false, isFromBank = true)
                .observe(viewLifecycleOwner, CreateOrderObserver(this@PaymentClickListener))
        } else if (callFrom == "pendingOD") {
            // The pending-order flow runs the same checks against odViewModel's POD fields and
            // submits with purchaseOrder.
            if (odViewModel.encodedImagePOD.isNullOrEmpty()) {
                if (binding.etPaymentPhone.text.toString().isNullOrEmpty()) {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), "အချက်အလက်များ ဖြည့်သွင်းပါ။")
                    return@with
                }
            }
            if (binding.etPaymentPhone.text.toString().isNullOrEmpty()) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "ဘဏ်အကောင့်နံပါတ် ထဲ့သွင်းပါ")
                return@with
            }
            if (odViewModel.encodedImagePOD.isNullOrEmpty()) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "ကျေးဇူးပြု၍ ပြေစာ ထည့်သွင်းပါ။")
                return@with
            }
            if (binding.etPaymentPhone.text!!.length < 16) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "မှန်ကန်သော ဘဏ်အကောင့်နံပါတ်ကို ထဲ့သွင်းပါ")
                return@with
            }
            odViewModel.paymentPhonePOD = binding.etPaymentPhone.text.toString()
            odViewModel.paymentRemarkPOD = binding.etPaymentRemark.text.toString()
            odViewModel.purchaseOrder(
                isCashOnDelivery = false,
                isFromBankPayment = true
            )
                .observe(viewLifecycleOwner, PurchaseOrderObserver(this@PaymentClickListener))
        } else if (callFrom == "rewardCart") {
            // The reward-cart flow uses rewardCartViewModel and submits as a prepaid redeem order.
            if (rewardCartViewModel.encodedImage.isNullOrEmpty()) {
                if (binding.etPaymentPhone.text.toString().isNullOrEmpty()) {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), "အချက်အလက်များ ဖြည့်သွင်းပါ။")
                    return@with
                }
            }
            // This check tests the Editable directly, not its string form as the other branches
            // do.
            if (binding.etPaymentPhone.text.isNullOrEmpty()) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "ဘဏ်အကောင့်နံပါတ် ထဲ့သွင်းပါ")
                return@with
            }
            if (rewardCartViewModel.encodedImage.isNullOrEmpty()) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "ကျေးဇူးပြု၍ ပြေစာ ထည့်သွင်းပါ။")
                return@with
            }
            if (binding.etPaymentPhone.text!!.length < 16) {
                loadingDialog.hideDialog()
                showToast(requireContext(), "မှန်ကန်သော ဘဏ်အကောင့်နံပါတ်ကို ထဲ့သွင်းပါ")
                return@with
            }
            rewardCartViewModel.paymentPhone = binding.etPaymentPhone.text.toString()
            rewardCartViewModel.paymentRemark = binding.etPaymentRemark.text.toString()
            rewardCartViewModel.redeemOrder(
                checkUrl = false,
                isRedeem = false,
                isPrepaid = true
            ).observe(viewLifecycleOwner, RedeemOrderObserver(this@PaymentClickListener))
        }
    }
}
