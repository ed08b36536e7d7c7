/*
 * Requests the reward product, and only after that succeeds requests the cart, because the reward
 * cart is built from both. show() stores a one-item RewardCartResponse in the activity's
 * RewardCartViewModel and renders the item row, address, fee and total. It then lists the cart's
 * payment services minus cash on delivery. Choosing a service stores it and a gateway in
 * RewardCartViewModel, then moves to the bank or manual payment screen with callFrom "rewardCart".
 */
package com.jalroza.tyre78buyer.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.databinding.RowRewardItemCartBinding
import com.jalroza.tyre78buyer.model.response.CartResponseData
import com.jalroza.tyre78buyer.model.response.RewardCartResponse
import com.jalroza.tyre78buyer.model.response.RewardPDResponse
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.tyre78buyer.model.viewmodels.RewardCartViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.cart.adapter.PaymentListAdapter
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.showToast

/**
 * The reward cart: one of the reward product CartActivity was opened with ("rewardProductID"),
 * delivered with the cart's delivery info and fee, and the cart's payment services but cash on
 * delivery to pay for it. Fills the activity's RewardCartViewModel for the payment screens.
 */
class RewardCartFragment : Fragment(), PaymentListAdapter.ItemChooseListener {

    /**
     * Shared with the payment screens, which read rewardCartDetail, paymentService and
     * paymentServiceGateWay from it.
     */
    private val viewModel by activityViewModels<RewardCartViewModel>()
    private val cartViewModel by activityViewModels<CartViewModel>()
    /**
     * Scoped to this fragment, unlike the two shared models above.
     */
    private val productDetailViewModel by viewModels<ProductDetailViewModel>()
    /**
     * Kept so onItemChoose can turn an adapter position back into a service of the filtered list.
     */
    private var paymentServices = listOf<CartResponseData.NewPaymentService>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reward_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to 0 when the extra is missing, but CartActivity only starts here when the
        // extra is present.
        val productId = requireActivity().intent.getIntExtra("rewardProductID", 0)
        productDetailViewModel.getRewardProductDetail(productId).observe(viewLifecycleOwner) { reward ->
            when (reward.status) {
                // The cart request is nested, so it starts only once the reward detail has
                // succeeded; a reward error shows a toast and no cart request is made.
                Resource.Status.SUCCESS -> cartViewModel.getCartDetail().observe(viewLifecycleOwner) { cart ->
                    when (cart.status) {
                        Resource.Status.SUCCESS -> show(view, reward.data!!, cart.data!!)
                        Resource.Status.ERROR -> showToast(requireContext(), cart.errorMsg ?: "")
                        Resource.Status.LOADING -> {}
                    }
                }
                Resource.Status.ERROR -> showToast(requireContext(), reward.errorMsg ?: "")
                Resource.Status.LOADING -> {}
            }
        }
    }

    private fun show(view: View, reward: RewardPDResponse, cart: CartResponseData) {
        // netAmt is the reward price plus the delivery fee, with quantity fixed at 1; for example,
        // price 50000 and fee 3000 give 53000, which is the total shown below.
        viewModel.rewardCartDetail = RewardCartResponse(
            cart.deliveryFee, cart.deliveryInfo, reward.price + cart.deliveryFee,
            listOf(RewardCartResponse.ProductInfo(reward.id, reward.skuId, 1, reward.point)), reward.price
        )
        val row = RowRewardItemCartBinding.inflate(layoutInflater, view.findViewById(R.id.layoutRewardItem), true)
        row.tvName.text = reward.name
        row.rewardItemPoint.text = "${decimalSeparator(reward.point)} Points"
        // toLong drops any fraction of the price before the thousands grouping.
        row.rewardItemCost.text = "${decimalSeparator(reward.price.toLong())} Ks"
        // firstOrNull gives null for a product with no images instead of throwing.
        Glide.with(this).load(reward.productImage.firstOrNull()?.url)
            .placeholder(R.drawable.loading_animation).into(row.ivPhoto)
        // Deleting the only item ends the redeem: back to the reward product.
        row.btnDelete.setOnClickListener { requireActivity().finish() }

        view.findViewById<TextView>(R.id.tvRewardAddress).text =
            "${cart.deliveryInfo.address} , ${cart.deliveryInfo.areaInfo}"
        view.findViewById<TextView>(R.id.tvRewardDeliveryFee).text =
            "Delivery fee: ${decimalSeparator(cart.deliveryFee.toLong())} Ks"
        view.findViewById<TextView>(R.id.tvRewardTotal).text =
            "Total: ${decimalSeparator(viewModel.rewardCartDetail.netAmt.toLong())} Ks"

        // Cash on delivery (id 7) is not offered for a reward.
        paymentServices = cart.newPaymentService.filter { it.id != 7 }
        view.findViewById<RecyclerView>(R.id.rvRewardPaymentType).apply {
            // Four payment services per row.
            layoutManager = GridLayoutManager(context, 4)
            adapter = PaymentListAdapter(paymentServices, this@RewardCartFragment)
        }
    }

    /**
     * As the cart's choice, but a service with a payment gateway beside its manual one takes the
     * manual one: the KBZPay screen has no reward flow.
     */
    override fun onItemChoose(position: Int) {
        // position indexes the filtered list, the same list the adapter was given.
        viewModel.paymentService = paymentServices[position]
        val gateways = viewModel.paymentService.paymentServiceGateWay
        // For example, gateways [gateway, manual] gives the manual entry, and gateways [gateway]
        // gives that gateway. The list must not be empty, since gateways[0] is read when there is
        // no manual entry.
        viewModel.paymentServiceGateWay = gateways.firstOrNull { !it.isPaymentGateWay } ?: gateways[0]
        // Service id 5 goes to the bank payment screen, and every other id goes to the manual
        // payment screen.
        findNavController().navigate(
            if (viewModel.paymentService.id == 5) R.id.bankPaymentFragmentCart else R.id.paymentFragmentCart,
            bundleOf("callFrom" to "rewardCart")
        )
    }
}
