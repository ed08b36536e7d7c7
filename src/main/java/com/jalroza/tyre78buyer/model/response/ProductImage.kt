/*
 * Describes one product image: its URLs, owning product, sequence and main flag.
 */
package com.jalroza.tyre78buyer.model.response

/**
 * No property has a default.
 */
data class ProductImage(
    var createdBy: Int,
    var createdDate: String,
    var id: Int,
    var isMain: Boolean,
    var productId: Int,
    var seqNo: Int,
    var thumbnailUrl: String,
    var url: String,
)
