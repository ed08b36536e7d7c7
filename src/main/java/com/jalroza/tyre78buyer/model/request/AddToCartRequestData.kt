package com.jalroza.tyre78buyer.model.request

/**
 * Adds qty of one product variant (skuId) to the cart, on top of any quantity already there.
 */
data class AddToCartRequestData(
    var productId: Int = 0,
    var qty: Int = 0,
    var skuId: Int = 0
)

/**
 * Asks which values of variant currentVariantId are available for productId once value
 * selectedValueId of variant selectedVariantId is chosen.
 */
data class VariantValueReq(
    var currentVariantId: Int = 0,
    var productId: Int = 0,
    var selectedValueId: Int = 0,
    var selectedVariantId: Int = 0
)
