package com.jalroza.tyre78buyer.model.request

/**
 * The cart's full item list. The server replaces the cart's items with productCarts; an item with
 * qty 0 or less is removed.
 */
data class UpdateProductCartReq(
    var productCarts: List<ProductCart> = listOf()
)

/**
 * A new delivery address. productCarts also replaces the cart's items, as in UpdateProductCartReq.
 */
data class UpdateDeliveryInfoReq(
    var userId: Int = 0,
    var address: String = "",
    var townshipId: Int = 0,
    var cityId: Int = 0,
    var remark: String = "",
    var productCarts: List<ProductCart> = listOf()
)

/**
 * A delivery date ("yyyy-MM-dd") and time slot ("HH:mm" to "HH:mm"). productCarts also replaces
 * the cart's items, as in UpdateProductCartReq.
 */
data class UpdateDeliveryDateTimeReq(
    var deliveryDate: String = "",
    var deliveryFromTime: String = "",
    var deliveryToTime: String = "",
    var productCarts: List<ProductCart> = listOf()
)
