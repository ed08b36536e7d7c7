/*
 * Drives the cart, pending-order and reward-cart flows through the manual, bank and gateway
 * payment screens under Robolectric, against the server that ShopServerRule provides for each
 * test. Each test builds an activity and uses waitUntil to wait until its view model or list has
 * loaded from the server. It then picks a payment service, fills the phone or account field and a
 * receipt, and presses Pay; payOpens checks that the order detail starts and the payment activity
 * finishes. Outcomes are read back from the server through order and payment, so the assertions
 * cover what was stored and not only what was shown. After each navigation, shown must be called
 * again, because it idles the main looper before reading the current fragment.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.ShopServerRule
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.tyre78buyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.tyre78buyer.ui.orderdetail.PendingOrderDetailFragment
import com.jalroza.tyre78buyer.ui.productdetail.ProductDetailActivity
import com.jalroza.tyre78buyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The manual, bank and KBZPay screens, for the cart, a pending order and the reward cart. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {
    /**
     * Tests read stored orders through call, and one test stops the inner server to force a load
     * failure.
     */
    @get:Rule val server = ShopServerRule()

    /**
     * The toast expected when Pay is pressed with both the receipt and the phone or account field
     * empty; the manual and the bank refusal tests both use it.
     */
    private val fill = "အချက်အလက်များ ဖြည့်သွင်းပါ။"
    /**
     * The toast expected when the phone or account number passes its check but no receipt has been
     * encoded.
     */
    private val receipt = "ကျေးဇူးပြု၍ ပြေစာ ထည့်သွင်းပါ။"

    /**
     * Idling the looper first lets pending navigation commit; without it primaryNavigationFragment
     * could still be the previous destination. The cast to T is unchecked, so a wrong type fails
     * only where the caller uses the result.
     */
    private fun <T : Fragment> shown(a: FragmentActivity, host: Int): T {
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        return (a.supportFragmentManager.findFragmentById(host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as T
    }

    /**
     * The provider is scoped to the activity, so it returns the instance the activity's fragments
     * share; tests can therefore set encodedImage directly and change what Pay reports.
     */
    private fun <T : androidx.lifecycle.ViewModel> vm(a: FragmentActivity, c: Class<T>) = ViewModelProvider(a).get(c)

    /** The cart, loaded, and its payment service at [position] (0 bank, 1 KBZPay, 2 WavePay) chosen. */
    private fun cartWith(position: Int): CartActivity {
        val a = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        // Waits until the three grid services have loaded, so the position passed to onItemChoose
        // refers to a loaded service.
        waitUntil { vm(a, CartViewModel::class.java).cartData.newPaymentService.size == 3 }
        // Calls the handler directly instead of tapping a row. Position 2 leads straight to
        // PaymentFragment, 0 to BankPaymentFragment, and 1 to a dialog that chooses between the
        // manual screen and the gateway.
        shown<CartFragment>(a, R.id.navHostCartFragment).onItemChoose(position)
        return a
    }

    /** Pending order 1, loaded, and its payment service at [position] chosen. */
    private fun pendingWith(position: Int): OrderDetailActivity {
        // Order 1 is a seeded pending order; waiting on its orderId ensures its detail has arrived
        // before a service is chosen.
        val a = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderID", 1)).setup().get()
        waitUntil { vm(a, OrderDetailViewModel::class.java).pendingODData.orderId == 1 }
        shown<PendingOrderDetailFragment>(a, R.id.navHostOrderDetailFragment).onItemChoose(position)
        return a
    }

    /** Redeem on the reward detail of the cap (901: 500 points, 8,000 Ks), then its reward cart, loaded. */
    private fun rewardCart(): CartActivity {
        // Opening the detail with the reward value of from gives it btnRedeem. The click only
        // records an intent, so that intent is used to build the CartActivity by hand.
        val detail = Robolectric.buildActivity(ProductDetailActivity::class.java, ProductDetailActivity.newIntent(
            RuntimeEnvironment.getApplication()).putExtra("productID", 901).putExtra("from", "rewardProductDetail")).setup().get()
        detail.findViewById<View>(R.id.btnRedeem).performClick()
        val a = Robolectric.buildActivity(CartActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // The reward service list appears only in the reward layout; the safe call covers the wait
        // before that layout exists.
        waitUntil { a.findViewById<RecyclerView>(R.id.rvRewardPaymentType)?.adapter != null }
        return a
    }

    /**
     * Rows are bound only after a measure and layout pass, so without this
     * findViewHolderForAdapterPosition returns null.
     */
    private fun laidOut(rv: RecyclerView) = rv.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /** The reward cart with its payment service at [position] (0 bank, 1 KBZPay, 2 WavePay) tapped. */
    private fun rewardCartWith(position: Int): CartActivity {
        val a = rewardCart()
        // Unlike cartWith, this is a real row tap, because the reward cart lists its services in
        // its own RecyclerView.
        laidOut(a.findViewById(R.id.rvRewardPaymentType)).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return a
    }

    private fun order(id: Int): JsonObject = server.call("GET", "api/orders/$id")

    /**
     * Takes the last paymentInfo entry, so on an order with several payments it reads the latest
     * in the server's order.
     */
    private fun payment(id: Int) = order(id).getAsJsonArray("paymentInfo").last().asJsonObject

    /**
     * setText runs the field's watchers, so validation such as the phone error is applied as if
     * the text were typed.
     */
    private fun type(f: Fragment, id: Int, text: String) = f.requireView().findViewById<EditText>(id).setText(text)

    private fun pay(f: Fragment) = f.requireView().findViewById<View>(R.id.btnPay).performClick()

    /** Pay, then the order detail of the order [id] opens in place of the payment screen. */
    private fun payOpens(a: Activity, f: Fragment, id: Int) {
        pay(f)
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is captured inside the wait; a
        // second read after a successful check would give null.
        waitUntil { shadowOf(a).nextStartedActivity?.also { started = it } != null }
        assertEquals(OrderDetailActivity::class.java.name, started!!.component!!.className)
        assertEquals(id, started!!.getIntExtra("orderID", 0))
        assertTrue(a.isFinishing)
    }

    /** A receipt from the gallery: a content Uri whose content is the bytes 1, 2, 3 ("AQID" in Base64). */
    private fun pickFromGallery(f: Fragment) {
        // Registers content for the Uri so the fragment can read it through its ContentResolver.
        // The result is then fed straight to onActivityResult.
        val uri = Uri.parse("content://receipts/1")
        shadowOf(f.requireContext().contentResolver).registerInputStreamSupplier(uri) { byteArrayOf(1, 2, 3).inputStream() }
        f.onActivityResult(1000, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * The camera result carries a Bitmap in the data extra rather than a Uri; an 8 by 8 bitmap is
     * enough to produce a non-empty encoding.
     */
    private fun takePhoto(f: Fragment) = f.onActivityResult(2000, Activity.RESULT_OK,
        Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))

    /**
     * Reads the latest toast right after the click, with no wait, which works because validation
     * toasts appear before any server call.
     */
    private fun toastAfterPay(f: Fragment): String? {
        pay(f)
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun manualPaymentFromCartCreatesTheOrderWithTheGalleryReceipt() {
        val a = cartWith(2)
        val f = shown<PaymentFragment>(a, R.id.navHostCartFragment)
        // Waits for service 2's account text to load before the form is filled.
        waitUntil { f.binding.tvAccountNumber.text.toString() == "09780044556 (Daw Hnin Wai)" }
        type(f, R.id.etPaymentPhone, "9791234567")
        pickFromGallery(f)
        // The bytes 1, 2, 3 encode to AQID, which shows that the gallery receipt reached the
        // shared view model.
        assertEquals("AQID", vm(a, CartViewModel::class.java).encodedImage)
        // A cart purchase creates a new order, numbered 3 after the two seeded orders.
        payOpens(a, f, 3)
        assertEquals(3, payment(3)["paymentServiceId"].asInt)
        // The stored image URL combines the test server's port with the new voucher number, which
        // checks that the receipt was uploaded with the order.
        assertEquals("http://127.0.0.1:${server.server.port()}/receipts/V-0003-1.jpg", payment(3)["approvalImage"].asString)
    }

    @Test
    fun manualPaymentPurchasesThePendingOrderWithTheCameraReceipt() {
        val a = pendingWith(2)
        val f = shown<PaymentFragment>(a, R.id.navHostOrderDetailFragment)
        type(f, R.id.etPaymentPhone, "9791234567")
        takePhoto(f)
        // The camera receipt lands in the order detail view model, not in CartViewModel.
        assertTrue(vm(a, OrderDetailViewModel::class.java).encodedImagePOD.isNotEmpty())
        payOpens(a, f, 1)
        // Grid position 2 stores service id 3 in both the cart flow and the pending-order flow.
        assertEquals(3, payment(1)["paymentServiceId"].asInt)
    }

    @Test
    fun rewardCartShowsTheRewardWithDeliveryAndAllServicesButCashOnDelivery() {
        val a = rewardCart()
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Tyre78 Cap", "500 Points", "8,000 Ks"), listOf(R.id.tvName, R.id.rewardItemPoint, R.id.rewardItemCost).map(::text))
        assertTrue(text(R.id.tvRewardAddress).startsWith("No. 25, Baho Road , Kamayut"))
        assertEquals("Delivery fee: 2,000 Ks", text(R.id.tvRewardDeliveryFee))
        // The total is the 8,000 Ks cost plus the 2,000 Ks delivery fee.
        assertEquals("Total: 10,000 Ks", text(R.id.tvRewardTotal))
        val services = laidOut(a.findViewById(R.id.rvRewardPaymentType))
        // Only three services are listed, because cash on delivery is left out of the reward cart.
        assertEquals(listOf("Bank Transfer", "KBZPay", "WavePay"),
            (0 until services.childCount).map { services.getChildAt(it).findViewById<TextView>(R.id.tvPaymentServiceName).text.toString() })
        // btnDelete closes the reward cart activity.
        a.findViewById<View>(R.id.btnDelete).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun manualPaymentRedeemsTheRewardCartWithTheManualKbzPay() {
        val a = rewardCartWith(1)
        val f = shown<PaymentFragment>(a, R.id.navHostCartFragment)
        // The payment screen shows the reward total, which is the cost plus delivery.
        assertEquals("10,000 Ks", f.binding.tvTotal.text.toString())
        type(f, R.id.etPaymentPhone, "9791234567")
        pickFromGallery(f)
        payOpens(a, f, 3)
        assertEquals(901, order(3).getAsJsonArray("orderItem")[0].asJsonObject["productId"].asInt)
        // Position 1 taken on the manual route stores service id 2, whereas the gateway route for
        // the same position stores 8.
        assertEquals(2, payment(3)["paymentServiceId"].asInt)
    }

    @Test
    fun rewardRedeemShowsTheServersRefusal() {
        // Spends 6 × 500 = 3,000 points beforehand, which leaves 0, so the later redeem of one
        // 500-point reward must be refused.
        val spend = """{"deliveryInfo":{"cityId":1,"townshipId":101},"productInfo":[{"productId":901,"qty":6}]}"""
        assertEquals(200, server.call("POST", "api/reward-orders", spend)["code"].asInt)
        val a = rewardCartWith(2)
        val f = shown<PaymentFragment>(a, R.id.navHostCartFragment)
        type(f, R.id.etPaymentPhone, "9791234567")
        pickFromGallery(f)
        pay(f)
        // Waits, because the refusal arrives from the server rather than from local validation.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Not enough points: 500 needed, 0 left", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun manualPaymentRefusesMissingOrWrongDetails() {
        // English is switched on; the committed preference is read when the activity is set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("tyre78_language", 0).edit().putBoolean("english", true).commit()
        val a = cartWith(2)
        val f = shown<PaymentFragment>(a, R.id.navHostCartFragment)
        val cart = vm(a, CartViewModel::class.java)
        // Checks run in a fixed order: nothing entered gives fill; a receipt without a phone gives
        // the phone-missing text; a phone that fails the check gives its own text; a valid phone
        // without a receipt gives receipt.
        assertEquals(fill, toastAfterPay(f))
        cart.encodedImage = "AQID"
        assertEquals("ငွေလွှဲထားသော ဖုန်းနံပါတ်ထဲ့သွင်းပါ။", toastAfterPay(f))
        // 0912345678 fails the check that the field applies while typing, which sets its error
        // text; the later 91234567 passes.
        type(f, R.id.etPaymentPhone, "0912345678")
        assertEquals(f.getString(R.string.phone_check_eng), f.binding.etPaymentPhone.error)
        assertEquals("မှန်ကန်သော ဖုန်းနံပါတ်ကို ထည့်သွင်းပါ", toastAfterPay(f))
        type(f, R.id.etPaymentPhone, "91234567")
        cart.encodedImage = ""
        assertEquals(receipt, toastAfterPay(f))
        // Idling the looper lets any delayed navigation run before the test asserts that nothing
        // started.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /** The bank screen on [a] once its banks are listed, with the second bank (CB) chosen. */
    private fun bankScreen(a: FragmentActivity, host: Int): BankPaymentFragment {
        val f = shown<BankPaymentFragment>(a, host)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rvBankList)
        // Waits until the three banks have loaded from the server, since rows can only be tapped
        // once bound.
        waitUntil { rv.adapter?.itemCount == 3 }
        // Tapping position 1 selects the second bank, fills its account number and sets
        // selectedBankID to 2.
        laidOut(rv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Lays the list out again so the selection is read from the row as it is now bound.
        assertTrue(laidOut(rv).findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        assertEquals("0010-6000-1234", f.binding.tvBankAccountNumberHolder.text.toString())
        return f
    }

    @Test
    fun bankScreenShowsItselfAndTheErrorWhenItsBanksFailToLoad() {
        val a = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        waitUntil { vm(a, CartViewModel::class.java).cartData.newPaymentService.size == 3 }
        // Stops the server after the cart has loaded but before the bank screen asks for its
        // banks, so only that request fails.
        server.server.stop()
        shown<CartFragment>(a, R.id.navHostCartFragment).onItemChoose(0)
        val f = shown<BankPaymentFragment>(a, R.id.navHostCartFragment)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // After the failure the screen stays visible and the error appears only as a toast.
        assertEquals(View.VISIBLE, f.binding.root.visibility)
    }

    @Test
    fun bankPaymentFromCartCreatesTheOrderForTheChosenBank() {
        val a = cartWith(0)
        val f = bankScreen(a, R.id.navHostCartFragment)
        assertEquals(2, vm(a, CartViewModel::class.java).selectedBankID)
        // The bank field takes a 16-digit account number; the refusal test shows that 15 digits
        // are rejected.
        type(f, R.id.etPaymentPhone, "1234567890123456")
        pickFromGallery(f)
        payOpens(a, f, 3)
        // A bank payment stores service id 5 in the cart, pending-order and reward flows alike.
        assertEquals(5, payment(3)["paymentServiceId"].asInt)
    }

    @Test
    fun bankPaymentPurchasesThePendingOrder() {
        val a = pendingWith(0)
        val f = bankScreen(a, R.id.navHostOrderDetailFragment)
        type(f, R.id.etPaymentPhone, "1234567890123456")
        takePhoto(f)
        payOpens(a, f, 1)
        assertEquals(5, payment(1)["paymentServiceId"].asInt)
    }

    @Test
    fun bankPaymentRedeemsTheRewardCart() {
        val a = rewardCartWith(0)
        val f = bankScreen(a, R.id.navHostCartFragment)
        type(f, R.id.etPaymentPhone, "1234567890123456")
        takePhoto(f)
        payOpens(a, f, 3)
        assertEquals(5, payment(3)["paymentServiceId"].asInt)
    }

    @Test
    fun bankPaymentRefusesMissingOrWrongDetails() {
        val a = cartWith(0)
        val f = bankScreen(a, R.id.navHostCartFragment)
        // The order of checks matches the manual screen, with account-number texts in place of the
        // phone ones; 15 digits fail and 16 pass.
        assertEquals(fill, toastAfterPay(f))
        vm(a, CartViewModel::class.java).encodedImage = "AQID"
        assertEquals("ဘဏ်အကောင့်နံပါတ် ထဲ့သွင်းပါ", toastAfterPay(f))
        type(f, R.id.etPaymentPhone, "123456789012345")
        assertEquals("မှန်ကန်သော ဘဏ်အကောင့်နံပါတ်ကို ထဲ့သွင်းပါ", toastAfterPay(f))
        type(f, R.id.etPaymentPhone, "1234567890123456")
        vm(a, CartViewModel::class.java).encodedImage = ""
        assertEquals(receipt, toastAfterPay(f))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /** Chooses the KBZPay gateway in the two-way dialog, then Pay on the KBZPay screen shows the transaction. */
    private fun kpay(a: FragmentActivity, host: Int): Fragment {
        // ivPayManualOrGateway2 picks the gateway; ivPayManualOrGateway1, used in the order detail
        // test, picks the manual screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivPayManualOrGateway2).performClick()
        val f = shown<KPayFragment>(a, host)
        pay(f)
        val result = f.requireView().findViewById<TextView>(R.id.tvKPayResult)
        // Pay posts to the server; the result text begins with the transaction id only once the
        // reply has arrived.
        waitUntil { result.text.startsWith("Transaction ID: TXN") }
        return f
    }

    @Test
    fun kbzPayFromCartPlacesTheOrderAndReportsItUnpaid() {
        val a = cartWith(1)
        val f = kpay(a, R.id.navHostCartFragment)
        assertTrue(f.requireView().findViewById<TextView>(R.id.tvKPayResult).text.contains("Amount: 491,300 Ks"))
        // The gateway stores service id 8 on the new order as soon as the transaction is created.
        assertEquals(8, payment(3)["paymentServiceId"].asInt)
        val check = f.requireView().findViewById<View>(R.id.btnCheckPayment)
        assertEquals(View.VISIBLE, check.visibility)
        // Checking the payment reports it as incomplete and opens nothing, so the screen stays in
        // place.
        check.performClick()
        val status = f.requireView().findViewById<TextView>(R.id.tvKPayStatus)
        waitUntil { status.text.startsWith("The payment is not complete") }
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun kbzPayPurchasesThePendingOrder() {
        val a = pendingWith(1)
        kpay(a, R.id.navHostOrderDetailFragment)
        assertEquals(8, payment(1)["paymentServiceId"].asInt)
    }
}
