/*
 * Binds one row per bank, showing its name and marking the row whose id equals selectedBankID. A
 * click passes the bank and its position to the listener. The selection is fixed when the adapter
 * is built, so a new choice only shows once a new adapter is set.
 */
package com.jalroza.tyre78buyer.ui.cart.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.BankResponse
import com.jalroza.tyre78buyer.util.inflate

/**
 * The banks to pay into. The row of selectedBankID is marked selected and tinted; the screen
 * builds a new adapter when the choice changes.
 */
class BankListAdapter(
    private val bankList: List<BankResponse>,
    private val selectedBankID: Int,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<BankListAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onBankClick(bank: BankResponse, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.row_bank_item))

    override fun getItemCount(): Int = bankList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(bankList[position])

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition can be -1 while the list is changing, and the bounds
                // check drops such clicks.
                val position = bindingAdapterPosition
                if (position in bankList.indices) itemClickListener.onBankClick(bankList[position], position)
            }
        }

        fun bind(bank: BankResponse) {
            itemView.findViewById<TextView>(R.id.tvBankName).text = bank.name
            // Only ids are compared; if no bank has selectedBankID, no row is marked.
            val selected = bank.id == selectedBankID
            itemView.isSelected = selected
            // Set on every bind because rows are recycled, so a reused row would otherwise keep
            // the tint of the bank it showed before.
            itemView.setBackgroundColor(if (selected) SELECTED_TINT else Color.TRANSPARENT)
        }
    }

    private companion object {
        const val SELECTED_TINT = 0x33F3B421
    }
}
