package com.jalroza.tyre78buyer.model.response

/**
 * A product in a brand's list.
 */
data class BrandItem(
    val name: String,
    val originalPrice: Int,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Int,
    val url: String
)
