/*
 * Immutable purchase-order result holding a message and the order's numeric id.
 */
package com.jalroza.tyre78buyer.model.response

data class PurchaseOrderResponse(
    val message: String,
    val orderId: Int
)
