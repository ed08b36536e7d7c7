/*
 * Immutable product entry whose prices are whole numbers and whose tagId field holds several tag
 * ids.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductListByRelatedTagResponseItem(
    val fromPrice: Int,
    val hasFromToPrice: Boolean,
    val name: String,
    val originalPrice: Int,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Int,
    val tagId: List<Int>,
    val toPrice: Int,
    val url: String
)
