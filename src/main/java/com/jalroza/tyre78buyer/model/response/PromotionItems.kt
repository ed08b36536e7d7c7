/*
 * Immutable promoted-product entry with original and promoted prices, percent, link, and a
 * fromPrice-toPrice pair beside the hasFromToPrice flag.
 */
package com.jalroza.tyre78buyer.model.response

data class PromotionItems(
    val fromPrice: Int,
    val hasFromToPrice: Boolean,
    val name: String,
    val originalPrice: Int,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Int,
    val toPrice: Int,
    val url: String
)
