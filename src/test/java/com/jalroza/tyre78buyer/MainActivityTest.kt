/*
 * Robolectric tests of the home screen against the replacement shop server that ShopServerRule
 * starts fresh for each test. They wait for the popular and promotion lists to load, compare the
 * names shown with the server's seed order, and check which activity and product id each tap
 * starts. The last test stops the server first, so the screen's requests fail and a toast must
 * appear.
 */
package com.jalroza.tyre78buyer

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.ui.cart.CartActivity
import com.jalroza.tyre78buyer.ui.order.OrderHistoryActivity
import com.jalroza.tyre78buyer.ui.productdetail.ProductDetailActivity
import com.jalroza.tyre78buyer.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = ShopServerRule()

    /**
     * Lays the list out at 1080x1920 and scrolls to each position in turn, so every row gets a
     * view holder even if it lies past the visible area.
     */
    private fun RecyclerView.names(nameId: Int): List<String> {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return (0 until adapter!!.itemCount).map {
            scrollToPosition(it)
            layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(nameId).text.toString()
        }
    }

    @Test
    fun showsPopularItemsAndPromotionsAndOpensTheTappedProduct() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val popular = activity.findViewById<RecyclerView>(R.id.rvPopular)
        val promotions = activity.findViewById<RecyclerView>(R.id.rvPromotion)
        // Adapters are set only once the server answers, and those answers arrive through the main
        // looper that waitUntil runs.
        waitUntil { popular.adapter != null && promotions.adapter != null }

        assertEquals(listOf("Digital Tyre Pressure Gauge", "Michelin Primacy 4", "Bridgestone Turanza T005",
            "Michelin Pilot Street 2", "Dunlop SP Sport LM705", "Yokohama Geolandar A/T G015"),
            popular.names(R.id.tvPopularItemName))
        assertEquals(listOf("Michelin Primacy 4", "Dunlop SP Sport LM705", "Michelin Pilot Street 2",
            "Digital Tyre Pressure Gauge"), promotions.names(R.id.tvPromoName))

        // The last popular row, "Yokohama Geolandar A/T G015", must open the product detail with
        // productID 4.
        popular.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        var started = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
        assertEquals(4, started.getIntExtra("productID", 0))

        // The fourth promotion row, "Digital Tyre Pressure Gauge", must open the detail with
        // productID 7.
        promotions.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        started = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
        assertEquals(7, started.getIntExtra("productID", 0))
    }

    @Test
    fun buttonsOpenSearchCartAndOrderHistory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // nextStartedActivity removes the intent it returns, so each pass sees only the activity
        // its own click started.
        for ((button, screen) in listOf(R.id.btnSearch to SearchActivity::class.java,
            R.id.btnCart to CartActivity::class.java, R.id.btnOrderHistory to OrderHistoryActivity::class.java)) {
            activity.findViewById<TextView>(button).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun showsTheErrorWhenTheServerIsDown() {
        // With the server stopped before the activity starts, its first requests fail. Only the
        // presence of a toast is checked, not its words.
        server.server.stop()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }
}
