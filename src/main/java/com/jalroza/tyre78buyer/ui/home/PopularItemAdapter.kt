/*
 * Builds the popular-items rows of a RecyclerView. Each row is inflated from
 * row_landing_popular_item, and bind fills its image, name, discount badge and price text from the
 * PopularItems entry at that index. The adapter only reads the list it was given and shares that
 * list with the caller. After the caller changes the list it must notify the adapter, because the
 * row count comes straight from the list. A tap on a row calls back to ItemClickListener with the
 * row position and the item id.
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
import com.jalroza.tyre78buyer.model.response.PopularItems
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.getImage

import java.util.ArrayList

class PopularItemAdapter (private val itemList : ArrayList<PopularItems>, private val itemClickListener : ItemClickListener) : RecyclerView.Adapter<PopularItemAdapter.PopularViewHolder>(){

    /**
     * The host screen implements this, and productID receives the item's id field rather than its
     * list index.
     */
    interface ItemClickListener{
        fun onPopularItemClick(position: Int, productID : Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_landing_popular_item, parent, false)

        return PopularViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.count()
    }

    override fun onBindViewHolder(holder: PopularViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    inner class PopularViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){

        fun bind (item : PopularItems) {
            with(itemView){
                // A null or empty url loads the drawable looked up by name through getImage. A
                // non-empty url shows loading_animation until Glide has the network image.
                if(item.url.isNullOrEmpty()){
                    Glide.with(context)
                        .load(getImage("ic_landing_item_background", context))
                        .into(this.findViewById<ImageView>(R.id.ivPopularItem))
                }else{
                    Glide.with(context).load(item.url)
                        .placeholder(R.drawable.loading_animation)
                        .into(this.findViewById<ImageView>(R.id.ivPopularItem))
                }

                this.findViewById<TextView>(R.id.tvPopularItemName).text = item.name

                // Only a promotePercent of exactly 0 counts as no discount, and any other value
                // shows the badge, so 15 gives "15% Off".
                if(item.promotePercent != 0){
                    this.findViewById<TextView>(R.id.tvPromotePercent).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.tvPromotePercent).text = "${item.promotePercent}% Off"

                    // A ranged price shows only the span and hides the original price. For
                    // example, fromPrice 1000 and toPrice 2000 give decimalSeparator(1000), then "
                    // ~ ", then decimalSeparator(2000), then " Ks".
                    if(item.hasFromToPrice){
                        this.findViewById<TextView>(R.id.tvPopularItemPrice).text = "${decimalSeparator(item.fromPrice.toLong())} ~ ${decimalSeparator(item.toPrice.toLong())} Ks"
                        this.findViewById<TextView>(R.id.tvOriginalItemPrices).visibility = View.GONE
                    }else{
                        this.findViewById<TextView>(R.id.tvPopularItemPrice).text = "${decimalSeparator(item.promotePrice.toLong())} Ks"
                        this.findViewById<TextView>(R.id.tvOriginalItemPrices).text = "${decimalSeparator(item.originalPrice.toLong())} Ks"
                        // The strike-through flag is OR-ed into the view's existing paint flags,
                        // so the other flags on the view stay set.
                        this.findViewById<TextView>(R.id.tvOriginalItemPrices).paintFlags = this.findViewById<TextView>(R.id.tvOriginalItemPrices).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        this.findViewById<TextView>(R.id.tvOriginalItemPrices).visibility = View.VISIBLE
                    }
                }else{
                    // A recycled row can still show a badge or original price left from a promoted
                    // item, so both are hidden here.
                    this.findViewById<TextView>(R.id.tvPromotePercent).visibility = View.GONE
                    this.findViewById<TextView>(R.id.tvOriginalItemPrices).visibility = View.GONE


                    if(item.hasFromToPrice){
                        this.findViewById<TextView>(R.id.tvPopularItemPrice).text = "${decimalSeparator(item.fromPrice.toLong())} ~ ${decimalSeparator(item.toPrice.toLong())} Ks"
                    }else{
                        this.findViewById<TextView>(R.id.tvPopularItemPrice).text = "${decimalSeparator(item.originalPrice.toLong())} Ks"
                    }
                }

                // Each bind replaces the previous listener. adapterPosition is read when the tap
                // happens, so it gives the row's position at tap time rather than at bind time.
                this.setOnClickListener {
                    itemClickListener.onPopularItemClick(adapterPosition,item.id)
                }
            }
        }
    }
}
