/*
 * Holds one order's details: amounts, delivery, items, status and payment data for a user and
 * voucher.
 */
package com.jalroza.tyre78buyer.model.response

/**
 * Every property has a default (zero, false, empty, or a fresh nested object), so no argument is
 * required.
 */
data class OrderDetailResponse(
    var deliveryFee: Double = 0.0,
    var deliveryInfo: DeliveryInfo = DeliveryInfo(),
    var isDeleted: Boolean = false,
    var netAmt: Double = 0.0,
    var newPaymentService: List<CartResponseData.NewPaymentService> = arrayListOf(),
    var orderDate: String = "",
    var orderId: Int = 0,
    var orderItem: List<OrderItem> = listOf(),
    var orderStatus: OrderStatus = OrderStatus(),
    var paymentInfo: List<PaymentInfo> = listOf(),
    var paymentService: List<PaymentServiceX> = listOf(),
    var totalAmt: Double = 0.0,
    var userId: Int = 0,
    var userUrl: String = "",
    var voucherNo: String = ""
)
