/*
 * Displays one pending order fetched through the activity-scoped OrderDetailViewModel and lets the
 * buyer cancel it, buy it with cash on delivery, or pick another payment service. onViewCreated
 * reads the language flags, wires the buttons and starts getOrderConfirmApiCall. That call's
 * SUCCESS stores the response in viewModel.pendingODData and fills the views through
 * setUpDataToView. Every click handler first checks pendingODData.isDeleted. Cash on delivery
 * chains purchaseOrder into postOrder and then opens OrderDetailActivity; any other service stores
 * the chosen service and gateway in the view model and navigates to a payment destination.
 */
package com.jalroza.tyre78buyer.ui.orderdetail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.databinding.FragmentPendingOrderDetailBinding
import com.jalroza.tyre78buyer.model.response.CartResponseData
import com.jalroza.tyre78buyer.model.response.PendingOrderResponse
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.cart.adapter.PaymentListAdapter
import com.jalroza.tyre78buyer.ui.orderdetail.adapter.PendingOrApprovedOrderItemListAdapter
import com.jalroza.tyre78buyer.util.LanguageSharedPreference
import com.jalroza.tyre78buyer.util.LoadingDialog
import com.jalroza.tyre78buyer.util.convertDate
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.showSnackBar
import com.jalroza.tyre78buyer.util.showToast

/**
 * Shows one pending order from viewModel.getOrderConfirm(). Once the order is canceled (isDeleted),
 * every action here is refused with a "canceled" toast.
 */
class PendingOrderDetailFragment : Fragment(), PendingOrApprovedOrderItemListAdapter.ItemClickListener, PaymentListAdapter.ItemChooseListener {

    /**
     * Scoped to the hosting activity through activityViewModels, so orderID, pendingODData,
     * paymentService and paymentServiceGateWay read or set here are shared with other fragments of
     * that activity.
     */
    private val viewModel : OrderDetailViewModel by activityViewModels()
    lateinit var binding : FragmentPendingOrderDetailBinding
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Every localized message branch checks these flags in the order English, Unicode, Zawgyi and
     * takes the first that is true; when all three are false no toast is shown.
     */
    private var isUnicode: Boolean = false
    private var isZawgyi: Boolean = false
    private var isEnglish: Boolean = false
    private lateinit var itemListAdapter: PendingOrApprovedOrderItemListAdapter
    private lateinit var paymentListAdapter: PaymentListAdapter
    /**
     * Built in onViewCreated; every API observer below shows it on LOADING and hides it on ERROR
     * or SUCCESS.
     */
    lateinit var loadingDialog : LoadingDialog
    /**
     * Starts false, which leaves the item list visible, so true here means the list is collapsed.
     */
    var isExpandOD  = false
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {

        // Inflated without attaching to container; the fragment framework adds the returned root
        // itself.
        binding = FragmentPendingOrderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before getOrderConfirmApiCall runs, because that call's LOADING branch shows it
        // at once.
        loadingDialog = LoadingDialog(requireActivity())

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // Back closes the whole hosting activity instead of popping the navigation stack.
        binding.iconBackPendingOD.setOnClickListener {
            requireActivity().finish()
        }

        // Its SUCCESS branch assigns viewModel.pendingODData, which every click handler below
        // reads when tapped.
        getOrderConfirmApiCall()

        // Only hides the banner in the current view; a later setUpDataToView can show it again.
        binding.icClosePendingMessage.setOnClickListener {
            binding.layoutOrderPendingMessage.visibility  = View.GONE
        }


        // A cancel request is offered only while the order is not deleted; otherwise the localized
        // already-canceled toast is shown.
        binding.btnCancelOrderPOD.setOnClickListener {
            if(!viewModel.pendingODData.isDeleted){
                showConfirmDialogForOrderCancel()
            }else{
                if (isEnglish) {
                    showToast(requireContext(), "Already canceled this order!")
                } else if (isUnicode) {
                    showToast(requireContext(), "ဖျက်သိမ်းပြီး ဖြစ်သည်။")
                } else if(isZawgyi){
                    showToast(requireContext(), "ဖ်က္သိမ္းၿပီး ျဖစ္သည္။")
                }
            }
        }

        binding.btnBuy.setOnClickListener {
            if(!viewModel.pendingODData.isDeleted){
                // Only the cash-on-delivery radio starts a purchase here; other services go
                // through onItemChoose from the payment grid.
                if(binding.rdCod.isChecked){
                    purchaseOrderAPICall()
                }else{
                    if (isEnglish) {
                        showToast(requireContext(), "Please choose payment service")
                    } else if (isUnicode) {
                        showToast(requireContext(), "Payment service ရွေးချယ်ပါ")
                    } else if(isZawgyi){
                        showToast(requireContext(), "Payment service \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b")
                    }
                }
            }else{
                if (isEnglish) {
                    showToast(requireContext(), "Already canceled this order!")
                } else if (isUnicode) {
                    showToast(requireContext(), "ဖျက်သိမ်းပြီး ဖြစ်သည်။")
                } else if(isZawgyi){
                    showToast(requireContext(), "ဖ်က္သိမ္းၿပီး ျဖစ္သည္။")
                }
            }
        }

        binding.expOrderDetail.setOnClickListener {
            isExpandOD = !isExpandOD
            binding.expOrderDetail.isSelected = isExpandOD
            // When isExpandOD is false the list is visible, so the first tap hides it and the
            // second tap shows it again.
            binding.layoutOrderItems.visibility = if (!isExpandOD) View.VISIBLE else View.GONE
        }
    }

    /**
     * Called only from the buy button with cash on delivery checked; the order is first created
     * here and then posted in a second request.
     */
    private fun purchaseOrderAPICall() {
        // On SUCCESS, the returned orderId is passed straight to processPOSTOrderAPI. This assumes
        // SUCCESS always carries data.
        viewModel.purchaseOrder(true, false).observe(viewLifecycleOwner, Observer {
            // Observed with viewLifecycleOwner, so emissions stop once the fragment's view is
            // destroyed; LOADING shows the spinner, while ERROR and SUCCESS hide it before acting.
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showSnackBar(binding.root, it.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    processPOSTOrderAPI(it.data!!.orderId)
                }
            }
        })
    }

    /**
     * orderID is the id returned by purchaseOrder, and it is passed on to OrderDetailActivity
     * under the extra key "orderID".
     */
    internal fun processPOSTOrderAPI(orderID : Int){

        // Once posted, the order's detail replaces this screen, as after the other payments.
        viewModel.postOrder(orderID).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showSnackBar(binding.root, it.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    startActivity(Intent(requireContext(), OrderDetailActivity::class.java).putExtra("orderID", orderID))
                    requireActivity().finish()
                }
            }
        })

    }

    /**
     * The dialog text is English whatever the language flags say; only OK sends the cancel
     * request, and AlertDialog closes itself after either button.
     */
    private fun showConfirmDialogForOrderCancel() {

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage("Are you sure! you want to cancel this order?")

        builder.setPositiveButton("OK") { dialog, which ->
            orderCancelAPICall()
        }

        builder.setNegativeButton("Cancel") { dialog, which ->
            dialog.dismiss()
        }

        builder.show()
    }

    private fun orderCancelAPICall() {

        // Uses viewModel.orderID, which nothing in this fragment assigns, rather than any id taken
        // from pendingODData.
        viewModel.cancelOrder(viewModel.orderID).observe(viewLifecycleOwner, Observer {
            when (it.status) {

                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }

                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    // Unlike the other error paths, this one anchors the Snackbar to the
                    // parentLayout view found inside the fragment's view.
                    Snackbar.make(
                        requireView().findViewById<LinearLayout>(R.id.parentLayout),
                        it.errorMsg.toString(),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()



                    if (isEnglish) {
                        showToast(requireContext(), "Successfully order canceled.")
                    } else if (isUnicode) {
                        showToast(requireContext(), "\u1021\u1031\u102c\u103a\u1012\u102b \u1016\u103b\u1000\u103a\u101e\u102d\u1019\u103a\u1038\u1001\u103c\u1004\u103a\u1038 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a")
                    } else if(isZawgyi){
                        showToast(requireContext(), "ေအာ္ဒါ ဖ်က္သိမ္းျခင္း ေအာင္ျမင္ပါသည္")
                    }

                    // After a successful cancel the whole activity closes, returning the user to
                    // whatever launched it.
                    requireActivity().finish()

                }
            }
        })

    }


    /**
     * Hides the root while LOADING, so no half-filled views appear; both SUCCESS and ERROR make it
     * visible again, and on ERROR the views keep their layout defaults.
     */
    private fun getOrderConfirmApiCall(){

        viewModel.getOrderConfirm().observe(viewLifecycleOwner, Observer {
            when(it.status){
                Resource.Status.SUCCESS ->{
                    loadingDialog.hideDialog()
                    binding.root.visibility = View.VISIBLE
                    // Stored before the views are bound. setUpDataToView later removes entries
                    // from this same object's newPaymentService, so onItemChoose sees the filtered
                    // list.
                    viewModel.pendingODData = it.data!!
                    setUpDataToView(it.data!!)
                }
                Resource.Status.ERROR ->{
                    loadingDialog.hideDialog()
                    binding.root.visibility = View.VISIBLE
                    showSnackBar(binding.root, it.errorMsg.toString())
                }
                Resource.Status.LOADING ->{
                    loadingDialog.showDialog()
                    binding.root.visibility = View.GONE
                }
            }
        })
    }

    /**
     * isFinalPrice drives most visibility. Until the price is final, the delivery, payment, cost
     * and title sections stay hidden and the pending banner shows. A deleted order shows the
     * canceled layout and hides both other banners, though the sections below still follow
     * isFinalPrice.
     */
    private fun setUpDataToView(data : PendingOrderResponse){

        if(data.isDeleted){
            binding.layoutOrderCancelPendingOD.visibility = View.VISIBLE
            binding.layoutSellerMessage.visibility = View.GONE
            binding.layoutOrderPendingMessage.visibility = View.GONE
        }else{
            // Outside the deleted case the two banners are exclusive: the seller message once the
            // price is final, the pending message before that.
            binding.layoutSellerMessage.visibility = if(data.isFinalPrice) View.VISIBLE else View.GONE
            binding.layoutOrderPendingMessage.visibility = if(!data.isFinalPrice) View.VISIBLE else View.GONE
        }

        // Skipped when null or empty, so tvSellerRemark keeps whatever text it already had.
        if(!data.sellerOrderConfirmRemark.isNullOrEmpty()){
            binding.tvSellerRemark.text = data.sellerOrderConfirmRemark
        }

        binding.layoutDeliServiceTitle.visibility = if(data.isFinalPrice) View.VISIBLE else View.GONE
        binding.layoutDeliServiceInfoPendingOD.visibility = if(data.isFinalPrice) View.VISIBLE else View.GONE

        binding.layoutPaymentServiceTitle.visibility = if(data.isFinalPrice) View.VISIBLE else View.GONE
        binding.layoutCostAndPaymentPendingOD.visibility = if(data.isFinalPrice) View.VISIBLE else View.GONE
        binding.layoutTitlePendingOD.visibility = if(data.isFinalPrice) View.VISIBLE else View.GONE


        binding.tvVoucherNoDataPendingOD.text = data.voucherNo
        binding.tvOrderDateDataPendingOD.text = convertDate(data.orderDate)

        binding.tvCustomerName.text = data.deliveryInfo.name

        // The catch-all township label is left out of the address: address A, city C and township
        // T give "A, C, T", while the catch-all label gives "A, C".
        if(data.deliveryInfo.townshipName != "All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)"){
            binding.tvDeliveryAddressSC.text = "${data.deliveryInfo.address}, ${data.deliveryInfo.cityName}, ${data.deliveryInfo.townshipName}"
        }else{
            binding.tvDeliveryAddressSC.text = "${data.deliveryInfo.address}, ${data.deliveryInfo.cityName}"
        }

        binding.tvPhoneNumSC.text = data.deliveryInfo.phNo
        // No arrival estimate exists for a pending order, so a dash is always shown.
        binding.tvEstArrival.text = "-"

        // If these amounts are floating-point, toLong truncates toward zero before grouping, e.g.
        // 1500.75 is shown as 1500 MMK.
        binding.tvSubTotalPendingOD.text = "${decimalSeparator(data.totalAmt.toLong())} MMK"
        binding.tvDeliveryFeePendingOD.text = "${decimalSeparator(data.deliveryFee.toLong())} MMK"
        binding.tvDiscountPendingOD.text = "${decimalSeparator(data.discount.toLong())} MMK"
        binding.tvCommercialTaxPendingOD.text = "${decimalSeparator(data.commercialTax.toLong())} MMK"
        binding.tvTotalCostPendingOD.text = "${decimalSeparator(data.netAmt.toLong())} MMK"

        /*product info to recyclerview*/
        itemListAdapter = PendingOrApprovedOrderItemListAdapter(data.productInfo,data.isFinalPrice,this@PendingOrderDetailFragment)
        // The adapter receives isFinalPrice and this fragment as its ItemClickListener, so the
        // item clicks come back to onDeleteClick, onDecreaseClick and onIncreaseClick.
        binding.rvPendingOrderItems.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPendingOrderItems.adapter = itemListAdapter

        /*payment service to recyclerview*/
        var hasCod = false
        // Walks backwards so that removeAt(i) does not shift the indices still to be checked; e.g.
        // ids [7, 3, 7] remove index 2 and then index 0, leaving [3]. Cash on delivery is then
        // offered only through its own radio layout, not in the grid.
        for( i in  data.newPaymentService.size - 1 downTo 0){
            if(data.newPaymentService[i].id == 7){
                /*cod*/
                hasCod = true
                data.newPaymentService.removeAt(i)
            }
        }
        // When there was neither a cash-on-delivery entry nor any other service, the COD layout
        // keeps the visibility set in its layout file.
        if(hasCod || data.newPaymentService.isNotEmpty()){
            binding.layoutCODPendingOD.visibility = if(hasCod) View.VISIBLE else View.GONE
        }


        paymentListAdapter = PaymentListAdapter(data.newPaymentService, this@PendingOrderDetailFragment)
        // Lays the remaining payment services out four to a row.
        binding.rvPaymentService.layoutManager = GridLayoutManager(context, 4)
        binding.rvPaymentService.adapter = paymentListAdapter



    }

    /**
     * Called by the item adapter; a live order gets a "coming soon" toast, a canceled one the
     * localized canceled message.
     */
    override fun onDeleteClick(position: Int) {
        if(!viewModel.pendingODData.isDeleted){
            showToast(requireContext(), "coming soon")
        }else{
            if (isEnglish) {
                showToast(requireContext(), "Already canceled this order!")
            } else if (isUnicode) {
                showToast(requireContext(), "ဖျက်သိမ်းပြီး ဖြစ်သည်။")
            } else if(isZawgyi){
                showToast(requireContext(), "ဖ်က္သိမ္းၿပီး ျဖစ္သည္။")
            }
        }

    }

    override fun onDecreaseClick(position: Int, qty: Int) {
    }

    override fun onIncreaseClick(position: Int, qty: Int) {
    }

    /**
     * Builds a non-cancelable confirmation whose buttons only close it. When no language flag is
     * set, the title and message stay unset while both button labels fall back to the English
     * strings.
     */
    private fun displayDeleteConfirmDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())

        if (isEnglish) {
            builder.setTitle("Are you sure ?")
            builder.setMessage("Remove from Item List.")
        } else if (isUnicode) {
            builder.setTitle("သေချာပါသလား ?")
            builder.setMessage("\u1024\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u102c\u1038\u1016\u103b\u1000\u103a\u1019\u100a\u103a")
        } else if(isZawgyi){
            builder.setTitle("ေသခ်ာပါသလား ?")
            builder.setMessage("\u1024\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u102c\u1038\u1016\u103a\u1000\u1039\u1019\u100a\u1039")
        }

        builder.setIcon(R.drawable.ic_info)
        // With setCancelable(false), Back and outside taps do nothing, so one of the two buttons
        // has to be pressed.
        builder.setCancelable(false)

        var text =  if (isEnglish) {
            getString(R.string.ok_eng)
        } else if (isUnicode) {
            getString(R.string.ok_uni)
        } else if(isZawgyi){
            getString(R.string.ok_zg)
        }else getString(R.string.ok_eng)
        builder.setPositiveButton(text) { dialog, which ->
            dialog.dismiss()
        }

        text =   if (isEnglish) {
            getString(R.string.cancel_eng)
        } else if (isUnicode) {
            getString(R.string.cancel_uni)
        } else if(isZawgyi){
            getString(R.string.cancel_zg)
        } else getString(R.string.cancel_eng)

        builder.setNegativeButton(text) { dialog, which ->
            dialog.cancel()
        }

        val alertDialog = builder.create()
        alertDialog.show()

    }

    /**
     * position indexes pendingODData.newPaymentService, the same list the grid adapter was given
     * after the id 7 entries were removed, so the two stay aligned.
     */
    override fun onItemChoose(position: Int) {
        if(!viewModel.pendingODData.isDeleted){
            val bundle = bundleOf("callFrom" to "pendingOD")
            viewModel.paymentService = viewModel.pendingODData.newPaymentService[position]

            // Exactly two gateways lets the user pick one in a dialog. Otherwise the first gateway
            // is taken, and id 5 opens bankPaymentFragment while every other id opens
            // paymentFragment. The bundle marks the caller as "pendingOD" for the destination.
            if(viewModel.paymentService.paymentServiceGateWay.size == 2){
                showPaymentServiceDialog(viewModel.paymentService, bundle)
            }else{
                viewModel.paymentServiceGateWay = viewModel.paymentService.paymentServiceGateWay[0]

                if (viewModel.paymentService.id != 5) {
                    findNavController().navigate(R.id.paymentFragment, bundle)
                } else {
                    findNavController().navigate(R.id.bankPaymentFragment, bundle)
                }
            }

        }else{
            if (isEnglish) {
                showToast(requireContext(), "Already canceled this order!")
            } else if (isUnicode) {
                showToast(requireContext(), "ဖျက်သိမ်းပြီး ဖြစ်သည်။")
            } else if(isZawgyi){
                showToast(requireContext(), "ဖ်က္သိမ္းၿပီး ျဖစ္သည္။")
            }
        }
    }

    private fun showPaymentServiceDialog(paymentService: CartResponseData.NewPaymentService, bundle : Bundle) {
        //dialog for a payment service with two payment methods
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_for_payment_service, null)

        // Glide.with(this) ties both image loads to this fragment's lifecycle.
        Glide.with(this)
            .load(paymentService.paymentServiceGateWay[0].url)
            .into(dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway1))

        Glide.with(this)
            .load(paymentService.paymentServiceGateWay[1].url)
            .into(dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway2))

        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()

        // Copies the dialog window's current attributes and overrides only width and height, given
        // in pixels as 800 by 300, before the dialog is shown.
        val wmLp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wmLp.copyFrom(alertDialog.window?.attributes)
        wmLp.width = 800
        wmLp.height = 300

        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
        alertDialog.window?.attributes=wmLp
        alertDialog.show()


        // Stores gateway 0 in the view model before closing the dialog. A payment gateway is
        // routed by service id: 1 shows "coming soon", 2 opens KPayFragment, and any other id only
        // closes the dialog. A non-gateway entry always opens paymentFragment.
        dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway1).setOnClickListener {
            viewModel.paymentServiceGateWay = paymentService.paymentServiceGateWay[0]
            alertDialog.dismiss()

            if(paymentService.paymentServiceGateWay[0].isPaymentGateWay){

                when(paymentService.id){
                    1 -> {
                        showToast(requireContext(),"coming soon")

                    }
                    2 ->{
                        //k Pay
                        findNavController().navigate(R.id.KPayFragment, bundle)
                    }
                }

            }else{
                findNavController().navigate(R.id.paymentFragment, bundle)
            }

        }

        // Same routing as the first image, but using gateway index 1.
        dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway2).setOnClickListener {
            viewModel.paymentServiceGateWay = paymentService.paymentServiceGateWay[1]
            alertDialog.dismiss()

            if(paymentService.paymentServiceGateWay[1].isPaymentGateWay){

                when(paymentService.id){
                    1 -> {
                        showToast(requireContext(),"coming soon")

                    }
                    2 ->{
                        //k Pay
                        findNavController().navigate(R.id.KPayFragment, bundle)
                    }
                }

            }else{
                findNavController().navigate(R.id.paymentFragment, bundle)
            }


        }

    }
}
