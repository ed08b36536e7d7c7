/*
 * Names a cart entry by productId and skuId only, with no qty, unlike ProductCart.
 */
package com.jalroza.tyre78buyer.model.request

data class RemoveFromCartReq(
    var productId: Int = 0,
    var skuId: Int = 0
)
