/*
 * Picks one of two layouts in onCreate, based on the "isPurchased" extra. On the default path it
 * only stores orderID in the activity-scoped view model, sets the navigation layout and returns,
 * and the screens inside take over. On the purchased path it observes getOrderDetail, and on
 * success showPurchasedOrder keeps the response in odData and fills the header text and the
 * voucher line list. orderID has to be set before any request, which is why it comes first.
 */
package com.jalroza.tyre78buyer.ui.orderdetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.OrderDetailResponse
import com.jalroza.tyre78buyer.model.response.POSItem
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.orderdetail.adapter.PosVoucherItemListAdapter
import com.jalroza.tyre78buyer.util.convertDate
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.getDefaultThemeNoActionBar
import com.jalroza.tyre78buyer.util.showToast

/**
 * Hosts one order's detail and payment screens (nav_order_detail). The "orderID" extra is put
 * into the shared view model before the first screen asks for the order. With "isPurchased" true
 * the purchased order's detail is shown instead, from getOrderDetail.
 */
class OrderDetailActivity : AppCompatActivity() {
    /**
     * It is scoped to this activity, so it outlives configuration changes and is the instance that
     * fragments asking for activityViewModels receive.
     */
    private val viewModel: OrderDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before either setContentView call, ahead of any layout inflation.
        getDefaultThemeNoActionBar()
        // A missing extra gives 0.
        viewModel.orderID = intent.getIntExtra("orderID", 0)
        if (!intent.getBooleanExtra("isPurchased", false)) {
            setContentView(R.layout.activity_order_detail)
            return
        }
        setContentView(R.layout.activity_purchased_order_detail)
        // Because this is in onCreate, a recreated activity (after rotation, for example) calls
        // getOrderDetail again.
        viewModel.getOrderDetail().observe(this, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> showPurchasedOrder(it.data!!)
                Resource.Status.ERROR -> showToast(this, it.errorMsg.toString())
                Resource.Status.LOADING -> {}
            }
        })
    }

    /**
     * The labels are fixed English text joined into strings, which is what this lint check flags.
     */
    @SuppressLint("SetTextI18n")
    private fun showPurchasedOrder(data: OrderDetailResponse) {
        viewModel.odData = data
        val info = data.deliveryInfo
        findViewById<TextView>(R.id.tvVoucherNoOD).text = "Voucher No: ${data.voucherNo}"
        findViewById<TextView>(R.id.tvOrderDateOD).text = "Order date: ${convertDate(data.orderDate)}"
        findViewById<TextView>(R.id.tvOrderStatusOD).text = "Status: ${data.orderStatus.name}"
        // This gives three lines: name and phone, then address, township and city, then the
        // delivery date as received.
        findViewById<TextView>(R.id.tvDeliveryOD).text =
            "${info.name}, ${info.phoNo}\n${info.address}, ${info.townshipName}, ${info.cityName}\n${info.deliveryDate}"
        // Each amount is shown as the server sent it, with any fraction dropped by toLong(). Total
        // is netAmt and is not computed here.
        findViewById<TextView>(R.id.tvAmountsOD).text =
            "Sub total: ${decimalSeparator(data.totalAmt.toLong())} MMK\n" +
                    "Delivery fee: ${decimalSeparator(data.deliveryFee.toLong())} MMK\n" +
                    "Total: ${decimalSeparator(data.netAmt.toLong())} MMK"
        // A voucher line shows the line's total, so each unit price is multiplied by its qty.
        val items = data.orderItem.map { POSItem(it.name, it.price * it.qty, it.qty) }
        findViewById<RecyclerView>(R.id.rvPosItems).apply {
            layoutManager = LinearLayoutManager(this@OrderDetailActivity)
            adapter = PosVoucherItemListAdapter(ArrayList(items))
        }
    }
}
