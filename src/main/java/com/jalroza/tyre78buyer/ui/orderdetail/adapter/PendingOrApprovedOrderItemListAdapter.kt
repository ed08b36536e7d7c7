/*
 * A RecyclerView adapter that shows the products of an order, one row each. onBindViewHolder hands
 * each row's item and the list-wide isFinalPrice flag to ViewHolder.bind, which fills the row. A
 * row shows the Glide-loaded image, the name and the quantity. It also shows a price line that is
 * either a from–to range or a single price, an optional final-price block, and the line total. The
 * holder keeps the last bound item and its quantity in its own fields, and it registers itself as
 * click listener for the increase, decrease and delete buttons.
 */
package com.jalroza.tyre78buyer.ui.orderdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.PendingOrderResponse
import com.jalroza.tyre78buyer.util.decimalSeparator

class PendingOrApprovedOrderItemListAdapter(
    val itemList: List<PendingOrderResponse.ProductInfo>,
    val isFinalPrice : Boolean,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<PendingOrApprovedOrderItemListAdapter.ViewHolder>() {

    /**
     * Row callbacks keyed by adapter position; the increase and decrease callbacks also carry a
     * quantity value.
     */
    interface ItemClickListener {
        fun onIncreaseClick(position: Int, qty: Int)
        fun onDecreaseClick(position: Int, qty: Int)
        fun onDeleteClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_pending_order_item,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The same isFinalPrice flag goes to every row, so the final-price block is either shown on
     * all rows or hidden on all of them.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position],isFinalPrice)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Replaced on every bind, because a recycled holder moves between positions and must not
         * keep an earlier row's item.
         */
        private var item = PendingOrderResponse.ProductInfo()
        private var qty = 1
        val context: Context = itemView.context

        /**
         * Runs once per inflated view, not per bind, so rebinding a recycled holder never stacks
         * extra listeners on the buttons.
         */
        init {
            itemView.findViewById<ImageView>(R.id.btn_increase).setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.btn_decrease).setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.btn_delete).setOnClickListener(this)
        }

        fun bind(item: PendingOrderResponse.ProductInfo, isFinalPrice: Boolean) {
            this.item = item
            qty = item.qty


                Glide.with(context).load(item.productUrl)
                .into(itemView.findViewById<ImageView>(R.id.ivItem))
            itemView.findViewById<TextView>(R.id.tvItemName).text = item.name

            itemView.findViewById<TextView>(R.id.tv_qty).text = item.qty.toString()

            // Picks one of four formats: a from–to range or a single price, with " / variation"
            // appended unless the variation is exactly "Default". For example, a range item with
            // variation "Large" renders as "<from> ~ <to> Ks / Large", where each amount is
            // formatted by decimalSeparator.
            if(item.hasFromToPrice){
                if(item.variation != "Default")
                    itemView.findViewById<TextView>(R.id.tvItemPriceAndVariants).text = "${decimalSeparator(item.fromPrice.toLong())} ~ ${decimalSeparator(item.toPrice.toLong())} Ks / ${item.variation}"
                else
                    itemView.findViewById<TextView>(R.id.tvItemPriceAndVariants).text = "${decimalSeparator(item.fromPrice.toLong())} ~ ${decimalSeparator(item.toPrice.toLong())} Ks"
            }
            else{
                if(item.variation != "Default")
                    itemView.findViewById<TextView>(R.id.tvItemPriceAndVariants).text = "${decimalSeparator(item.price.toLong())} Ks / ${item.variation}"
                else
                    itemView.findViewById<TextView>(R.id.tvItemPriceAndVariants).text = "${decimalSeparator(item.price.toLong())} Ks"
            }

            // Filled from the unit price and quantity whatever hasFromToPrice says, and set even
            // when the surrounding block is hidden.
            itemView.findViewById<TextView>(R.id.tvFinalItemPriceAndQTY).text = "${decimalSeparator(item.price.toLong())} MMK / ${item.qty} pc"
            itemView.findViewById<RelativeLayout>(R.id.layoutFinalPrice).visibility = if(isFinalPrice) View.VISIBLE else View.GONE

            // Line total is unit price times quantity; for example, price 25000 with qty 3 gives
            // 75000, shown as the formatted amount plus " MMK".
            val price = item.price * item.qty
            itemView.findViewById<TextView>(R.id.tvTotalItemPrice).text = "${decimalSeparator(price.toLong())} MMK"
        }

        override fun onClick(v: View?) {
            when (v?.id) {
            }
        }
    }
}
