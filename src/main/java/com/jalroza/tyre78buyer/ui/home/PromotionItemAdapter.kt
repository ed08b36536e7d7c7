/*
 * Builds the promotion rows of a RecyclerView, one row_landing_promo_item per PromotionItems entry
 * in the given list. bind sets the image, name, discount badge and price text, and it resets
 * visibility in every branch because rows are reused. The adapter only reads the list by index, so
 * the caller must notify it after changing the list. A tap on a row reports the row position and
 * the promotion's productId to ItemClickListener.
 */
package com.jalroza.tyre78buyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.PromotionItems
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.getImage

class PromotionItemAdapter (private val promoList : List<PromotionItems>, private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<PromotionItemAdapter.PromoViewHolder>(){

    interface ItemClickListener{
        /**
         * productID is filled from the promotion's productId field rather than from any list
         * index.
         */
        fun onPromoItemClick(position: Int, productID : Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_landing_promo_item,parent, false)
        return PromoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return promoList.count()
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        holder.bind(promoList[position])
    }

    inner class PromoViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){

        fun bind(promotion : PromotionItems){
            with(itemView){

                // A null or empty url falls back to the drawable that getImage finds by name.
                // Otherwise Glide loads the url and shows loading_animation until the image
                // arrives.
                if(promotion.url.isNullOrEmpty()){
                    Glide.with(context)
                        .load(getImage("ic_landing_item_background", context))
                        .into(this.findViewById<ImageView>(R.id.ivPromotion))
                }else{
                    Glide.with(context).load(promotion.url)
                        .placeholder(R.drawable.loading_animation)
                        .into(this.findViewById<ImageView>(R.id.ivPromotion))
                }

                this.findViewById<TextView>(R.id.tvPromoName).text = promotion.name

                // Any nonzero promotePercent shows the badge, and this text puts a space before
                // the percent sign, so 20 gives "20 % Off".
                if(promotion.promotePercent != 0){
                    this.findViewById<TextView>(R.id.tvPromotePercent).text = "${promotion.promotePercent} % Off"
                    this.findViewById<TextView>(R.id.tvPromotePercent).visibility = View.VISIBLE

                    // With a price range only the from ~ to span is shown, so promotePrice and the
                    // struck original price are left out for ranged items.
                    if(promotion.hasFromToPrice){
                        this.findViewById<TextView>(R.id.tvPromoItemPrice).text = "${decimalSeparator(promotion.fromPrice)} ~ ${decimalSeparator(promotion.toPrice)} Ks"
                        this.findViewById<TextView>(R.id.tvOriginalItemPrice).visibility = View.GONE
                    }else{
                        this.findViewById<TextView>(R.id.tvOriginalItemPrice).visibility = View.VISIBLE
                        this.findViewById<TextView>(R.id.tvPromoItemPrice).text = "${decimalSeparator(promotion.promotePrice)} Ks"
                        this.findViewById<TextView>(R.id.tvOriginalItemPrice).text = "${decimalSeparator(promotion.originalPrice)} Ks"
                        // The strike-through flag is OR-ed into the current paint flags so that
                        // the other flags on the view are kept.
                        this.findViewById<TextView>(R.id.tvOriginalItemPrice).paintFlags = this.findViewById<TextView>(R.id.tvOriginalItemPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    }
                }else{
                    // Rows are recycled, so a previous row's badge and old price are hidden here.
                    this.findViewById<TextView>(R.id.tvPromotePercent).visibility = View.GONE
                    this.findViewById<TextView>(R.id.tvOriginalItemPrice).visibility = View.GONE
                    // Without a discount, promotePrice is ignored. The row shows either the from ~
                    // to span or the originalPrice alone, for example originalPrice 5000 gives
                    // decimalSeparator(5000) followed by " Ks".
                    this.findViewById<TextView>(R.id.tvPromoItemPrice).text = if(promotion.hasFromToPrice)
                        "${decimalSeparator(promotion.fromPrice)} ~ ${decimalSeparator(promotion.toPrice)} Ks"
                    else "${decimalSeparator(promotion.originalPrice)} Ks"
                }
                // The listener is replaced on each bind. adapterPosition is read at tap time, so
                // it reports the row's current position.
                this.setOnClickListener {
                    itemClickListener.onPromoItemClick(adapterPosition, promotion.productId)
                }
            }
        }
    }
}
