/*
 * Bundles the result of posting an order: order and transaction ids, nonce and timestamp values,
 * product issues, and a nested Precreate.
 */
package com.jalroza.tyre78buyer.model.response

data class PostOrderResponse(
    val nonceStr: String,
    val orderId: Int,
    val precreate: Precreate,
    val timestamp: Int,
    val productIssues: List<ProductIssue>,
    val transactionId: String
)
