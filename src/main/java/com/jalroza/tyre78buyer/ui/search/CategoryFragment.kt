/*
 * Reads categoryID and name from the activity-scoped ProductSearchViewModel and lists that
 * category's sub-categories. A row tap navigates to fragmentDetailSearch with "categoryID" and
 * "Name" arguments. DetailSearchFragment reads those arguments, and because it receives a
 * non-empty bundle, it uses them instead of the view model's search.
 */
package com.jalroza.tyre78buyer.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.databinding.RowSubCategoryItemViewBinding
import com.jalroza.tyre78buyer.model.response.ProductCategory
import com.jalroza.tyre78buyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.util.showToast

/**
 * The sub-categories of the view model's categoryID. A tap opens that sub-category's products.
 */
class CategoryFragment : Fragment() {
    /**
     * This is shared with the host activity, which sets categoryID and name.
     */
    private val viewModel by activityViewModels<ProductSearchViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvCategoryName).text = viewModel.name
        // The observer is tied to viewLifecycleOwner and ends with this view.
        viewModel.getSubCategories(viewModel.categoryID).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> view.findViewById<RecyclerView>(R.id.rvSubCategory).adapter =
                    SubCategoryAdapter(it.data!!)
                // A null errorMsg is shown as the text "null" by the template.
                Resource.Status.ERROR -> requireContext().showToast("${it.errorMsg}")
                Resource.Status.LOADING -> {}
            }
        }
    }

    /**
     * It is inner so its rows can call this fragment's findNavController().
     */
    private inner class SubCategoryAdapter(private val categories: List<ProductCategory>) :
        RecyclerView.Adapter<SubCategoryAdapter.Holder>() {
        inner class Holder(val binding: RowSubCategoryItemViewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(RowSubCategoryItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = categories.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val category = categories[position]
            holder.binding.tvSubcategoryTitle.text = category.productCategoryName
            // Glide.with(holder.itemView) ties the load to that row's view.
            Glide.with(holder.itemView).load(category.url)
                .placeholder(R.drawable.loading_animation).into(holder.binding.ivSubcategoryMain)
            holder.itemView.setOnClickListener {
                // Both keys match what DetailSearchFragment reads. Its title then comes from
                // "Name".
                findNavController().navigate(R.id.fragmentDetailSearch, bundleOf(
                    "categoryID" to category.productCategoryId, "Name" to category.productCategoryName))
            }
        }
    }
}
