package com.jalroza.tyre78buyer.ui.cart

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.util.getDefaultThemeNoActionBar

/**
 * Hosts the cart and its address, date and payment screens (nav_cart), which share this
 * activity's CartViewModel.
 */
class CartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDefaultThemeNoActionBar()
        setContentView(R.layout.activity_cart)
    }
}
