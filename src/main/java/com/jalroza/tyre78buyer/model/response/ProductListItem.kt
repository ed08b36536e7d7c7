/*
 * Immutable product entry like ProductListByRelatedTagResponseItem, but with Double prices, a
 * productTypeId and no tag list.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductListItem(
    val fromPrice: Double,
    val hasFromToPrice: Boolean,
    val name: String,
    val originalPrice: Double,
    val productId: Int,
    val productTypeId: Int,
    val promotePercent: Int,
    val promotePrice: Double,
    val toPrice: Double,
    val url: String
)
