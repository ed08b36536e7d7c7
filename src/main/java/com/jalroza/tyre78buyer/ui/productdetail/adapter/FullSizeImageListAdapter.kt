/*
 * Loads each URL with Glide into a full-width row, with a loading placeholder while it arrives.
 */
package com.jalroza.tyre78buyer.ui.productdetail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.util.inflate

/**
 * A product's pictures one below the other at full width. A null list shows no rows.
 */
class FullSizeImageListAdapter(
    private val urls: ArrayList<String>?
) : RecyclerView.Adapter<FullSizeImageListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.row_full_size_image))

    /**
     * A null list counts as 0 rows, so onBindViewHolder is never called and the !! on urls is
     * never reached with null.
     */
    override fun getItemCount(): Int = urls?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.itemView.context).load(urls!![position])
            .placeholder(R.drawable.loading_animation)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivFullSizeImage))
    }

    /**
     * The holder keeps no state; the image view is looked up on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
