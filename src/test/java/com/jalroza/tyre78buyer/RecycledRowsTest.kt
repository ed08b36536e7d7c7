/*
 * Binds a single view holder of each list adapter to every position in turn, the way a
 * RecyclerView reuses a row. After each bind it checks that the price text and the visibility of
 * the struck-through price, and of the badge, match that item alone. The first item shows 9,600 Ks
 * with its original price and a later one shows the range 1,000 ~ 2,000 Ks, so any view set for
 * the first item and not reset for the next would fail the check.
 */
package com.jalroza.tyre78buyer

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.model.response.PopularItems
import com.jalroza.tyre78buyer.model.response.Product
import com.jalroza.tyre78buyer.model.response.PromotionItems
import com.jalroza.tyre78buyer.ui.home.PopularItemAdapter
import com.jalroza.tyre78buyer.ui.home.PromotionItemAdapter
import com.jalroza.tyre78buyer.ui.search.SearchProductAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A list binds a recycled row to another item: none of the previous item's prices may stay on it. */
@RunWith(RobolectricTestRunner::class)
class RecycledRowsTest {
    /**
     * Only a parent to inflate rows into. Nothing is attached or laid out, so only the properties
     * the bind sets are read.
     */
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    /** One row, bound to each position in turn; [check] runs after each bind. */
    private fun <H : RecyclerView.ViewHolder> recycle(adapter: RecyclerView.Adapter<H>, check: (Int, View) -> Unit) {
        // One holder for all positions is what makes the test work, since a new holder for each
        // bind would start clean and hide leftover state.
        val holder = adapter.onCreateViewHolder(parent, 0)
        for (i in 0 until adapter.itemCount) {
            adapter.onBindViewHolder(holder, i)
            check(i, holder.itemView)
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun popularRangedRowAfterAPromotedPriceHidesTheStruckThroughPrice() {
        val items = arrayListOf(PopularItems(0.0, false, 1, "A", 0, 12000.0, 20, 9600.0, 0.0, ""),
            PopularItems(1000.0, true, 2, "B", 0, 0.0, 10, 0.0, 2000.0, ""))
        recycle(PopularItemAdapter(items, object : PopularItemAdapter.ItemClickListener {
            override fun onPopularItemClick(position: Int, productID: Int) {}
        })) { i, row ->
            assertEquals(listOf("9,600 Ks", "1,000 ~ 2,000 Ks")[i], row.text(R.id.tvPopularItemPrice))
            // The original price is shown for item 0 and must be hidden again when the same row is
            // bound to the ranged item 1.
            assertEquals(i == 0, row.shown(R.id.tvOriginalItemPrices))
        }
    }

    @Test
    fun promotionRowShowsOnlyItsOwnBadgeAndPrices() {
        val items = listOf(PromotionItems(0, false, "A", 12000, 1, 20, 9600, 0, ""),
            PromotionItems(1000, true, "B", 0, 2, 10, 0, 2000, ""),
            PromotionItems(0, false, "C", 5000, 3, 0, 0, 0, ""))
        recycle(PromotionItemAdapter(items, object : PromotionItemAdapter.ItemClickListener {
            override fun onPromoItemClick(position: Int, productID: Int) {}
        })) { i, row ->
            assertEquals(listOf("9,600 Ks", "1,000 ~ 2,000 Ks", "5,000 Ks")[i], row.text(R.id.tvPromoItemPrice))
            assertEquals(i == 0, row.shown(R.id.tvOriginalItemPrice))
            // The badge is expected on the first two items only, so binding the third must hide
            // the badge the second left visible.
            assertEquals(i < 2, row.shown(R.id.tvPromotePercent))
        }
    }

    @Test
    fun searchRangedRowAfterAPromotedPriceHidesTheStruckThroughPrice() {
        val items = arrayListOf(Product("", 0, false, 1, "A", 0, 12000, 20, 9600, 1, 0, ""),
            Product("", 1000, true, 2, "B", 0, 0, 10, 0, 1, 2000, ""))
        recycle(SearchProductAdapter(items, object : SearchProductAdapter.ItemClickListener {
            override fun onItemClick(position: Int, productId: Int) {}
        })) { i, row ->
            assertEquals(listOf("9,600 Ks", "1,000 ~ 2,000 Ks")[i], row.text(R.id.tvPromoPrice))
            // The same check for the search results adapter, which uses its own view ids.
            assertEquals(i == 0, row.shown(R.id.tvOriginalPrice))
        }
    }
}
