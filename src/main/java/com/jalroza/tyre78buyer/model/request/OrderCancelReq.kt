package com.jalroza.tyre78buyer.model.request

data class OrderCancelReq(
    var orderId: Int = 0
)

/**
 * Asks whether the WavePay payment transactionId for orderId has been paid.
 */
data class CheckWavePayStatusReq(
    var orderId: Int = 0,
    var transactionId: String = ""
)
