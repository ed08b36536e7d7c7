/*
 * Robolectric tests that open ProductDetailActivity for a product id against the ShopServerRule
 * server and check what the screen shows: prices and promotion, SKU, tags, related products,
 * adding to the cart, the activities that taps start, and an unknown id. The views fill only after
 * the server answers, so each test polls with waitUntil before asserting. The helpers share one
 * pattern. open builds the activity with the productID extra. rows forces a measure and layout so
 * a RecyclerView creates its child rows. started performs a click and reads the next activity
 * start that the shadow recorded.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.ShopServerRule
import com.jalroza.tyre78buyer.data.BaseRepository
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.cart.CartActivity
import com.jalroza.tyre78buyer.ui.search.SearchActivity
import com.jalroza.tyre78buyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductDetailFragmentTest {
    /**
     * JUnit reads rules only through public fields or methods, so the annotation goes on the
     * property's getter. The tests also read server.server.port() from it to build the expected
     * image URLs.
     */
    @get:Rule val server = ShopServerRule()

    /**
     * setup() drives the activity through create, start, resume and visible, so its views exist
     * when get() returns; data from the server still arrives later.
     */
    private fun open(productID: Int) = Robolectric.buildActivity(
        ProductDetailActivity::class.java,
        ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("productID", productID)
    ).setup().get()

    private fun ProductDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Under Robolectric nothing measures or lays out a RecyclerView, so it creates no children and
     * childCount stays 0. The 1080 by 1920 bounds decide how many rows become children.
     */
    private fun rows(rv: RecyclerView): RecyclerView {
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        return rv
    }

    /**
     * click defaults to clicking the view itself; callers pass a lambda to click a row inside a
     * list instead. nextStartedActivity removes and returns the oldest recorded start, so each
     * call reads the start its own click caused.
     */
    private fun ProductDetailActivity.started(id: Int, click: (View) -> Unit = { it.performClick() }): Intent {
        click(findViewById(id))
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun showsProductWithPromotionTagsRelatedProductsAndCartCount() {
        val a = open(1)
        // The wait covers both the product fields and the cart count, which can fill at different
        // times; "3" is the count before anything is added.
        waitUntil { a.text(R.id.tvSkuValue).isNotEmpty() && a.text(R.id.tvProductCountPDetail) == "3" }
        assertEquals("Michelin Primacy 4", a.text(R.id.tvProductName))
        // 10% off 185,000 gives 185000 × 90 / 100 = 166,500, the same rounding as
        // Shop.promotePrice.
        assertEquals("166,500 Ks", a.text(R.id.tvPrice))
        val original = a.findViewById<TextView>(R.id.tvOriginalPrice)
        assertEquals("185,000 Ks", original.text.toString())
        // Strike-through is one bit among the paint flags, so it is masked out rather than
        // compared as the whole value.
        assertTrue(original.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("10% Off", a.text(R.id.tvPromotePercent))
        assertEquals("Quiet, long-lasting touring tyre with short wet braking.", a.text(R.id.tvDescription))
        // The first values of Size and Season are chosen at once: SKU 101.
        assertEquals("205/55R16 / Summer", a.text(R.id.tvSkuValue))
        val tags = rows(a.findViewById(R.id.rvTags))
        assertEquals(listOf("Michelin", "Summer"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
        // The related list gets its adapter only once its data arrives, so it is awaited apart
        // from the fields above.
        waitUntil { a.findViewById<RecyclerView>(R.id.rvRelatedProducts).adapter != null }
        val related = rows(a.findViewById(R.id.rvRelatedProducts))
        // Main category Tyres holds products 1, 2, 3, 4, 5 and 8; the product itself is left out.
        assertEquals(5, related.adapter!!.itemCount)
        // Row 0 is product 2, which tapsOpenImagesVideoRelatedProductAndCart relies on when it
        // taps the same row.
        assertEquals("Bridgestone Turanza T005", related.getChildAt(0).findViewById<TextView>(R.id.tvProductNameByRC).text.toString())
    }

    @Test
    fun rangedPriceShowsFromToWithoutStrikeOrBadge() {
        val a = open(4)
        waitUntil { a.text(R.id.tvProductName).isNotEmpty() }
        // A from-to product shows both ends joined by "~". The struck-through price and the
        // percent badge are hidden (GONE), not merely left empty.
        assertEquals("210,000 ~ 260,000 Ks", a.text(R.id.tvPrice))
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvOriginalPrice).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvPromotePercent).visibility)
    }

    @Test
    fun choosingVariantsGivesTheSkuThatIsAddedToTheCart() {
        val a = open(1)
        waitUntil { a.text(R.id.tvSkuValue).isNotEmpty() && a.text(R.id.tvProductCountPDetail) == "3" }
        // Position 1 is the second Size value. The Season spinner is then refilled with only the
        // values that have an in-stock SKU of that size.
        a.findViewById<Spinner>(R.id.spinnerVariant1).setSelection(1)
        // 215/60R16 with Summer (SKU 104) is out of stock, so All Season (SKU 103) is the only one.
        waitUntil { a.text(R.id.tvSkuValue) == "215/60R16 / All Season" }
        assertEquals(1, a.findViewById<Spinner>(R.id.spinnerVariant2).adapter.count)
        a.findViewById<View>(R.id.btnAddToCart).performClick()
        // The count reaching 4 shows the add request has finished before the toast and the stored
        // cart are checked.
        waitUntil { a.text(R.id.tvProductCountPDetail) == "4" }
        assertEquals("Michelin Primacy 4 added to the cart", ShadowToast.getTextOfLatestToast())
        // A fresh repository reads the cart back from the server, so the check sees what was
        // stored rather than what the screen shows.
        val cart = BaseRepository(a.application).getCartDetail()
        waitUntil { cart.value?.status == Resource.Status.SUCCESS }
        // single fails if SKU 103 is on no line or on more than one.
        val line = cart.value!!.data!!.productInfo.single { it.skuId == 103 }
        assertEquals(1 to 1, line.productId to line.qty)
    }

    @Test
    fun tapsOpenImagesVideoRelatedProductAndCart() {
        val a = open(1)
        waitUntil { a.findViewById<RecyclerView>(R.id.rvRelatedProducts).adapter != null }
        val images = a.started(R.id.ivMainImage)
        assertEquals(ProductImageListActivity::class.java.name, images.component!!.className)
        // The expected URLs are built from the server's own port; (1..3) gives p1-1.jpg to
        // p1-3.jpg in that order.
        assertEquals((1..3).map { "http://127.0.0.1:${server.server.port()}/img/p1-$it.jpg" }, images.getStringArrayListExtra("productImgList"))
        val video = a.started(R.id.tvVideo)
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ_0", video.getStringExtra("url"))
        // The lambda clicks the first related row rather than the list itself.
        val product = a.started(R.id.rvRelatedProducts) { rows(it as RecyclerView).getChildAt(0).performClick() }
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)
        assertEquals(2, product.getIntExtra("productID", 0))
        assertEquals(CartActivity::class.java.name, a.started(R.id.imgCartPD).component!!.className)
    }

    @Test
    fun tagTapListsTheProductsOfThatTagAndOpensTheTappedOne() {
        val a = open(1)
        waitUntil { a.findViewById<RecyclerView>(R.id.rvTags).adapter != null }
        // Row 0 is the Michelin tag. Its tap starts SearchActivity, and the test then builds that
        // activity from the captured intent to follow the flow with the same extras.
        val search = a.started(R.id.rvTags) { rows(it as RecyclerView).getChildAt(0).performClick() }
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        val s = Robolectric.buildActivity(SearchActivity::class.java, search).setup().get()
        waitUntil { s.findViewById<RecyclerView>(R.id.rvSearchResult)?.adapter != null }
        val results = rows(s.findViewById(R.id.rvSearchResult))
        assertEquals(listOf("Michelin Primacy 4", "Michelin Pilot Street 2"),
            (0 until results.childCount).map { results.getChildAt(it).findViewById<TextView>(R.id.tvItemName).text.toString() })
        results.getChildAt(1).performClick()
        val product = shadowOf(s).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)
        // Row 1 is Michelin Pilot Street 2, which is product 5.
        assertEquals(5, product.getIntExtra("productID", 0))
    }

    @Test
    fun unknownProductShowsTheServersMessage() {
        // No view is checked: the failure shows only as a toast, whose text matches the 404
        // message Shop.product builds for a missing id.
        open(99)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No product 99", ShadowToast.getTextOfLatestToast())
    }
}
