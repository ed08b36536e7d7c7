package com.jalroza.tyre78buyer.model.response

/**
 * One of the shop's bank accounts a customer can pay into.
 */
data class BankResponse(
    var id: Int = 0,
    var name: String = "",
    var accountNo: String = "",
    var holderName: String = ""
)

/**
 * The shop's account for one payment gateway (e.g. a mobile wallet number) shown on the manual
 * payment screen.
 */
data class PaymentServiceDetail(
    var id: Int = 0,
    var accountNo: String = "",
    var holderName: String = ""
)

/**
 * A payment service in the older flat list (no gateways); url is its logo.
 */
data class PaymentServiceX(
    var id: Int = 0,
    var name: String = "",
    var url: String = ""
)
