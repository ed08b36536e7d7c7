/*
 * Immutable response record for one product: ids, name, url, and integer price and promotion
 * values.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductByRelatedCategory(

    val fromPrice: Int,
    val hasFromToPrice: Boolean,
    val name: String,
    val originalPrice: Int,
    val productCategoryId: Int,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Int,
    val toPrice: Int,
    val url: String
)
