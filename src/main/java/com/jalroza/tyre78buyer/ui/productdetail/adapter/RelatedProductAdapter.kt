/*
 * showPrices is shared by the product detail screen and each related-product row, and the adapter
 * converts its row's numbers to Double for it. A tap on a row passes the product's id to the
 * callback.
 */
package com.jalroza.tyre78buyer.ui.productdetail.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.databinding.RowRelatedProductItemViewBinding
import com.jalroza.tyre78buyer.model.response.ProductByRelatedCategory
import com.jalroza.tyre78buyer.util.decimalSeparator

/**
 * Shows prices as the home lists do: "from ~ to Ks" for a ranged price, else the promoted price
 * when promotePercent is not 0 (with "N% Off" and the original price struck through), else the price.
 */
fun showPrices(
    tvPrice: TextView, tvOriginal: TextView, tvPercent: TextView, hasFromToPrice: Boolean,
    fromPrice: Double, toPrice: Double, promotePercent: Int, promotePrice: Double, price: Double
) {
    // Promotion is decided by promotePercent alone. A non-zero promotePrice with promotePercent 0
    // still shows price.
    val promoted = promotePercent != 0
    tvPrice.text = if (hasFromToPrice) {
        "${decimalSeparator(fromPrice.toLong())} ~ ${decimalSeparator(toPrice.toLong())} Ks"
    } else {
        "${decimalSeparator((if (promoted) promotePrice else price).toLong())} Ks"
    }
    // Text is always set and visibility decides what shows. Example: percent 10, price 10000,
    // promotePrice 9000, not ranged shows 9000, "10% Off" and 10000 struck through.
    tvPercent.text = "$promotePercent% Off"
    tvPercent.visibility = if (promoted) View.VISIBLE else View.GONE
    tvOriginal.text = "${decimalSeparator(price.toLong())} Ks"
    // OR-ing the flag is idempotent and it is never cleared, so tvOriginal always draws struck
    // through.
    tvOriginal.paintFlags = tvOriginal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    // A ranged price with a promotion shows the percent but hides the original price.
    tvOriginal.visibility = if (promoted && !hasFromToPrice) View.VISIBLE else View.GONE
}

/**
 * Products of the same main category; a tap reports the product's id.
 */
class RelatedProductAdapter(
    private val products: List<ProductByRelatedCategory>,
    private val onProductClick: (Int) -> Unit
) : RecyclerView.Adapter<RelatedProductAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        RowRelatedProductItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = products[position]
        with(holder.binding) {
            Glide.with(root.context).load(item.url)
                .placeholder(R.drawable.loading_animation)
                .into(imgProductByRC)
            tvProductNameByRC.text = item.name
            showPrices(
                tvPromotionPriceByRC, tvProductCostByRC, tvPromotePercent, item.hasFromToPrice,
                item.fromPrice.toDouble(), item.toPrice.toDouble(), item.promotePercent,
                item.promotePrice.toDouble(), item.originalPrice.toDouble()
            )
            // The listener is replaced on each bind and captures this row's item, so a recycled
            // row reports its current product.
            root.setOnClickListener { onProductClick(item.productId) }
        }
    }

    class ViewHolder(val binding: RowRelatedProductItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
