/*
 * Mutable promotion record for one product; every parameter has a default, so Kotlin also
 * generates a no-argument constructor.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductPromotion(
    var createdBy: Int = 0,
    var createdDate: String = "",
    var fixedAmt: Double = 0.0,
    var id: Int = 0,
    var percent: Int = 0,
    var productId: Int = 0,
    var totalAmt: Double = 0.0,
    var updatedBy: Int = 0,
    var updatedDate: String = ""
)
