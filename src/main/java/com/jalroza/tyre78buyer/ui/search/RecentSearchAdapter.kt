/*
 * Shows recent search entries in a RecyclerView with one row per distinct RecentData, displaying
 * its content text. Tapping a row hands that entry back through RecentItemClickListener. The
 * constructor list is read again on every count and bind, so both always work from the same
 * de-duplicated view of it.
 */
package com.jalroza.tyre78buyer.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.RecentData

import java.util.ArrayList

import kotlinx.android.synthetic.main.row_recent_search_item_view.view.*

class RecentSearchAdapter(
    private var recentList: ArrayList<RecentData>,
    val itemClickListener: RecentItemClickListener
) :
    RecyclerView.Adapter<RecentSearchAdapter.RecentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RecentViewHolder(
            inflater.inflate(
                R.layout.row_recent_search_item_view,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
       // Repeated entries, as judged by RecentData equality, are left out of the count, and
       // positions index the same list without them.
       return recentList.distinct().size
    }

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        // The list is de-duplicated again on each bind so that position lines up with the
        // shortened count from getItemCount; indexing recentList directly would show the wrong or
        // repeated entries.
        holder.bind(recentList.distinct()[position])
    }

    inner class RecentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(recentData: RecentData) {
            itemView.tv_recent_item.text = recentData.content
            // The listener captures the entry bound here, so a tap reports the item the row was
            // last bound to rather than looking it up by position.
            itemView.setOnClickListener {
                itemClickListener.onRecentItemClick(recentData)
            }
        }
    }

    interface RecentItemClickListener {
        fun onRecentItemClick(recentData: RecentData)
    }
}
