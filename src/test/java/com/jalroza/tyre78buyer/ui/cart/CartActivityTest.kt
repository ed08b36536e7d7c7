/*
 * Robolectric tests of the cart screen and its navigation graph against the replacement shop
 * server. Each test opens CartActivity with English chosen and waits for the net amount to appear.
 * It then acts on rows, dialogs and buttons and checks both the screen and the server's cart or
 * orders through ShopServerRule.call. Lists are measured and laid out on demand so their rows have
 * view holders, and every wait runs the main looper through waitUntil. Some tests change the
 * server's cart before open, so the screen loads that state.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.MainActivity
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.ShopServerRule
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.tyre78buyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CartActivityTest {
    @get:Rule val server = ShopServerRule()

    private lateinit var activity: CartActivity

    /** Seed cart: 2 x 166,500 + 1 x 127,500 + 3 x 9,600 (promote prices) + 2,000 delivery. */
    private fun open(): CartActivity {
        // commit, not apply, so the flag is written before the activity reads the language file
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("tyre78_language", Context.MODE_PRIVATE)
            .edit().putBoolean("english", true).commit()
        activity = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        // The net amount stays empty until the cart answer is bound, so its text marks the load as
        // finished.
        waitUntil { text(R.id.etNetAmount).isNotEmpty() }
        return activity
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun nav(): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostCartFragment) as NavHostFragment).navController

    private fun list(id: Int): RecyclerView = activity.findViewById<RecyclerView>(id).apply {
        // An exact width and an at-most height let the RecyclerView lay out and hold all its rows.
        // This runs on every lookup, so changes after a click are laid out before rows are read.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
    }

    private fun row(position: Int): View = list(R.id.rvSelectedProductListSC).findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Clicking the positive button of the newest dialog takes the same path as the user's OK.
     */
    private fun okLatestDialog() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Sku id and quantity pairs in the server's order, read directly so the check does not depend
     * on the screen.
     */
    private fun serverQuantities() =
        server.call("GET", "api/cart").getAsJsonArray("productInfo").map { it.asJsonObject.let { p -> p["skuId"].asInt to p["qty"].asInt } }

    @Test
    fun loadsTheCartWithPromotePricesDeliveryAmountAndPaymentsWithoutCashOnDelivery() {
        open()
        assertEquals(3, list(R.id.rvSelectedProductListSC).adapter!!.itemCount)
        // 2 x 166,500 = 333,000, plus 127,500 gives 460,500, plus 3 x 9,600 = 28,800 gives
        // 489,300, plus 2,000 delivery gives 491,300.
        assertEquals("491,300 Ks", text(R.id.etNetAmount))
        assertTrue(text(R.id.tvDeliveryAddressSC).startsWith("No. 25, Baho Road , Kamayut"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutCOD).visibility)
        // The list of services has no id 7, which the buy test shows is the cash-on-delivery
        // service; cash on delivery has its own visible row instead.
        assertEquals(listOf(5, 2, 3), activity.viewModelOfCart().cartData.newPaymentService.map { it.id })
        assertEquals(3, list(R.id.rvPaymentType).adapter!!.itemCount)
    }

    @Test
    fun plusAndMinusChangeTheQuantityAndNetAmount() {
        open()
        // Row 2 is the 9,600 item. Going from 3 to 4 adds 9,600, so 491,300 becomes 500,900.
        // Dropping row 0 from 2 to 1 then takes off 166,500, giving 334,400.
        row(2).findViewById<View>(R.id.btnCartItemIncrease).performClick()
        assertEquals("4", row(2).findViewById<TextView>(R.id.tvCartItemQty).text.toString())
        assertEquals("500,900 Ks", text(R.id.etNetAmount))
        row(0).findViewById<View>(R.id.btnCartItemDecrease).performClick()
        assertEquals("1", row(0).findViewById<TextView>(R.id.tvCartItemQty).text.toString())
        assertEquals("334,400 Ks", text(R.id.etNetAmount))
    }

    @Test
    fun deleteAsksThenRemovesTheItemOnTheServer() {
        open()
        // Row 1 is the 127,500 item, so the net becomes 491,300 - 127,500 = 363,800. The wait
        // covers both the server and the screen, since each updates after its own request.
        row(1).findViewById<View>(R.id.btnCartItemDelete).performClick()
        okLatestDialog()
        waitUntil { serverQuantities().size == 2 && text(R.id.etNetAmount) == "363,800 Ks" }
        assertEquals(listOf(101 to 2, 701 to 3), serverQuantities())
        assertEquals(2, list(R.id.rvSelectedProductListSC).adapter!!.itemCount)
    }

    @Test
    fun clearAsksThenEmptiesTheCart() {
        open()
        activity.findViewById<View>(R.id.tvClearCart).performClick()
        okLatestDialog()
        waitUntil { activity.findViewById<View>(R.id.tvNoProductInCart).visibility == View.VISIBLE }
        assertEquals(emptyList<Pair<Int, Int>>(), serverQuantities())
    }

    @Test
    fun backSavesTheCartThenOpensMain() {
        open()
        // The increase is only local until back is pressed. Quantity 4 for sku 701 on the server
        // afterwards shows that back sent it.
        row(2).findViewById<View>(R.id.btnCartItemIncrease).performClick()
        activity.findViewById<View>(R.id.iconBackCart).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(listOf(101 to 2, 301 to 1, 701 to 4), serverQuantities())
    }

    private fun openedOrderDetail(): Int {
        // Buying finishes the cart screen and starts the order detail with the new orderID. The
        // wait on posted confirms the server recorded the post before the emptied cart is checked.
        waitUntil { activity.isFinishing }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, started.component!!.className)
        val orderId = started.getIntExtra("orderID", 0)
        waitUntil { server.server.posted(orderId) }
        assertEquals(emptyList<Pair<Int, Int>>(), serverQuantities())
        return orderId
    }

    @Test
    fun buyWithCashOnDeliveryCreatesPostsAndOpensTheOrder() {
        open()
        // Checking rdCod chooses cash on delivery. The order is expected to carry payment service
        // 7 and the full net amount of 491,300.
        activity.findViewById<CheckBox>(R.id.rdCod).isChecked = true
        activity.findViewById<View>(R.id.btnBuy).performClick()
        val detail = server.call("GET", "api/orders/${openedOrderDetail()}")
        assertEquals(7, detail.getAsJsonArray("paymentInfo")[0].asJsonObject["paymentServiceId"].asInt)
        assertEquals(491300.0, detail["netAmt"].asDouble, 0.0)
    }

    @Test
    fun postOrderCreatesPostsAndOpensTheOrder() {
        // Adds a fourth item on the server before opening, so the screen loads it. Posting the
        // order then creates an order with no payment info.
        server.call("POST", "api/cart/items", """{"productId":4,"qty":1,"skuId":401}""")
        open()
        activity.findViewById<View>(R.id.btnPostOrder).performClick()
        val orderId = openedOrderDetail()
        assertEquals(0, server.call("GET", "api/orders/$orderId").getAsJsonArray("paymentInfo").size())
    }

    @Test
    fun anEmptyCartIsRefused() {
        // The cart is emptied on the server before open. Buying must then show a toast, keep the
        // screen open and create no order, so order 3 still answers 404.
        server.call("PUT", "api/cart", """{"productCarts":[]}""")
        open()
        activity.findViewById<CheckBox>(R.id.rdCod).isChecked = true
        activity.findViewById<View>(R.id.btnBuy).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u1005\u103b\u1031\u1038"))
        assertFalse(activity.isFinishing)
        assertEquals(404, server.call("GET", "api/orders/3")["code"].asInt)
    }

    @Test
    fun choosingAPaymentServiceOpensItsScreen() {
        open()
        // Taps a payment row and, when a gateway is given, taps the first or second option in the
        // dialog that follows. It records the destination reached, goes back, and waits for the
        // cart to reload with its three payment rows before the next choice.
        fun choose(position: Int, gateway: Int = 0): Int? {
            list(R.id.rvPaymentType).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            if (gateway != 0) {
                val ids = listOf(R.id.ivPayManualOrGateway1, R.id.ivPayManualOrGateway2)
                ShadowDialog.getLatestDialog().findViewById<View>(ids[gateway - 1]).performClick()
            }
            val destination = nav().currentDestination?.id
            nav().navigateUp()
            waitUntil { text(R.id.etNetAmount).isNotEmpty() && list(R.id.rvPaymentType).childCount == 3 }
            return destination
        }
        assertEquals(R.id.bankPaymentFragmentCart, choose(0))
        assertEquals(R.id.paymentFragmentCart, choose(2))
        // Row 1 asks for a gateway. The first option stays on the generic payment screen and
        // stores gateway id 2, while the second opens the KPay screen and stores id 8.
        assertEquals(R.id.paymentFragmentCart, choose(1, gateway = 1))
        assertEquals(2, activity.viewModelOfCart().paymentServiceGateWay.id)
        assertEquals(R.id.KPayFragmentCart, choose(1, gateway = 2))
        assertEquals(8, activity.viewModelOfCart().paymentServiceGateWay.id)
    }

    @Test
    fun deliveryAddressIsPickedSavedAndShownInTheCart() {
        open()
        activity.findViewById<View>(R.id.icEditAddressSC).performClick()
        // The spinners exist only once the address destination is shown, hence the nullable
        // lookup. Three townships for the first city mark the form as loaded.
        waitUntil { activity.findViewById<Spinner?>(R.id.spTownship)?.adapter?.count == 3 }
        val city = activity.findViewById<Spinner>(R.id.spCity)
        val town = activity.findViewById<Spinner>(R.id.spTownship)
        assertEquals(0, city.selectedItemPosition)
        city.setSelection(2) // Naypyitaw: Zabuthiri, Pyinmana
        // Changing the city reloads the townships; two are expected for the chosen city.
        waitUntil { town.adapter?.count == 2 }
        town.setSelection(1)
        activity.findViewById<EditText>(R.id.etAddress).setText("No. 9, Yaza Htarni Road")
        activity.findViewById<View>(R.id.btnSaveAddress).performClick()
        waitUntil { nav().currentDestination?.id == R.id.cartFragment && text(R.id.tvDeliveryAddressSC).isNotEmpty() }
        // The address shown joins the street, the township and the city. The server must now hold
        // township 302 for this cart.
        assertEquals("No. 9, Yaza Htarni Road , Pyinmana\u104a Naypyitaw", text(R.id.tvDeliveryAddressSC))
        assertEquals(302, server.call("GET", "api/cart").getAsJsonObject("deliveryInfo")["townshipId"].asInt)
    }

    @Test
    fun deliveryDateOffersFreeSlotsAndSavesThePickedOne() {
        open()
        activity.findViewById<View>(R.id.icEditDeliveryDate).performClick()
        waitUntil { activity.findViewById<ListView?>(R.id.lvDeliverySlot)?.adapter?.count == 6 } // days 1 and 2 ahead, 3 times each
        val slots = activity.findViewById<ListView>(R.id.lvDeliverySlot)
        val day = { n: Int -> SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, n) }.time) }
        // Slots come in day-then-time order, so index 3 is the first slot of day 2, which is full
        // and disabled. Index 4 is day 2's 12:00-15:00 slot.
        assertEquals("${day(2)} 09:00-12:00 (full)", slots.adapter.getItem(3))
        assertFalse(slots.adapter.isEnabled(3))
        assertTrue(slots.adapter.isEnabled(4))
        // A null view still reaches the list's item click listener with position 4.
        slots.performItemClick(null, 4, 4)
        waitUntil { nav().currentDestination?.id == R.id.cartFragment && text(R.id.tvDeliveryDate).isNotEmpty() }
        assertEquals("${day(2)}(12:00-15:00)", text(R.id.tvDeliveryDate))
    }
}

/**
 * Uses the activity as the owner, so it returns the same view model instance the screen uses, not
 * a new one.
 */
private fun CartActivity.viewModelOfCart() = ViewModelProvider(this).get(CartViewModel::class.java)
