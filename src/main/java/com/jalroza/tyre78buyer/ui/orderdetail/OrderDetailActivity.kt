package com.jalroza.tyre78buyer.ui.orderdetail

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel

/**
 * Hosts one order's detail and payment screens (nav_order_detail). The "orderID" extra is put
 * into the shared view model before the first screen asks for the order.
 */
class OrderDetailActivity : AppCompatActivity() {
    private val viewModel: OrderDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.orderID = intent.getIntExtra("orderID", 0)
        setContentView(R.layout.activity_order_detail)
    }
}
