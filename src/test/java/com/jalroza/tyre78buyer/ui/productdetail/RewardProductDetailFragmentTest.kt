/*
 * Opens ProductDetailActivity with productID 902 and the from extra "rewardProductDetail", which
 * selects the reward views. It checks the reward's name, points, price and description as loaded
 * from ShopServerRule.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import android.widget.TextView
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.ShopServerRule
import com.jalroza.tyre78buyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardProductDetailFragmentTest {
    @get:Rule val server = ShopServerRule()

    @Test
    fun showsTheRewardProduct() {
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication())
            .putExtra("productID", 902).putExtra("from", "rewardProductDetail")
        val a = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        // Only the name is awaited; the other three fields are read right after it.
        waitUntil { text(R.id.tvRewardName).isNotEmpty() }
        assertEquals("Tyre Shine Spray", text(R.id.tvRewardName))
        // Points are formatted with thousands separators, as prices are: 1200 shows as "1,200
        // Points".
        assertEquals("1,200 Points", text(R.id.tvRewardPoint))
        assertEquals("15,000 Ks", text(R.id.tvRewardPrice))
        assertEquals("Keeps tyres black and glossy.", text(R.id.tvRewardDescription))
    }
}
