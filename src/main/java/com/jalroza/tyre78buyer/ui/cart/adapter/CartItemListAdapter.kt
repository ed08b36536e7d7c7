/*
 * Shows each cart line's picture, name, price, variation and quantity, and turns taps on +, - and
 * delete into calls on the listener. The three click handlers are set once per holder and look up
 * the row through current() at tap time, not at bind time. A holder that is recycled or moved
 * after the list is refreshed therefore reports the item that is under it now. The quantity sent
 * is the bounded new value, so the listener only has to store it and rebind.
 */
package com.jalroza.tyre78buyer.ui.cart.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.CartResponseData
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.inflate

/**
 * The products in the cart. The adapter never changes the list: + and - report the wanted
 * quantity, and the listener stores it and refreshes the rows.
 */
class CartItemListAdapter(
    private val itemList: ArrayList<CartResponseData.ProductInfo>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<CartItemListAdapter.ViewHolder>() {

    /**
     * Each position indexes itemList as given to this adapter. The qty values are the new
     * quantity, already kept within 1 and availableQty.
     */
    interface ItemClickListener {
        fun onIncreaseClick(position: Int, qty: Int)
        fun onDecreaseClick(position: Int, qty: Int)
        fun onDeleteClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.row_cart_item))

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(itemList[position])

    /**
     * It is inner so the handlers can read itemList and itemClickListener directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // + stops at availableQty when the server gives one (above 0); - stops at 1.
            itemView.findViewById<ImageView>(R.id.btnCartItemIncrease).setOnClickListener {
                current()?.let { (position, item) ->
                    if (item.availableQty <= 0 || item.qty < item.availableQty) {
                        itemClickListener.onIncreaseClick(position, item.qty + 1)
                    }
                }
            }
            itemView.findViewById<ImageView>(R.id.btnCartItemDecrease).setOnClickListener {
                current()?.let { (position, item) ->
                    if (item.qty > 1) itemClickListener.onDecreaseClick(position, item.qty - 1)
                }
            }
            itemView.findViewById<ImageView>(R.id.btnCartItemDelete).setOnClickListener {
                current()?.let { (position, _) -> itemClickListener.onDeleteClick(position) }
            }
        }

        // bindingAdapterPosition is NO_POSITION (-1) while the row is being removed, so it fails
        // the indices check and the tap is dropped. A position past the end of a list that has
        // shrunk is dropped the same way.
        private fun current(): Pair<Int, CartResponseData.ProductInfo>? =
            bindingAdapterPosition.takeIf { it in itemList.indices }?.let { it to itemList[it] }

        fun bind(item: CartResponseData.ProductInfo) {
            Glide.with(itemView.context).load(item.productUrl)
                .placeholder(R.drawable.loading_animation)
                .into(itemView.findViewById<ImageView>(R.id.ivCartItem))
            itemView.findViewById<TextView>(R.id.tvCartItemName).text = item.name

            // A ranged product shows "from ~ to Ks"; otherwise a non-zero promotePrice replaces
            // price, as in the cart's net amount.
            val price = if (item.promotePrice != 0.0) item.promotePrice else item.price
            // toLong() drops any fraction, so a price of 1999.9 shows as 1999 before separators
            // are added. promotePrice must be exactly 0.0 for price to be used.
            itemView.findViewById<TextView>(R.id.tvCartItemPrice).text = if (item.hasFromToPrice) {
                "${decimalSeparator(item.fromPrice.toLong())} ~ ${decimalSeparator(item.toPrice.toLong())} Ks"
            } else {
                "${decimalSeparator(price.toLong())} Ks"
            }

            // "Default" is the name of a product's only variation, so it is not shown.
            val variation = itemView.findViewById<TextView>(R.id.tvCartItemVariation)
            variation.text = item.variation
            // Visibility is set on both branches because holders are reused and may still carry
            // the previous row's state.
            variation.visibility =
                if (item.variation.isEmpty() || item.variation == "Default") View.GONE else View.VISIBLE

            itemView.findViewById<TextView>(R.id.tvCartItemQty).text = item.qty.toString()
        }
    }
}
