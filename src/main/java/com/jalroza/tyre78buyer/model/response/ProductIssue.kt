/*
 * Immutable record of a product's action, quantity and reason, compared by value.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductIssue(
    val action: String,
    val productId: Int,
    val productName: String,
    val qty: Int,
    val reason: String
)
