/*
 * Checks that ProductImageListActivity shows one row per entry of the productImgList extra. The
 * entries are drawable URIs in the app's own package rather than server URLs. Laying the list out
 * makes it create its children, and a childCount of 2 shows both rows fit in 1080 by 1920.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.jalroza.tyre78buyer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductImageListActivityTest {

    @Test
    fun showsOneRowPerImage() {
        val intent = ProductImageListActivity.newIntent(RuntimeEnvironment.getApplication())
            .putStringArrayListExtra("productImgList", arrayListOf("android.resource://com.jalroza.tyre78buyer/drawable/ic_cart", "android.resource://com.jalroza.tyre78buyer/drawable/ic_info"))
        val activity = Robolectric.buildActivity(ProductImageListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvProductImageList)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, list.childCount)
    }
}
