/*
 * Groups a brand's name, logo and URL with its BrandItem list.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductListByBrand(
    val brandLogo: String,
    val brandName: String,
    val products: List<BrandItem>,
    val url: String
)
