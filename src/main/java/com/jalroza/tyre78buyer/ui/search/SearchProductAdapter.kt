/*
 * Binds search-result Products into RecyclerView rows. Each row shows the name, price text,
 * product image and an optional discount label. The price layout follows two flags: whether the
 * product is promoted (promotePercent not 0) and whether it has a from/to price range. A tap
 * reports the row's current adapter position and the product id through ItemClickListener.
 */
package com.jalroza.tyre78buyer.ui.search

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.Product
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.getImage

import java.util.ArrayList

import kotlinx.android.synthetic.main.row_product_item_view.view.*

class SearchProductAdapter(
    private var itemList: ArrayList<Product>,
    val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<SearchProductAdapter.SearchViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SearchViewHolder(inflater.inflate(R.layout.row_product_item_view, parent, false))
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Product) {
            val context = itemView.context


            itemView.tvItemName.text = item.name
            // For example, with promotePercent 15 and no range, the label reads "15% Off",
            // tvPromoPrice shows promotePrice and tvOriginalPrice shows originalPrice struck
            // through.
            if (item.promotePercent != 0) {
                 itemView.tvPromotePercent.text =
                    "${item.promotePercent}% Off"
                itemView.tvPromotePercent.visibility = View.VISIBLE
                // When the product has a range, the range replaces both prices, so the original
                // price is hidden even though a discount label is shown.
                if (item.hasFromToPrice) {
                    itemView.tvPromoPrice.text =
                        "${decimalSeparator(item.fromPrice)} ~ ${decimalSeparator(item.toPrice)} Ks"
                    itemView.tvOriginalPrice.visibility = View.GONE
                } else {
                    itemView.tvOriginalPrice.visibility = View.VISIBLE
                    itemView.tvPromoPrice.text = "${decimalSeparator(item.promotePrice)} Ks"
                    itemView.tvOriginalPrice.text = "${decimalSeparator(item.originalPrice)} Ks"
                    // The strike-through flag is added with a bitwise OR and never removed; the
                    // other branches hide this view instead.
                    itemView.tvOriginalPrice.paintFlags =
                        itemView.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                }
            } else {
                // Visibility is set explicitly in every branch because holders are recycled; a row
                // last bound to a promoted product would otherwise keep its old label or struck
                // price.
                itemView.tvPromotePercent.visibility = View.GONE
                if (item.hasFromToPrice) {
                    itemView.tvPromoPrice.text =
                        "${decimalSeparator(item.fromPrice)} ~ ${decimalSeparator(item.toPrice)} Ks"
                } else {
                    // Without a promotion, tvPromoPrice carries the main price, and
                    // tvOriginalPrice stays hidden in both cases.
                    itemView.tvPromoPrice.text = "${decimalSeparator(item.originalPrice)} Ks"
                }

                itemView.tvOriginalPrice.visibility = View.GONE
            }

            // A null or empty url loads a local drawable looked up by name instead of a remote
            // image, and that path sets no loading placeholder.
            if (!item.url.isNullOrEmpty()) {
                Glide.with(context)
                    .load(item.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.ivProduct)
            } else {
                Glide.with(context)
                    .load(getImage("ic_landing_item_background", context))
                    .into(itemView.ivProduct)
            }

            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens rather than at bind time, so it
                // reflects any moves since binding; it is RecyclerView.NO_POSITION (-1) if the row
                // has just been removed.
                itemClickListener.onItemClick(adapterPosition, item.id)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, productId: Int)

    }

}
