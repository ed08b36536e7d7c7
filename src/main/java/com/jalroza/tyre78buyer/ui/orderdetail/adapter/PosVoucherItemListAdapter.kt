/*
 * A RecyclerView adapter for the lines of a point-of-sale voucher; each row shows quantity,
 * product name and price. Rows come from the list given to the constructor, and addItems can
 * append more later.
 */
package com.jalroza.tyre78buyer.ui.orderdetail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.POSItem
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.inflate

class PosVoucherItemListAdapter(
    private var itemList: ArrayList<POSItem>
) : RecyclerView.Adapter<PosVoucherItemListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    ViewHolder(parent.inflate(R.layout.item_pos_price_info))

    /**
     * Appends to the current list instead of replacing it, so adding the same items twice shows
     * them twice. notifyDataSetChanged then rebinds every visible row.
     */
    fun addItems(items: ArrayList<POSItem>){
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: POSItem) {
            itemView.findViewById<TextView>(R.id.tv_pos_item_qty).text = item.qty.toString()
            itemView.findViewById<TextView>(R.id.tv_pos_item_productName).text = item.name

            // The price is converted with toLong and formatted by decimalSeparator, with no
            // currency text added.
            itemView.findViewById<TextView>(R.id.tv_pos_item_productPrice).text = decimalSeparator(item.price.toLong())
        }
    }
}
