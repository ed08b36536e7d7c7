/*
 * Mutable product clip record; its defaults allow construction without any arguments.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductClip(
    var clipPath: String = "",
    var name: String = "",
    var productId: Int = 0,
    var seqNo: Int = 0
)
