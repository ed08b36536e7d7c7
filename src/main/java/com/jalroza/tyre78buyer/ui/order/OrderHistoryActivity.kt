package com.jalroza.tyre78buyer.ui.order

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.viewmodels.OrderHistoryViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.util.showToast

/**
 * The list of the user's orders. A tap on a row opens that order's detail.
 */
class OrderHistoryActivity : AppCompatActivity() {
    private val viewModel: OrderHistoryViewModel by viewModels()
    private lateinit var rvOrderHistory: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history)
        rvOrderHistory = findViewById(R.id.rvOrderHistory)
        rvOrderHistory.layoutManager = LinearLayoutManager(this)
    }

    // Loaded on every return, so an order canceled or paid in its detail shows its new state.
    override fun onResume() {
        super.onResume()
        viewModel.getOrderHistoryList(1, "", 0, 0, "", "", 1, 50).observe(this, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> rvOrderHistory.adapter = OrderHistoryAdapter(ArrayList(it.data!!))
                Resource.Status.ERROR -> showToast(this, it.errorMsg.toString())
                Resource.Status.LOADING -> {}
            }
        })
    }
}
