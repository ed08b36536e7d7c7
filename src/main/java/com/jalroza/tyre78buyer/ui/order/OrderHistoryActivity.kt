package com.jalroza.tyre78buyer.ui.order

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.tyre78buyer.R

/**
 * The list of the user's orders.
 */
class OrderHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history)
    }
}
