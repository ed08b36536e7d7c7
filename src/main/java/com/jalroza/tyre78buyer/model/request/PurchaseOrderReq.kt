/*
 * Order amounts, platform and a nested PaymentInfo, which defaults to a fresh instance.
 */
package com.jalroza.tyre78buyer.model.request

data class PurchaseOrderReq(
    var deliveryFee: Double = 0.0,
    var netAmt: Double = 0.0,
    var orderId: Int = 0,
    var paymentInfo: PaymentInfo = PaymentInfo(),
    var platform: Int = 0,
    var totalAmt: Double = 0.0
)
