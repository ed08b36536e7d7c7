/*
 * Robolectric tests of SearchActivity against ShopServerRule: a typed search, recent searches, a
 * category with its sub-categories, and the empty and failing result states. Each test starts the
 * activity with an intent whose extras pick the mode: none for the intro screen, or searchType
 * with categoryID or pName. It then acts through the views. rows waits for a list's adapter before
 * laying the list out. assertOpened checks that a tapped row starts ProductDetailActivity with
 * that product's id.
 */
package com.jalroza.tyre78buyer.ui.search

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.ShopServerRule
import com.jalroza.tyre78buyer.ui.productdetail.ProductDetailActivity
import com.jalroza.tyre78buyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val server = ShopServerRule()

    private fun start(intent: Intent = SearchActivity.newIntent(RuntimeEnvironment.getApplication())) =
        Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

    /** The rows of the shown list listId, once it has its adapter. */
    private fun SearchActivity.rows(listId: Int): List<View> {
        lateinit var list: RecyclerView
        // The list may not be found at first, so a null view keeps the wait going. The list is
        // captured inside the wait so the same instance is laid out below.
        waitUntil { findViewById<RecyclerView>(listId)?.also { list = it }?.adapter != null }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // findViewHolderForAdapterPosition gives null for a row outside the laid-out box, so the
        // !! fails if there are more items than fit in 1080 by 1920.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun List<View>.texts(id: Int) = map { it.findViewById<TextView>(id).text.toString() }

    private fun SearchActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun SearchActivity.search(text: String) {
        findViewById<EditText>(R.id.etSearch).setText(text)
        findViewById<View>(R.id.btnSearch).performClick()
    }

    private fun SearchActivity.assertOpened(row: View, productID: Int) {
        row.performClick()
        val started = shadowOf(this).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
        assertEquals(productID, started.getIntExtra("productID", 0))
    }

    @Test
    fun introSearchShowsTheProductsOfThatName() {
        val activity = start()
        // The surrounding spaces are trimmed: the title shows "michelin". It matches "Michelin"
        // names, so case is ignored.
        activity.search(" michelin ")
        val results = activity.rows(R.id.rvSearchResult)
        assertEquals("michelin", activity.text(R.id.tvSearchTitle))
        assertEquals(listOf("Michelin Primacy 4", "Michelin Pilot Street 2"), results.texts(R.id.tvItemName))
        // Row 1 is Michelin Pilot Street 2, product 5.
        activity.assertOpened(results[1], 5)
    }

    @Test
    fun recentSearchIsShownWhenTheIntroReopensAndSearchesAgain() {
        // A search made in one activity is kept. A second start of the intro screen lists it as
        // recent, and tapping that entry runs the same search again.
        start().search("dunlop")
        val activity = start()
        val recent = activity.rows(R.id.rvRecent)
        assertEquals("dunlop", recent.texts(R.id.tv_recent_item)[0])
        recent[0].performClick()
        assertEquals(listOf("Dunlop SP Sport LM705"), activity.rows(R.id.rvSearchResult).texts(R.id.tvItemName))
    }

    @Test
    fun categoryShowsItsSubCategoriesAndATapTheirProducts() {
        // These extras open category 1 directly; Name becomes the screen title.
        val activity = start(SearchActivity.newIntent(RuntimeEnvironment.getApplication())
            .putExtra("searchType", 10).putExtra("categoryID", 1).putExtra("Name", "Tyres"))
        val subCategories = activity.rows(R.id.rvSubCategory)
        assertEquals("Tyres", activity.text(R.id.tvCategoryName))
        assertEquals(listOf("Car Tyres", "SUV & Truck Tyres", "Motorcycle Tyres"), subCategories.texts(R.id.tvSubcategoryTitle))
        // Tapping row 1 lists that sub-category's products and makes its name the search title.
        subCategories[1].performClick()
        val results = activity.rows(R.id.rvSearchResult)
        assertEquals("SUV & Truck Tyres", activity.text(R.id.tvSearchTitle))
        assertEquals(listOf("Yokohama Geolandar A/T G015", "Truck Tyre 11R22.5"), results.texts(R.id.tvItemName))
    }

    @Test
    fun resultsSayWhenNothingMatchesAndShowServerErrors() {
        val activity = start(SearchActivity.newIntent(RuntimeEnvironment.getApplication())
            .putExtra("searchType", 1).putExtra("pName", "no such tyre"))
        // rows is called only to wait for the result adapter. A search with no match leaves the
        // list empty and shows tvNoResult.
        activity.rows(R.id.rvSearchResult)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvNoResult).visibility)

        // With the server stopped, the next request fails. The test only waits for a toast to
        // appear, so any error text passes.
        server.server.stop()
        start(SearchActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("searchType", 1).putExtra("categoryID", 1))
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
    }
}
