package com.jalroza.tyre78buyer.model.response

/**
 * Parts of ProductDetailResponse. A variant is a choice such as size; each has values.
 */
data class Variant(
    var id: Int = 0,
    var name: String = ""
)

data class VariantValue(
    var id: Int = 0,
    var value: String = "",
    var variantId: Int = 0,
    var skuId: Int = 0
)

/**
 * One sellable combination of variant values (valueIds), e.g. value "205/55R16 / Summer".
 */
data class SkuValue(
    var skuId: Int = 0,
    var value: String = "",
    var valueIds: List<Int> = emptyList(),
    var price: Double = 0.0,
    var qty: Int = 0
)

data class Tags(
    var id: Int = 0,
    var name: String = ""
)
