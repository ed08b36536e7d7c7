/*
 * Checks the order history list against the seeded server orders: which rows it shows, which order
 * a tapped row opens, and how each row's labels and cancel marker follow the order's state.
 * English is set before each test so that the labels compare as English. history returns once the
 * list adapter has been set, which happens after the orders have loaded.
 */
package com.jalroza.tyre78buyer.ui.order

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.ShopServerRule
import com.jalroza.tyre78buyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.tyre78buyer.ui.orderdetail.row
import com.jalroza.tyre78buyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderHistoryActivityTest {
    @get:Rule val server = ShopServerRule()

    @Before
    fun english() {
        // commit, not apply, writes the preference before the activity reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("tyre78_language", Context.MODE_PRIVATE)
            .edit().putBoolean("english", true).commit()
    }

    private fun history(): Pair<OrderHistoryActivity, RecyclerView> {
        val a = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvOrderHistory)
        waitUntil { rv.adapter != null }
        return a to rv
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheCustomersOrdersAndOpensTheTappedOne() {
        val (a, rv) = history()
        // The seed holds two orders for the customer, with V-0001 first.
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals("V-0001", text(row(rv, 0), R.id.tvVoucherNumber))
        row(rv, 1).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, started.component!!.className)
        // Row 1 is order 2, which opens with isPurchased true.
        assertEquals(2, started.getIntExtra("orderID", 0))
        assertTrue(started.getBooleanExtra("isPurchased", false))
    }

    @Test
    fun rowLabelsFollowOrderAndPaymentStatus() {
        // Cancels order 1 on the server before the screen loads; its order label then reads
        // Canceled while its payment stays Pending.
        server.call("POST", "api/orders/cancel", """{"orderId":1}""")
        val rv = history().second
        val canceled = row(rv, 0)
        assertEquals("Canceled", text(canceled, R.id.tvOrder))
        assertEquals("Pending", text(canceled, R.id.tvPaymentStatus))
        // The cancel marker shows only on the canceled row and is gone on the delivered one.
        assertEquals(View.VISIBLE, canceled.findViewById<View>(R.id.layoutCancelOrder).visibility)
        val sent = row(rv, 1)
        assertEquals("Delivered", text(sent, R.id.tvOrder))
        assertEquals("Paid", text(sent, R.id.tvPaymentStatus))
        assertEquals(View.GONE, sent.findViewById<View>(R.id.layoutCancelOrder).visibility)
    }
}
