/*
 * Shows each payment service as a logo loaded by Glide plus its name. One click listener per
 * holder reports the holder's current adapter position, so the receiver has to index the same
 * serviceList it passed in.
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
import com.jalroza.tyre78buyer.util.inflate

/**
 * The payment services to choose from, each as its logo and name. A tap reports the row's
 * position in the list given here.
 */
class PaymentListAdapter(
    private val serviceList: List<CartResponseData.NewPaymentService>,
    private val itemChooseListener: ItemChooseListener
) : RecyclerView.Adapter<PaymentListAdapter.ViewHolder>() {

    /**
     * The position is an index into serviceList in the order given to the constructor.
     */
    interface ItemChooseListener {
        fun onItemChoose(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.row_payment_service))

    override fun getItemCount(): Int = serviceList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(serviceList[position])

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The listener is set once in init, not in bind, so rebinding a recycled holder does not
        // add listeners.
        init {
            itemView.setOnClickListener {
                // NO_POSITION means the row is being removed or is not laid out, so -1 is never
                // reported.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    itemChooseListener.onItemChoose(bindingAdapterPosition)
                }
            }
        }

        fun bind(service: CartResponseData.NewPaymentService) {
            Glide.with(itemView.context).load(service.url)
                .into(itemView.findViewById<ImageView>(R.id.ivPaymentServiceLogo))
            itemView.findViewById<TextView>(R.id.tvPaymentServiceName).text = service.name
        }
    }
}
