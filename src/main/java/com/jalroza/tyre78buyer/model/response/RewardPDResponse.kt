package com.jalroza.tyre78buyer.model.response

/**
 * A product bought with reward points: point is its price in points, price its value in Ks.
 */
data class RewardPDResponse(
    var description: String = "",
    var id: Int = 0,
    var name: String = "",
    var point: Int = 0,
    var price: Double = 0.0,
    var productImage: List<ProductImage> = emptyList(),
    var qty: Int = 0,
    var skuId: Int = 0
)

/**
 * The reward cart: items paid with points, plus delivery as in the normal cart.
 */
data class RewardCartResponse(
    var deliveryFee: Double = 0.0,
    var deliveryInfo: CartResponseData.DeliveryInfoCart = CartResponseData.DeliveryInfoCart(),
    var netAmt: Double = 0.0,
    var productInfo: List<ProductInfo> = listOf(),
    var totalAmt: Double = 0.0
) {
    data class ProductInfo(
        var productId: Int = 0,
        var skuId: Int = 0,
        var qty: Int = 0,
        var point: Int = 0
    )
}
