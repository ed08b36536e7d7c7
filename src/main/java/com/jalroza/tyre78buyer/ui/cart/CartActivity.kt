package com.jalroza.tyre78buyer.ui.cart

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.util.getDefaultThemeNoActionBar

/**
 * Hosts the cart and its address, date and payment screens (nav_cart), which share this
 * activity's CartViewModel. With a "rewardProductID" extra it starts on that reward product's
 * reward cart instead of the cart.
 */
class CartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDefaultThemeNoActionBar()
        setContentView(R.layout.activity_cart)

        val navController = (supportFragmentManager.findFragmentById(R.id.navHostCartFragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.nav_cart)
        // Chosen before the graph is assigned, since assigning it opens the start destination.
        graph.startDestination = if (intent.hasExtra("rewardProductID")) R.id.rewardCartFragment else R.id.cartFragment
        navController.graph = graph
    }
}
