/*
 * Finds products either by tag list, by name or by category, and lists them. onViewCreated takes
 * its inputs from non-empty arguments when given, else from the activity-scoped view model. It
 * then picks tags first, name next and category last. show() observes the chosen request, turns
 * its data into a List<Product> and fills the list or the empty-result text. Only page 1 of up to
 * PAGE_SIZE items is ever requested.
 */
package com.jalroza.tyre78buyer.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.Product
import com.jalroza.tyre78buyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.productdetail.ProductDetailActivity
import com.jalroza.tyre78buyer.util.showToast

/**
 * Every search asks for page 1 with this many items.
 */
private const val PAGE_SIZE = 50

/**
 * The products found by tag list, by name or by category. The intro and category screens pass
 * "pName" or "categoryID" (and "Name") as arguments; as SearchActivity's start screen the search
 * is the view model's. A tap opens the product.
 */
class DetailSearchFragment : Fragment(), SearchProductAdapter.ItemClickListener {
    private val viewModel by activityViewModels<ProductSearchViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_detail_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty Bundle is treated like no arguments.
        val args = arguments?.takeUnless { it.isEmpty }
        val productName = if (args != null) args.getString("pName") else viewModel.productName
        // With arguments that hold no "categoryID", getInt gives 0.
        val categoryID = args?.getInt("categoryID") ?: viewModel.categoryID
        // The arguments path never searches by tags.
        val tagIDList = if (args != null) arrayListOf() else viewModel.tagIDList
        val title = if (args != null) args.getString("Name") else viewModel.name
        // The title falls back to the searched name when "Name" is null or empty.
        view.findViewById<TextView>(R.id.tvSearchTitle).text = if (title.isNullOrEmpty()) productName else title

        // Example: arguments {"pName": "tyre"} give an empty tag list and a non-empty name, so
        // searchProduct("tyre", 1, 50) runs.
        when {
            tagIDList.isNotEmpty() -> show(view, viewModel.getProductByRelatedTag(tagIDList, 1, PAGE_SIZE)) { items ->
                items.map {
                    // Each tag result is rebuilt as a Product, with "" and 0 in the fields that
                    // result does not carry.
                    Product("", it.fromPrice, it.hasFromToPrice, it.productId, it.name, 0, it.originalPrice,
                        it.promotePercent, it.promotePrice, 0, it.toPrice, it.url)
                }
            }
            // Name and category results are already List<Product>, so they pass through unchanged.
            !productName.isNullOrEmpty() -> show(view, viewModel.searchProduct(productName, 1, PAGE_SIZE)) { it }
            else -> show(view, viewModel.getProductByCategory(categoryID, 1, PAGE_SIZE)) { it }
        }
    }

    /**
     * T is the request's data type, and products converts it to the list the adapter takes.
     */
    private fun <T> show(view: View, result: LiveData<Resource<T>>, products: (T) -> List<Product>) {
        result.observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    val list = ArrayList(products(it.data!!))
                    view.findViewById<RecyclerView>(R.id.rvSearchResult).adapter = SearchProductAdapter(list, this)
                    // The no-result text is set on both branches, so an earlier result does not
                    // leave it showing.
                    view.findViewById<TextView>(R.id.tvNoResult).visibility =
                        if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                Resource.Status.ERROR -> requireContext().showToast("${it.errorMsg}")
                Resource.Status.LOADING -> {}
            }
        }
    }

    /**
     * Only productId is used, to open that product's detail.
     */
    override fun onItemClick(position: Int, productId: Int) {
        startActivity(ProductDetailActivity.newIntent(requireContext()).putExtra("productID", productId))
    }
}
