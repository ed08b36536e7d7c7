/*
 * A host activity for the product-detail navigation graph. It stores the "productID" extra in the
 * activity-scoped ProductDetailViewModel and chooses the graph's start screen from the "from"
 * extra. The graph is inflated by hand so that its start destination can be changed before it is
 * attached to the NavController.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.tyre78buyer.util.getDefaultThemeNoActionBar

class ProductDetailActivity : AppCompatActivity(){
    companion object {
        /**
         * Callers add the "from" and "productID" extras to this intent themselves; onCreate falls
         * back to defaults when they are missing.
         */
        fun newIntent(context: Context) = Intent(context, ProductDetailActivity::class.java)
    }

    private lateinit var navController: NavController
    private val productDetailVM: ProductDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getDefaultThemeNoActionBar()
        setContentView(R.layout.activity_product_detail)

        val pageName = intent.getStringExtra("from")
        // A missing extra leaves the product id at 0.
        productDetailVM.productId = intent.getIntExtra("productID", 0)

        val host = supportFragmentManager.findFragmentById(R.id.nav_host_productDetail_fragment) as NavHostFragment
        navController = host.navController
        val graph = navController.navInflater.inflate(R.navigation.nav_productdetail)

        // The start screen depends on which page opened this activity
        var startDestinationId = R.id.fragmentProductDetail
            // Only "rewardProductDetail" changes the start screen; any other value, including a
            // missing extra (null), keeps the regular product detail screen.
            when(pageName) {
                "rewardProductDetail" -> {
                    startDestinationId = R.id.fragmentRewardProductDetail
                }
                else -> {
                    startDestinationId = R.id.fragmentProductDetail
                }
            }
        // The start destination must be set before the graph is assigned, because assigning the
        // graph is what makes the controller show its start screen.
        graph.startDestination = startDestinationId
        navController.graph = graph
    }
}
