/*
 * Home screen that links three buttons to other screens and fills two lists from HomeViewModel.
 * Each list observes its own LiveData of Resource: SUCCESS installs a new adapter with this
 * activity as the click listener, ERROR shows a toast and LOADING changes nothing. A click in
 * either list opens the product detail screen with that product's id.
 */
package com.jalroza.tyre78buyer

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.tyre78buyer.model.viewmodels.HomeViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.cart.CartActivity
import com.jalroza.tyre78buyer.ui.home.PopularItemAdapter
import com.jalroza.tyre78buyer.ui.home.PromotionItemAdapter
import com.jalroza.tyre78buyer.ui.order.OrderHistoryActivity
import com.jalroza.tyre78buyer.ui.productdetail.ProductDetailActivity
import com.jalroza.tyre78buyer.ui.search.SearchActivity
import com.jalroza.tyre78buyer.util.showToast

/**
 * The launcher screen, and where the cart's back icon returns to: the popular items and the
 * promotions from the server, and buttons to the search, the cart and the order history.
 */
class MainActivity : AppCompatActivity(), PopularItemAdapter.ItemClickListener,
    PromotionItemAdapter.ItemClickListener {
    /**
     * Created on first access and kept in this activity's ViewModelStore, so it outlives
     * configuration changes.
     */
    private val viewModel by viewModels<HomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<Button>(R.id.btnSearch).setOnClickListener {
            startActivity(SearchActivity.newIntent(this))
        }
        findViewById<Button>(R.id.btnCart).setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
        }
        findViewById<Button>(R.id.btnOrderHistory).setOnClickListener {
            startActivity(Intent(this, OrderHistoryActivity::class.java))
        }

        // Observed against this activity's lifecycle: updates arrive only while it is started, and
        // the observer is dropped when it is destroyed.
        viewModel.getPopularItems().observe(this) {
            when (it.status) {
                // SUCCESS is assumed to carry data; a null there throws. Each success replaces the
                // adapter rather than updating the old one.
                Resource.Status.SUCCESS -> findViewById<RecyclerView>(R.id.rvPopular).adapter =
                    PopularItemAdapter(it.data!!, this)
                // A null message shows as the text "null".
                Resource.Status.ERROR -> showToast("${it.errorMsg}")
                Resource.Status.LOADING -> {}
            }
        }
        viewModel.getPromotionItems().observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> findViewById<RecyclerView>(R.id.rvPromotion).adapter =
                    PromotionItemAdapter(it.data!!, this)
                Resource.Status.ERROR -> showToast("${it.errorMsg}")
                Resource.Status.LOADING -> {}
            }
        }
    }

    /**
     * The position is unused; both lists lead to the same screen by product id alone.
     */
    override fun onPopularItemClick(position: Int, productID: Int) = openProduct(productID)

    override fun onPromoItemClick(position: Int, productID: Int) = openProduct(productID)

    private fun openProduct(productID: Int) {
        // The id travels as the Int extra "productID" on the intent that newIntent builds.
        startActivity(ProductDetailActivity.newIntent(this).putExtra("productID", productID))
    }
}
