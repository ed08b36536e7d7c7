package com.jalroza.tyre78buyer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher screen, and where the cart's back icon returns to.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
