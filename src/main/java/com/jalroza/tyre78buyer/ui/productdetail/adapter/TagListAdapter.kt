/*
 * Shows each tag's name and passes the tapped Tags object to the callback.
 */
package com.jalroza.tyre78buyer.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.tyre78buyer.databinding.RowTagItemViewBinding
import com.jalroza.tyre78buyer.model.response.Tags

/**
 * A product's tags; a tap reports the tag.
 */
class TagListAdapter(
    private val tags: List<Tags>,
    private val onTagClick: (Tags) -> Unit
) : RecyclerView.Adapter<TagListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RowTagItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tags[position]
        holder.binding.tvTagNameRowPD.text = tag.name
        // The listener is replaced on each bind, capturing this tag, so a recycled row reports the
        // tag it shows now.
        holder.binding.root.setOnClickListener { onTagClick(tag) }
    }

    class ViewHolder(val binding: RowTagItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
