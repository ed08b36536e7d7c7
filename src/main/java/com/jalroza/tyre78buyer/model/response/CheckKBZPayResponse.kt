package com.jalroza.tyre78buyer.model.response

/**
 * Payment state of a gateway (KBZPay or WavePay) transaction. isPaid stays false until the
 * gateway reports the money received.
 */
data class CheckKBZPayResponse(
    var isPaid: Boolean = false,
    var message: String = "",
    var orderId: Int = 0,
    var transactionId: String = ""
)

/**
 * The gateway's precreate answer (PostOrderResponse.precreate.response). prepayId identifies the
 * payment to open in the KBZPay app; result is "SUCCESS" or "FAIL".
 */
data class Response(
    val code: String,
    val merchOrderId: String,
    val msg: String,
    val prepayId: String,
    val result: String
)
