/*
 * Shows a vertical, scrolling list of product images. The image list arrives as the
 * "productImgList" string-array extra and is passed to FullSizeImageListAdapter. The back icon
 * leaves the screen with a slide animation.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.ui.productdetail.adapter.FullSizeImageListAdapter

class ProductImageListActivity : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, ProductImageListActivity::class.java)
    }

    private lateinit var imgListAdapter: FullSizeImageListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_image_list)

        findViewById<ImageView>(R.id.iconBackProductImagelist).setOnClickListener {
            onBackPressed()
            // Called after onBackPressed so the slide-in-left/slide-out-right pair replaces the
            // default animation for closing this screen.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        // This returns null when the extra was not supplied, and the value is passed to the
        // adapter unchanged.
        val imgList = intent.getStringArrayListExtra("productImgList")
        imgListAdapter = FullSizeImageListAdapter(imgList)
        // A LinearLayoutManager created with only a context lays out the rows vertically.
        findViewById<RecyclerView>(R.id.rvProductImageList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvProductImageList).adapter = imgListAdapter
    }
}
