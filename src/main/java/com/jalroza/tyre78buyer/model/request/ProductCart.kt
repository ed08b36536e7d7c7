/*
 * One cart line of product, sku and quantity, all defaulting to zero.
 */
package com.jalroza.tyre78buyer.model.request

data class ProductCart(
    var productId: Int = 0,
    var qty: Int = 0,
    var skuId: Int = 0
)
