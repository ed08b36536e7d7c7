/*
 * Exercises the order detail screen for pending and purchased orders against the server's seeded
 * data, reading the pending fragment through its binding and the server through call. pending
 * opens the activity, takes the nav host's primary fragment and waits until the voucher text is
 * bound, which marks the order as loaded. Tests that navigate away call shown again after popping
 * back so the view is loaded before the next tap. Effects on the server, such as a cancellation, a
 * cash-on-delivery payment or a new order, are checked by reading the order back.
 */
package com.jalroza.tyre78buyer.ui.orderdetail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.ShopServerRule
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.tyre78buyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A row of a laid-out list. */
internal fun row(rv: RecyclerView, position: Int): View {
    // Measures and lays the list out at 1080 by 1920 so its rows are bound; the !! fails the test
    // when the position is past the end or off screen.
    rv.measure(0, 0)
    rv.layout(0, 0, 1080, 1920)
    return rv.findViewHolderForAdapterPosition(position)!!.itemView
}

@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {
    @get:Rule val server = ShopServerRule()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * True when any payment on the order uses the given service id, not only the latest one.
     */
    private fun paidWith(orderId: Int, serviceId: Int) = server.call("GET", "api/orders/$orderId")
        .getAsJsonArray("paymentInfo").any { it.asJsonObject["paymentServiceId"].asInt == serviceId }

    @Before
    fun english() {
        // Committed synchronously so the activity reads English as it is set up.
        app.getSharedPreferences("tyre78_language", Context.MODE_PRIVATE).edit().putBoolean("english", true).commit()
    }

    private fun open(orderId: Int, purchased: Boolean = false): OrderDetailActivity {
        // isPurchased selects the screen: false shows PendingOrderDetailFragment, and true shows
        // the purchased voucher layout in the activity.
        val intent = Intent(app, OrderDetailActivity::class.java).putExtra("orderID", orderId).putExtra("isPurchased", purchased)
        return Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
    }

    private fun host(a: OrderDetailActivity) =
        a.supportFragmentManager.findFragmentById(R.id.navHostOrderDetailFragment) as NavHostFragment

    /**
     * The voucher text starts with V- only once the order has been bound.
     */
    private fun shown(f: PendingOrderDetailFragment) = waitUntil { f.binding.tvVoucherNoDataPendingOD.text.startsWith("V-") }

    private fun pending(orderId: Int): Pair<OrderDetailActivity, PendingOrderDetailFragment> {
        val a = open(orderId)
        val f = host(a).childFragmentManager.primaryNavigationFragment as PendingOrderDetailFragment
        shown(f)
        return a to f
    }

    @Test
    fun showsPendingOrderWithFinalPriceAndCodOutOfTheGrid() {
        val b = pending(1).second.binding
        assertEquals("V-0001", b.tvVoucherNoDataPendingOD.text.toString())
        // The price shown is the final price the server holds for order 1.
        assertEquals("682,000 MMK", b.tvTotalCostPendingOD.text.toString())
        assertEquals(1, b.rvPendingOrderItems.adapter!!.itemCount)
        // Seed services: COD, bank, KBZPay, WavePay; COD gets its own check box, not a grid cell.
        assertEquals(3, b.rvPaymentService.adapter!!.itemCount)
        assertEquals(View.VISIBLE, b.layoutCODPendingOD.visibility)
        assertEquals(View.VISIBLE, b.layoutCostAndPaymentPendingOD.visibility)
        assertEquals(View.VISIBLE, b.layoutDeliServiceInfoPendingOD.visibility)
        // The awaiting-price message stays hidden because order 1 already has a price.
        assertEquals(View.GONE, b.layoutOrderPendingMessage.visibility)
    }

    @Test
    fun orderAwaitingItsPriceHidesPriceSectionsAndClosesPendingMessage() {
        // Posts a new order, which becomes order 3, with paymentServiceId 0 and one SKU line, to
        // give an order awaiting its price.
        server.call("POST", "api/orders", """{"deliveryInfo":{"cityId":1,"townshipId":101,"name":"A","phoNo":"09420012345",
            "address":"x"},"paymentInfo":{"paymentServiceId":0},"productInfo":[{"productId":4,"skuId":401,"qty":1}]}""")
        val b = pending(3).second.binding
        assertEquals(View.GONE, b.layoutCostAndPaymentPendingOD.visibility)
        assertEquals(View.GONE, b.layoutDeliServiceInfoPendingOD.visibility)
        assertEquals(View.VISIBLE, b.layoutOrderPendingMessage.visibility)
        // The close icon hides the message on the screen.
        b.icClosePendingMessage.performClick()
        assertEquals(View.GONE, b.layoutOrderPendingMessage.visibility)
    }

    @Test
    fun cancelsAfterTheDialogAndCloses() {
        val (a, f) = pending(1)
        f.binding.btnCancelOrderPOD.performClick()
        // The cancel goes ahead only after the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { a.isFinishing }
        assertEquals("Successfully order canceled.", ShadowToast.getTextOfLatestToast())
        // The server keeps order 1 and flags it as deleted.
        assertTrue(server.call("GET", "api/orders/1/confirm")["isDeleted"].asBoolean)
    }

    @Test
    fun buysCashOnDeliveryThenPostsAndOpensTheOrder() {
        val (a, f) = pending(1)
        val b = f.binding
        b.btnBuy.performClick()
        // Buy without a chosen service only shows a toast.
        assertEquals("Please choose payment service", ShadowToast.getTextOfLatestToast())
        b.rdCod.performClick()
        b.btnBuy.performClick()
        var started: Intent? = null
        waitUntil { shadowOf(a).nextStartedActivity?.also { started = it } != null }
        assertTrue(server.server.posted(1))
        // Buying with cash on delivery stores service id 7.
        assertTrue(paidWith(1, 7))
        assertEquals(1, started!!.getIntExtra("orderID", 0))
        assertTrue(a.isFinishing)
    }

    @Test
    fun paymentServiceOpensItsScreenOrTheGatewayChooser() {
        val (a, f) = pending(1)
        val nav = host(a).navController
        // Grid without COD: 0 bank, 1 KBZPay (manual + gateway), 2 WavePay.
        row(f.binding.rvPaymentService, 0).performClick()
        assertEquals(R.id.bankPaymentFragment, nav.currentDestination!!.id)
        nav.popBackStack()
        shown(f)
        row(f.binding.rvPaymentService, 2).performClick()
        assertEquals(R.id.paymentFragment, nav.currentDestination!!.id)
        nav.popBackStack()
        shown(f)
        row(f.binding.rvPaymentService, 1).performClick()
        // Position 1 opens a chooser dialog instead of navigating.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ImageView>(R.id.ivPayManualOrGateway1).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(R.id.paymentFragment, nav.currentDestination!!.id)
        // Choosing manual dismisses the dialog and stores the grid service with id 2, the same id
        // the manual cart payment stores.
        assertEquals(2, ViewModelProvider(a).get(OrderDetailViewModel::class.java).paymentServiceGateWay.id)
    }

    @Test
    fun expandsAndCollapsesTheItems() {
        val b = pending(1).second.binding
        // The items start expanded, so the first click collapses them and marks the toggle as
        // selected.
        b.expOrderDetail.performClick()
        assertEquals(View.GONE, b.layoutOrderItems.visibility)
        assertTrue(b.expOrderDetail.isSelected)
        b.expOrderDetail.performClick()
        assertEquals(View.VISIBLE, b.layoutOrderItems.visibility)
    }

    @Test
    fun deletedOrderRefusesEachAction() {
        // Cancels order 1 first so that every action meets a deleted order.
        server.call("POST", "api/orders/cancel", """{"orderId":1}""")
        val (a, f) = pending(1)
        val b = f.binding
        assertEquals(View.VISIBLE, b.layoutOrderCancelPendingOD.visibility)
        b.btnCancelOrderPOD.performClick()
        // No confirmation dialog appears for a deleted order.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        b.rdCod.performClick()
        b.btnBuy.performClick()
        row(b.rvPaymentService, 0).performClick()
        assertEquals(R.id.pendingOrderDetailFragment, host(a).navController.currentDestination!!.id)
        // Cancel, Buy and the grid tap give three toasts in all, the last being the refusal, and
        // the grid tap does not navigate.
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals("Already canceled this order!", ShadowToast.getTextOfLatestToast())
        // No cash-on-delivery payment was stored.
        assertFalse(paidWith(1, 7))
    }

    @Test
    fun showsPurchasedOrderWithItsVoucherLines() {
        // Order 2 opened as purchased shows its voucher in the activity's own views.
        val a = open(2, purchased = true)
        val voucher = a.findViewById<TextView>(R.id.tvVoucherNoOD)
        waitUntil { voucher.text.contains("V-0002") }
        assertEquals("Status: Sent", a.findViewById<TextView>(R.id.tvOrderStatusOD).text.toString())
        assertEquals("Order date: 20 Dec 2025", a.findViewById<TextView>(R.id.tvOrderDateOD).text.toString())
        assertTrue(a.findViewById<TextView>(R.id.tvDeliveryOD).text.contains("No. 25, Baho Road"))
        assertTrue(a.findViewById<TextView>(R.id.tvAmountsOD).text.endsWith("Total: 135,100 MMK"))
        val rv = a.findViewById<RecyclerView>(R.id.rvPosItems)
        assertEquals(2, rv.adapter!!.itemCount)
        val first = row(rv, 0)
        assertEquals("2", first.findViewById<TextView>(R.id.tv_pos_item_qty).text.toString())
        // The line price shows digits with thousands separators and no currency suffix.
        assertEquals("123,500", first.findViewById<TextView>(R.id.tv_pos_item_productPrice).text.toString())
    }
}
