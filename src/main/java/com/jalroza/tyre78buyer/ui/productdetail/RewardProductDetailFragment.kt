/*
 * Shows one reward product from the shared ProductDetailViewModel: name, points, value in Ks,
 * first picture and description. The loaded reward is also kept in rewardPDetailData. The Redeem
 * button does not depend on the load, because it sends only productId to CartActivity as
 * "rewardProductID", so it works even before or without a successful response.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.cart.CartActivity
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.showToast

/**
 * The reward product viewModel.productId: name, points, value in Ks, picture and description.
 * Redeem opens its reward cart.
 */
class RewardProductDetailFragment : Fragment() {

    /**
     * This is shared with the host activity, which holds productId.
     */
    private val viewModel: ProductDetailViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reward_product_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnRedeem).setOnClickListener {
            startActivity(Intent(requireContext(), CartActivity::class.java).putExtra("rewardProductID", viewModel.productId))
        }
        // Observing with viewLifecycleOwner stops updates once this view is destroyed.
        viewModel.getRewardProductDetail(viewModel.productId).observe(viewLifecycleOwner) {
            if (it.status == Resource.Status.SUCCESS) {
                val reward = it.data!!
                viewModel.rewardPDetailData = reward
                view.findViewById<TextView>(R.id.tvRewardName).text = reward.name
                // point goes to decimalSeparator as it is, while price has its fraction dropped by
                // toLong() first.
                view.findViewById<TextView>(R.id.tvRewardPoint).text = "${decimalSeparator(reward.point)} Points"
                view.findViewById<TextView>(R.id.tvRewardPrice).text = "${decimalSeparator(reward.price.toLong())} Ks"
                view.findViewById<TextView>(R.id.tvRewardDescription).text = reward.description
                // This uses the first image, or null when the reward has none.
                Glide.with(this).load(reward.productImage.firstOrNull()?.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(view.findViewById<ImageView>(R.id.ivRewardImage))
            } else if (it.status == Resource.Status.ERROR) {
                showToast(requireContext(), it.errorMsg ?: "")
            }
        }
    }
}
