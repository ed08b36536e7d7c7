/*
 * Carries one product's details as plain data, with price and promotion values, stock quantity,
 * and nested lists of categories, images, SKU values, tags and variants.
 */
package com.jalroza.tyre78buyer.model.response

/**
 * Every parameter has a default, so the class can be built with no arguments and nested objects
 * start non-null; only description is read-only.
 */
data class ProductDetailResponse(
    val description: String = "",
    var fromPrice: Double = 0.0,
    var hasFromToPrice: Boolean = false,
    var id: Int = 0,
    var name: String = "",
    var price: Double = 0.0,
    var priceId: Int = 0,
    var productCategory: List<ProductCategory> = emptyList(),
    var productCategoryId: Int = 0,
    var productClip: ProductClip = ProductClip(),
    var productImage: List<ProductImage> = emptyList(),
    var productPromotion: ProductPromotion = ProductPromotion(),
    var promoteId: Int = 0,
    var promotePercent: Int = 0,
    var promotePrice: Double = 0.0,
    var qty: Int = 0,
    var sharedUrl: String = "",
    var skuValue: List<SkuValue> = emptyList(),
    var tagsList: List<Tags> = emptyList(),
    var toPrice: Double = 0.0,
    var variant: List<Variant> = emptyList(),
    var variantValues: List<VariantValue> = emptyList()
)
