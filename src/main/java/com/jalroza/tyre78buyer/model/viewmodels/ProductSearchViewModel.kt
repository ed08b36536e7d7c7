package com.jalroza.tyre78buyer.model.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.jalroza.tyre78buyer.data.BaseRepository

/**
 * State SearchActivity hands to the search screens, and their server calls. searchType 0 opens
 * the intro search, 10 a category, anything else the detail search.
 */
class ProductSearchViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    var fromPD: Boolean = false
    var productName: String? = null
    var tagIDList: ArrayList<Int> = ArrayList()
    var categoryID: Int = 0
    var searchType: Int = 0
    var name: String? = ""

    fun searchProduct(name: String, pageNumber: Int, pageSize: Int) =
        repository.searchProduct(name, pageNumber, pageSize)

    fun getProductByCategory(categoryId: Int, pageNumber: Int, pageSize: Int) =
        repository.getProductByCategory(categoryId, pageNumber, pageSize)

    fun getSubCategories(categoryId: Int) = repository.getSubCategories(categoryId)

    fun getProductByRelatedTag(tagList: ArrayList<Int>, pageNumber: Int, pageSize: Int) =
        repository.getProductByRelatedTag(tagList, pageNumber, pageSize)
}
