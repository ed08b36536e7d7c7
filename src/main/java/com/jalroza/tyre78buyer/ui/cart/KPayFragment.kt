/*
 * callFrom picks the view model for the whole screen: "cart" uses CartViewModel, and any other
 * value uses OrderDetailViewModel. Pay places the order through the chosen model, then stores the
 * returned orderId and transactionId back in it, disables Pay and reveals the check button. Check
 * payment reads that stored transactionId and always asks odViewModel.checkKPayStatus. A paid
 * result opens the order detail and closes this activity.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.PostOrderResponse
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.tyre78buyer.util.LoadingDialog
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.showToast

/**
 * Pays through the KBZPay gateway, for the cart ("callFrom" "cart") or a pending order
 * ("pendingOD"). Pay places the order and shows its transaction; "Check payment" asks whether
 * that transaction has been paid, and a paid order opens its detail.
 */
class KPayFragment : Fragment() {
    private val cartViewModel: CartViewModel by activityViewModels()
    private val odViewModel: OrderDetailViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Compared against "cart" only; every other value takes the pending-order path.
     */
    private lateinit var callFrom: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_kpay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be opened with a callFrom argument, otherwise this line throws.
        callFrom = arguments?.getString("callFrom")!!
        loadingDialog = LoadingDialog(requireActivity())
        // Read once here and reused for the result text, so both show the same amount.
        val netAmt = if (callFrom == "cart") cartViewModel.cartData.netAmt else odViewModel.pendingODData.netAmt
        // toLong drops the fraction before grouping, so 12345.9 is shown as 12,345-style text for
        // 12345.
        view.findViewById<TextView>(R.id.tvTotal).text = "Total: ${netAmt.toLong().decimalSeparator()} Ks"
        view.findViewById<View>(R.id.btnBack).setOnClickListener { findNavController().navigateUp() }
        view.findViewById<View>(R.id.btnPay).setOnClickListener {
            val order = if (callFrom == "cart") cartViewModel.postOrderByKBZPay()
            else odViewModel.purchaseOrderByKBZPay(false, false)
            // Each tap adds a new observer. The button is disabled after a success, so only failed
            // attempts can be retried.
            order.observe(viewLifecycleOwner) { showOrder(view, it, netAmt) }
        }
        view.findViewById<View>(R.id.btnCheckPayment).setOnClickListener { checkPayment(view) }
    }

    private fun showOrder(view: View, resource: Resource<PostOrderResponse>, netAmt: Double) {
        when (resource.status) {
            Resource.Status.LOADING -> loadingDialog.showDialog()
            Resource.Status.ERROR -> {
                loadingDialog.hideDialog()
                showToast(requireContext(), resource.errorMsg ?: "The order failed.")
            }
            Resource.Status.SUCCESS -> {
                loadingDialog.hideDialog()
                val data = resource.data!!
                if (callFrom == "cart") {
                    // checkPayment reads the transaction back from this same model, so this write
                    // must happen before the check is possible.
                    cartViewModel.orderID = data.orderId
                    cartViewModel.transactionID = data.transactionId
                } else {
                    odViewModel.orderID = data.orderId
                    odViewModel.transactionID = data.transactionId
                }
                view.findViewById<TextView>(R.id.tvKPayResult).text =
                    "Transaction ID: ${data.transactionId}\nAmount: ${netAmt.toLong().decimalSeparator()} Ks\n" +
                        "Pay this transaction in KBZPay, then check the payment."
                // The order is placed once; only the check is left to do.
                view.findViewById<View>(R.id.btnPay).isEnabled = false
                // The check button appears only here, once a transaction id has been stored.
                view.findViewById<View>(R.id.btnCheckPayment).visibility = View.VISIBLE
            }
        }
    }

    private fun checkPayment(view: View) {
        // The id comes from whichever model showOrder wrote, but the status request always goes
        // through odViewModel.
        val transactionID = if (callFrom == "cart") cartViewModel.transactionID else odViewModel.transactionID
        odViewModel.checkKPayStatus(transactionID).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), it.errorMsg ?: "The check failed.")
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    if (it.data!!.isPaid) {
                        startActivity(Intent(requireContext(), OrderDetailActivity::class.java)
                            .putExtra("orderID", it.data.orderId).putExtra("isPurchased", true))
                        // Finishing the activity removes the payment screens from the back stack
                        // behind the order detail.
                        requireActivity().finish()
                    } else {
                        // An unpaid answer leaves the check button visible, so the user can check
                        // again after paying.
                        view.findViewById<TextView>(R.id.tvKPayStatus).text =
                            "The payment is not complete yet (${it.data.message})."
                    }
                }
            }
        }
    }
}
