package com.jalroza.tyre78buyer.model.request

import com.jalroza.tyre78buyer.model.response.RewardCartResponse

/**
 * An order from the reward cart. paymentInfo is null (left out of the JSON) when the order is paid
 * wholly with points.
 */
data class RedeemOrderReq(
    var deliveryFee: Double = 0.0,
    var deliveryInfo: OrderReq.DeliveryInfo = OrderReq.DeliveryInfo(),
    var netAmt: Double = 0.0,
    var paymentInfo: PaymentInfo? = null,
    var platform: Int = 0,
    var productInfo: List<RewardCartResponse.ProductInfo> = listOf(),
    var totalAmt: Double = 0.0
)
