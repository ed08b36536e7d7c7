/*
 * Keeps the state of a product detail screen and forwards its loads to BaseRepository.
 * Related-category products use the mainCategoryID field. Variant values use productId together
 * with the current and selected variant and value ids. These fields must therefore be set before
 * those calls. The detail, tag, cart and reward calls take explicit arguments instead.
 */
package com.jalroza.tyre78buyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jalroza.tyre78buyer.data.BaseRepository
import com.jalroza.tyre78buyer.model.request.AddToCartRequestData
import com.jalroza.tyre78buyer.model.request.VariantValueReq
import com.jalroza.tyre78buyer.model.response.ProductByRelatedCategory
import com.jalroza.tyre78buyer.model.response.ProductDetailResponse
import com.jalroza.tyre78buyer.model.response.ProductListByRelatedTagResponse
import com.jalroza.tyre78buyer.model.response.RewardPDResponse
import com.jalroza.tyre78buyer.model.response.VariantValue
import com.jalroza.tyre78buyer.network.Resource

class ProductDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    var productId = 0
    var mainCategoryID = 0
    /**
     * This id and the next two are packed, with productId, into the VariantValueReq built by
     * getVariantValue. They stay 0 until a caller assigns them.
     */
    var currentVariantId = 0
    var selectedValueId = 0
    var selectedVariantId = 0
    var skuID = 0
    var productDetailData = ProductDetailResponse()
    var rewardPDetailData = RewardPDResponse()
    var skuValue = ""

    var s1variantValueList = ArrayList<VariantValue>()
    var s2variantValueList = ArrayList<VariantValue>()

    /**
     * Loads by the productID argument; the productId field is not set from it here.
     */
    fun getProductDetail(productID: Int): MutableLiveData<Resource<ProductDetailResponse>> {
        return repository.getProductDetail(productID)
    }

    fun getProductByRelatedCategory(
        pageNumber: Int,
        pageSize: Int
    ): MutableLiveData<Resource<List<ProductByRelatedCategory>>> {
        // Pages through the category taken from the mainCategoryID field, which is 0 unless set.
        return repository.getProductByRelatedCategory(mainCategoryID, pageNumber, pageSize)
    }

    fun getProductByRelatedTag(
        tagList: ArrayList<Int>,
        pageNumber: Int,
        pageSize: Int
    ): MutableLiveData<Resource<ProductListByRelatedTagResponse>> {
        return repository.getProductByRelatedTag(tagList, pageNumber, pageSize)
    }

    fun getVariantValue(): MutableLiveData<Resource<ArrayList<VariantValue>>> {
        // The arguments go in the order currentVariantId, productId, selectedValueId,
        // selectedVariantId, and their values are read when the call is made.
        val req = VariantValueReq(currentVariantId, productId, selectedValueId, selectedVariantId)
        return repository.getVariantValue(req)
    }

    fun addToCart(addToCartReqData: AddToCartRequestData): LiveData<Resource<JsonObject>> {
        return repository.addToCart(addToCartReqData)
    }

    fun getRewardProductDetail(productID: Int): MutableLiveData<Resource<RewardPDResponse>> {
        return repository.getRewardProductDetail(productID)
    }
}
