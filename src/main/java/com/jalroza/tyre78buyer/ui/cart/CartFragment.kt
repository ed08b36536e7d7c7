/*
 * Shows the buyer's shopping cart and turns it into an order. On view creation it reads three
 * language flags and then calls cartDetailAPICall. A successful load is stored in the
 * activity-scoped CartViewModel and drawn by setUpView, which fills the delivery info, totals,
 * item list and payment options. Quantity taps from CartItemListAdapter change viewModel.cartData
 * in place and recompute the net amount locally; callUpdateProductCartAPI sends the cart back
 * through updateProductCart. Ordering goes through createOrder or, after a payment option is
 * picked in onItemChoose, through navigation to a payment screen that shares the same view model.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.MainActivity
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.databinding.FragmentCartBinding
import com.jalroza.tyre78buyer.model.response.CartResponseData
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.cart.adapter.CartItemListAdapter
import com.jalroza.tyre78buyer.ui.cart.adapter.PaymentListAdapter
import com.jalroza.tyre78buyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.tyre78buyer.util.AlertBox
import com.jalroza.tyre78buyer.util.LanguageSharedPreference
import com.jalroza.tyre78buyer.util.LoadingDialog
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.showToast

/**
 * Acts as listener for cart item taps, payment option choice and AlertBox buttons; the AlertBox
 * callback onPositiveClick does nothing.
 */
class CartFragment : Fragment(),
    CartItemListAdapter.ItemClickListener,
    PaymentListAdapter.ItemChooseListener,
    AlertBox.AlertButtonListener {

    /**
     * Assigned in onCreateView, so it may only be touched from onViewCreated onward.
     */
    private lateinit var binding: FragmentCartBinding
    /**
     * Scoped to the host activity, so cartData, paymentService and paymentServiceGateWay set here
     * are the same values the address, date and payment fragments reached from this screen see.
     */
    internal val viewModel by activityViewModels<CartViewModel>()
    private lateinit var cartPaymentAdapter: PaymentListAdapter
    internal lateinit var cartItemAdapter: CartItemListAdapter
    internal lateinit var loadingDialog: LoadingDialog
    /**
     * Only one of these flags is expected to be true; if all are false, several branches below set
     * no text at all, while dialog button labels fall back to English.
     */
    private var isEnglish = false
    private var isUnicode = false
    private var isZawgyi = false
    /**
     * Counts net increase minus decrease taps, one per tap, not the quantity itself; nothing in
     * this class resets it when the cart reloads.
     */
    var totalCountInCart: Int = 0
    private lateinit var langSharedPref: LanguageSharedPreference


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new LoadingDialog is made for each view, bound to the current activity.
        loadingDialog = LoadingDialog(requireActivity())
        langSharedPref = LanguageSharedPreference(requireContext())
        // Back first pushes the locally edited quantities to the server; the activity is only left
        // once that update succeeds.
        binding.iconBackCart.setOnClickListener{
            callUpdateProductCartAPI(true)
        }

        // The flags must be read before cartDetailAPICall, since setUpView and every dialog pick
        // their text from them.
        isUnicode =
            langSharedPref.getValueBoolean("unicode", false)
        isZawgyi =
            langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish =
            langSharedPref.getValueBoolean("english", false)

        // Starts the first load; the buttons below depend on viewModel.cartData being filled by
        // its SUCCESS branch.
        cartDetailAPICall()

        binding.icEditAddressSC.setOnClickListener {
            findNavController().navigate(R.id.deliveryAddressFragment)
        }
        binding.icEditDeliveryDate.setOnClickListener {
            findNavController().navigate(R.id.deliveryDateFragment)
        }

        binding.tvClearCart.setOnClickListener {
            showClearAllConfirmDialog()
        }
        binding.btnPostOrder.setOnClickListener {
            // An empty or null product list blocks the order and shows a fixed message instead.
            if (!viewModel.cartData.productInfo.isNullOrEmpty()) {
                // Neither cash on delivery nor bank: this is the plain post-order path shown only
                // for non-normal orders.
                createOrderAPICall(false, false)
            } else {
                requireActivity().showToast(
                    "\u1005\u103b\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b"
                )
            }
        }
        binding.btnBuy.setOnClickListener {
            // Buy only proceeds directly when the cash-on-delivery radio is checked; other payment
            // types are started by tapping an entry in the payment list, which reaches
            // onItemChoose.
            if (binding.rdCod.isChecked) {
                if (!viewModel.cartData.productInfo.isNullOrEmpty()) {
                    // Cash on delivery, not from bank.
                    createOrderAPICall(true, false)
                } else {
                    requireActivity().showToast(
                        "\u1005\u103b\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b"
                    )
                }
            } else {
                // With no language flag set, no toast is shown at all.
                if (isEnglish) {
                    requireContext().showToast(
                        "Please choose payment service"
                    )
                } else if (isUnicode) {
                    requireContext().showToast(
                        "Payment service ရွေးချယ်ပါ"
                    )
                }
                else if (isZawgyi) {
                    requireContext().showToast(
                        "Payment service \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                    )
                }
            }
        }
    }

    /**
     * Asks before emptying the cart; the message is always English, the title is set only when a
     * language flag is on, and the buttons fall back to English labels.
     */
    private fun showClearAllConfirmDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage("Clear all items form cart? ")
        if (isEnglish) {
            builder.setTitle("Are you sure ?")
        } else if (isUnicode) {
            builder.setTitle("သေချာပါသလား ?")
        }
        else if (isZawgyi) {
            builder.setTitle("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?")
        }
        builder.setIcon(R.drawable.ic_info)
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false)
        if (isEnglish) {
            builder.setPositiveButton(getString(R.string.ok_eng), ClearAllConfirmListener(this))
        } else if (isUnicode) {
            builder.setPositiveButton(getString(R.string.ok_uni), ClearAllConfirmListener(this))
        }
        else if (isZawgyi) {
            builder.setPositiveButton(getString(R.string.ok_zg), ClearAllConfirmListener(this))
        }
        else {
            builder.setPositiveButton(getString(R.string.ok_eng), ClearAllConfirmListener(this))
        }
        if (isEnglish) {
            builder.setNegativeButton(
                getString(R.string.cancel_eng), ClearAllCancelListener
            )
        } else if (isUnicode) {
            builder.setNegativeButton(
                getString(R.string.cancel_uni), ClearAllCancelListener
            )
        }
        else if (isZawgyi) {
            builder.setNegativeButton(
                getString(R.string.cancel_zg), ClearAllCancelListener
            )
        }
        else {
            builder.setNegativeButton(
                getString(R.string.cancel_eng), ClearAllCancelListener
            )
        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Each call adds a new observer tied to the view lifecycle, so it stops receiving results once
     * the view is destroyed; the result is handled by CreateOrderObserver bound to this fragment.
     */
    private fun createOrderAPICall(isCod: Boolean, isFromBank: Boolean) {
        viewModel.createOrder(isCod, isFromBank).observe(
            viewLifecycleOwner, CreateOrderObserver(this)
        )
    }

    /**
     * Public so code outside this class can post a created order by its id; the result goes to
     * ProcessPostOrderObserver.
     */
    fun processPOSTOrderAPI(orderID: Int) {
        viewModel.postOrder(orderID).observe(
            viewLifecycleOwner, ProcessPostOrderObserver
        )
    }

    /**
     * While loading, the whole screen is hidden behind the loading dialog. On error the dialog
     * closes and a toast shows, but the root keeps the visibility the LOADING branch gave it.
     */
    private fun cartDetailAPICall() {
        viewModel.getCartDetail().observe(viewLifecycleOwner) { event ->
            when (event.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                    binding.root.visibility = View.GONE
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    binding.root.visibility = View.VISIBLE
                    // The data is stored in the view model before setUpView runs, because
                    // setUpView, the adapters and the tap handlers read viewModel.cartData; the
                    // assertion assumes a successful result always carries data.
                    viewModel.cartData = event.data!!
                    // The clear-cart link is shown only when there is at least one product.
                    binding.tvClearCart.visibility =
                        if (viewModel.cartData.productInfo.isNotEmpty()) View.VISIBLE else View.GONE
                    setUpView(event.data)
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    requireActivity().showToast(
                        "${event.errorMsg}"
                    )
                }
            }
        }
    }

    /**
     * Fills every section from one cart response; event.data and viewModel.cartData are the same
     * object here, so edits to data also change the stored cart.
     */
    private fun setUpView(data: CartResponseData) {

        // This block and the next make exactly one of the two payment-info sections visible: the
        // normal-price one for normal orders, the from-to-price one otherwise.
        if (data.userNormalOrder) {
            binding.layoutNormalPriceItemPaymentInfo.visibility = View.VISIBLE
            binding.tvNormalPriceItemPaymentTitle.visibility = View.VISIBLE
        } else {
            binding.layoutNormalPriceItemPaymentInfo.visibility = View.GONE
            binding.tvNormalPriceItemPaymentTitle.visibility = View.GONE
        }
        if (!data.userNormalOrder) {
            binding.layoutFromToPriceItemPaymentInfo.visibility = View.VISIBLE
            binding.tvFromToPriceItemPaymentTitle.visibility = View.VISIBLE
        } else {
            binding.layoutFromToPriceItemPaymentInfo.visibility = View.GONE
            binding.tvFromToPriceItemPaymentTitle.visibility = View.GONE
        }

        // Post order is offered only for non-normal orders that have items.
        binding.btnPostOrder.visibility =  if (!data.userNormalOrder && viewModel.cartData.productInfo.isNotEmpty()) View.VISIBLE else View.GONE


        // Size zero swaps the cart layout for the empty-cart text.
        if (viewModel.cartData.productInfo.size == 0) {
            binding.tvNoProductInCart.visibility = View.VISIBLE
            binding.layoutShoppingCart.visibility = View.GONE
        } else {
            binding.layoutShoppingCart.visibility = View.VISIBLE

        }


        // Area info has the form "<township>၊ <area>"
        val areaName = data.deliveryInfo.areaInfo
        // Example: area "North A၊ Zone B" gives township "North A" and area "Zone B"; with no
        // separator the area falls back to an empty string.
        val townShipName: String = areaName.split("၊")[0].trim()
        val deliveryArea: String = areaName.split("၊").getOrElse(1) { "" }.trim()

        // An empty area means no delivery address has been set, so a prompt in the chosen language
        // is shown instead.
        if (areaName.isNullOrEmpty()) {
            if (isEnglish) {
                binding.tvDeliveryAddressSC.text = "Please Add delivery address."
            } else if (isUnicode) {
                binding.tvDeliveryAddressSC.text = "Delivery ပို့ရန် လိပ်စာ ထည့်သွင်းပါ။"
            }
            else if (isZawgyi) {
                binding.tvDeliveryAddressSC.text = "Delivery \u1015\u102d\u102f\u1094\u101b\u1014\u1039 \u101c\u102d\u1015\u1039\u1005\u102c \u1011\u100a\u1037\u1039\u101e\u103c\u1004\u1039\u1038\u1015\u102b\u104b"
            }

        } else if (townShipName == "All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)") {
            // For the all-township label, only the address and the area part are shown, leaving
            // out the township label itself.
            binding.tvDeliveryAddressSC.text = "${data.deliveryInfo.address} , $deliveryArea"
        } else {
            binding.tvDeliveryAddressSC.text =
                "${data.deliveryInfo.address} , ${data.deliveryInfo.areaInfo}"
        }

        // An empty phone number hides its view rather than showing blank text.
        if (data.deliveryInfo.phoNo.isNullOrEmpty()) {
            binding.tvPhoneNumSC.visibility = View.GONE
        } else {
            binding.tvPhoneNumSC.text = data.deliveryInfo.phoNo
        }
        // An empty delivery date shows a prompt to pick one; otherwise the server's date string is
        // shown as is.
        if (data.deliveryInfo.deliveryDate.isNullOrEmpty()) {
            if (isEnglish) {
                binding.tvDeliveryDate.text = "Please Select Delivery Date and Time"
            } else if (isUnicode) {
                binding.tvDeliveryDate.text = "Delivery ပို့ပေးရမည့် ရက်နှင့်အချိန် ကိုရွေးချယ်ပါ။"
            }
            else if (isZawgyi) {
                binding.tvDeliveryDate.text = "Delivery \u1015\u102d\u102f\u1094\u1031\u1015\u1038\u101b\u1019\u100a\u1037\u1039 \u101b\u1000\u1039\u108f\u103d\u1004\u1037\u1039\u1021\u1001\u103a\u102d\u1014\u1039 \u1000\u102d\u102f\u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b"
            }

        } else {
            binding.tvDeliveryDate.text = data.deliveryInfo.deliveryDate
        }
        // The remark field is only revealed and filled when the server returns a remark.
        if (!data.deliveryInfo.remark.isNullOrEmpty()) {
            binding.etRemarkSC.visibility = View.VISIBLE
            binding.etRemarkSC.setText(data.deliveryInfo.remark, TextView.BufferType.EDITABLE)
        }
        if (isEnglish) {
            // The English plural depends only on the lower bound: from 2 to 5 gives "2 days - 5
            // days", from 1 to 3 gives "1 day - 3 day".
            if (data.deliveryInfo.fromEstDeliveryDay > 1) {
                binding.etDeliveryDuration.text =
                    "${data.deliveryInfo.fromEstDeliveryDay} days - ${data.deliveryInfo.toEstDeliveryDay} days"
            } else {
                binding.etDeliveryDuration.text =
                    "${data.deliveryInfo.fromEstDeliveryDay} day - ${data.deliveryInfo.toEstDeliveryDay} day"
            }
        } else if (isUnicode) {
            binding.etDeliveryDuration.text =
                "${data.deliveryInfo.fromEstDeliveryDay} ရက် - ${data.deliveryInfo.toEstDeliveryDay} ရက်"
        }
        else if (isZawgyi) {
            binding.etDeliveryDuration.text =
                "${data.deliveryInfo.fromEstDeliveryDay} \u101b\u1000\u1039 - ${data.deliveryInfo.toEstDeliveryDay} \u101b\u1000\u1039"
        }

        // toLong drops any fraction before formatting, so 2500.75 is shown from 2500.
        binding.etDeliveryFee.text = "${decimalSeparator(data.deliveryFee.toLong())} Ks"
        binding.etNetAmount.text = "${decimalSeparator(data.netAmt.toLong())} Ks"

        // Built over viewModel.cartData.productInfo, the list the increase and decrease handlers
        // edit before calling notifyDataSetChanged.
        cartItemAdapter = CartItemListAdapter(viewModel.cartData.productInfo, this)
        binding.rvSelectedProductListSC.layoutManager = LinearLayoutManager(context)
        binding.rvSelectedProductListSC.adapter = cartItemAdapter


        // Cash on delivery (id 7) has its own layout and is taken out of the payment list
        for (i in 0 until data.newPaymentService.size) {
            // Stops at the first entry with id 7 and removes it, so the list given to
            // PaymentListAdapter matches viewModel.cartData.newPaymentService index for index,
            // which onItemChoose relies on. If no entry has id 7 the last pass leaves the layout
            // hidden; an empty list leaves its visibility unchanged.
            if (data.newPaymentService[i].id == 7) {
                requireView().findViewById<LinearLayout>(R.id.layoutCOD).visibility = View.VISIBLE
                data.newPaymentService.removeAt(i)
                break
            } else {
                requireView().findViewById<LinearLayout>(R.id.layoutCOD).visibility = View.GONE
            }
        }

        cartPaymentAdapter = PaymentListAdapter(data.newPaymentService, this)
        requireView().findViewById<RecyclerView>(R.id.rvPaymentType).apply {
            // Payment options are laid out four per row.
            layoutManager = GridLayoutManager(this@CartFragment.context, 4)
            adapter = cartPaymentAdapter
        }

    }


    /**
     * The adapter passes the new quantity; the list is redrawn and the totals recomputed from
     * every item.
     */
    override fun onIncreaseClick(position: Int, qty: Int) {
        viewModel.cartData.productInfo[position].qty = qty
        cartItemAdapter.notifyDataSetChanged()
        setNetAmount()
        totalCountInCart += 1
    }

    /**
     * Example: items worth 2400 plus deliveryAmt 300 give a net of 2700 shown on screen, and
     * totalAmt becomes 2700 minus deliveryFee.
     */
    private fun setNetAmount() {
        viewModel.cartData.totalAmt = calculateNetAmt() - viewModel.cartData.deliveryFee
        requireView().findViewById<TextView>(R.id.etNetAmount).text =
            "${decimalSeparator(calculateNetAmt().toLong())} Ks"

    }

    /**
     * Sums each item's line price and adds the delivery amount, also writing the result to
     * cartData.netAmt. A promotePrice of 0.0 means the regular price is used: 2 at price 1000 with
     * no promotion plus 1 at promotePrice 400 gives 2400.
     */
    private fun calculateNetAmt(): Double {
        var subtotal = 0.0
        viewModel.cartData.productInfo.forEach { prod ->
            subtotal += if (prod.promotePrice != 0.0) {
                prod.promotePrice * prod.qty
            } else {
                prod.price * prod.qty
            }
        }
        viewModel.cartData.netAmt = subtotal + viewModel.cartData.deliveryInfo.deliveryAmt
        return subtotal + viewModel.cartData.deliveryInfo.deliveryAmt
    }

    /**
     * Same as an increase, but the tap counter goes down by one.
     */
    override fun onDecreaseClick(position: Int, qty: Int) {
        viewModel.cartData.productInfo[position].qty = qty
        cartItemAdapter.notifyDataSetChanged()
        setNetAmount()
        totalCountInCart -= 1
    }

    /**
     * The product and SKU ids are read now, at tap time, and carried into the confirm dialog.
     */
    override fun onDeleteClick(position: Int) {
        displayDialog(
            position,
            viewModel.cartData.productInfo[position].productId,
            viewModel.cartData.productInfo[position].skuId
        )
    }

    /**
     * Confirms removal of one item; title and message are set only when a language flag is on, and
     * the buttons fall back to English labels. The positive listener receives the position and ids
     * to act on.
     */
    private fun displayDialog(position: Int, productId: Int, skuId: Int) {
        val builder = AlertDialog.Builder(requireContext())
        if (isEnglish) {
            builder.setTitle("Are you sure ?")
            builder.setMessage("Remove from cart.")
        } else if (isUnicode) {
            builder.setTitle("သေချာပါသလား ?")
            builder.setMessage("ဤပစ္စည်းအားဖျက်မည်")
        }
        else if (isZawgyi) {
            builder.setTitle("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?")
            builder.setMessage("\u1024\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u102c\u1038\u1016\u103a\u1000\u1039\u1019\u100a\u1039")
        }

        builder.setIcon(R.drawable.ic_info)
        builder.setCancelable(false)
        if (isEnglish) {
            builder.setPositiveButton(
                getString(R.string.ok_eng), DisplayDialogPositiveListener(
                    this,
                    position,
                    productId,
                    skuId
                )
            )
        } else if (isUnicode) {
            builder.setPositiveButton(
                getString(R.string.ok_uni), DisplayDialogPositiveListener(
                    this,
                    position,
                    productId,
                    skuId
                )
            )
        }
        else if (isZawgyi) {
            builder.setPositiveButton(
                getString(R.string.ok_zg), DisplayDialogPositiveListener(
                    this,
                    position,
                    productId,
                    skuId
                )
            )
        } else {
            builder.setPositiveButton(
                getString(R.string.ok_eng), DisplayDialogPositiveListener(
                    this,
                    position,
                    productId,
                    skuId
                )
            )
        }
        if (isEnglish) {
            builder.setNegativeButton(
                getString(R.string.cancel_eng), DisplayDialogNegativeListener
            )
        } else if (isUnicode) {
            builder.setNegativeButton(
                getString(R.string.cancel_uni), DisplayDialogNegativeListener
            )
        }
        else if (isZawgyi) {
            builder.setNegativeButton(
                getString(R.string.cancel_zg), DisplayDialogNegativeListener
            )
        } else {
            builder.setNegativeButton(
                getString(R.string.cancel_eng), DisplayDialogNegativeListener
            )
        }
        val alert = builder.create()
        // The buttons exist only once the dialog is shown.
        alert.show()
        // getButton can return null, so both buttons are styled only when both exist.
        val negB: Button? = alert.getButton(AlertDialog.BUTTON_NEGATIVE)
        val posB: Button? = alert.getButton(AlertDialog.BUTTON_POSITIVE)
        if (null != negB && null != posB) {
            negB.setBackgroundResource(R.drawable.rounded_border_white)
            negB.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_black))
            posB.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_black))
            posB.setBackgroundResource(R.drawable.rounded_border_white)
        }
    }


    /**
     * Only SUCCESS is handled; loading and error results are ignored. After a back press the
     * activity is finished and MainActivity started; otherwise the cart is reloaded so the screen
     * matches the server.
     */
    internal fun callUpdateProductCartAPI(isBackPressed:Boolean) {
        viewModel.updateProductCart().observe(viewLifecycleOwner) {
            when (it.status) {

                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    if(isBackPressed) {
                        requireActivity().finish()
                        startActivity(Intent(activity, MainActivity::class.java))
                    }
                    else {
                        cartDetailAPICall()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Indexes into viewModel.cartData.newPaymentService, which lines up with the adapter because
     * cash on delivery was removed from that same list. Two gateways means the user must pick one
     * in a dialog; otherwise the first gateway is used, so at least one is expected.
     */
    override fun onItemChoose(position: Int) {
        val bundle = bundleOf("callFrom" to "cart")
        viewModel.paymentService = viewModel.cartData.newPaymentService[position]

        if (viewModel.paymentService.paymentServiceGateWay.size == 2) {
            showPaymentServiceDialog(viewModel.paymentService, bundle)
        } else {

            viewModel.paymentServiceGateWay =
                viewModel.paymentService.paymentServiceGateWay[0]

            // Service id 5 goes to the bank payment screen; every other id goes to the general
            // payment screen.
            if (viewModel.paymentService.id != 5) {
                findNavController().navigate(R.id.paymentFragmentCart, bundle)
            } else {
                findNavController().navigate(R.id.bankPaymentFragmentCart, bundle)
            }
        }
    }

    /**
     * Shows the two gateway images of one payment service, each loaded by Glide from its url, and
     * routes to the screen for the one tapped.
     */
    private fun showPaymentServiceDialog(
        paymentService: CartResponseData.NewPaymentService,
        bundle: Bundle
    ) {
        val dialog: AlertDialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_for_payment_service, null)
        builder.setView(dialogView)
        dialog = builder.create()
        Glide.with(this).load(paymentService.paymentServiceGateWay[0].url)
            .into(dialogView.findViewById(R.id.ivPayManualOrGateway1))
        Glide.with(this).load(paymentService.paymentServiceGateWay[1].url)
            .into(dialogView.findViewById(R.id.ivPayManualOrGateway2))

        //To set dialog with certain size
        val lp = WindowManager.LayoutParams()
        val window: Window? = dialog.window
        lp.copyFrom(window?.attributes)
        lp.width = 800
        lp.height = 300
        window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
        window?.attributes = lp
        dialog.show()

        // The choice is stored in the view model before navigating so the payment screen can read
        // it. For a gateway, id 2 opens the KPay screen, id 1 shows a toast and any other id only
        // closes the dialog; a non-gateway option opens the general payment screen.
        dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway1).setOnClickListener {
            viewModel.paymentServiceGateWay = paymentService.paymentServiceGateWay[0]
            dialog.dismiss()
            if (paymentService.paymentServiceGateWay[0].isPaymentGateWay) {
                when (paymentService.id) {
                    1 -> {
                        requireContext().showToast("coming soon")
                    }
                    2 -> {
                        findNavController().navigate(R.id.KPayFragmentCart, bundle)
                    }
                }
            } else {
                findNavController().navigate(R.id.paymentFragmentCart, bundle)
            }
        }

        // Same routing as the first image, using the second gateway.
        dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway2).setOnClickListener {
            viewModel.paymentServiceGateWay = paymentService.paymentServiceGateWay[1]
            dialog.dismiss()
            if (paymentService.paymentServiceGateWay[1].isPaymentGateWay) {
                when (paymentService.id) {
                    1 -> {
                        requireContext().showToast("coming soon")
                    }
                    2 -> {
                        findNavController().navigate(R.id.KPayFragmentCart, bundle)
                    }
                }
            } else {
                findNavController().navigate(R.id.paymentFragmentCart, bundle)
            }
        }
    }

    /**
     * isPurchased is added only for normal orders. The host activity is finished after starting
     * the detail screen, so back does not return to the cart.
     */
    fun goToOrderDetail(orderID:Int) {
        val intent = Intent(requireContext(), OrderDetailActivity::class.java)
        intent.putExtra("orderID",orderID)
        if (viewModel.cartData.userNormalOrder) {
            intent.putExtra("isPurchased",true)
        }
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Left empty, so the AlertBox positive button has no effect on this screen.
     */
    override fun onPositiveClick() {

    }
}
