package com.jalroza.tyre78buyer.model.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.jalroza.tyre78buyer.data.BaseRepository

/**
 * The home screen's server calls: the popular items and the promotions.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    fun getPopularItems() = repository.getPopularItems()

    fun getPromotionItems() = repository.getPromotionItems()
}
