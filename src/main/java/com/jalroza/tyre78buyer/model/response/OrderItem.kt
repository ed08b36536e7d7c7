package com.jalroza.tyre78buyer.model.response

/**
 * Parts of OrderDetailResponse. A line of a purchased order; price is the unit price.
 */
data class OrderItem(
    var name: String = "",
    var price: Double = 0.0,
    var productId: Int = 0,
    var productUrl: String = "",
    var qty: Int = 0,
    var skuId: Int = 0,
    var variation: String = ""
)

/**
 * Ids as in the order history: 1 ordered, 2 packaged, 3 sending, 4 sent, 5 canceled.
 */
data class OrderStatus(
    var id: Int = 0,
    var name: String = ""
)

/**
 * One payment of an order. paymentStatusId: 1 checking, 2 success, 3 failed. approvalImage is the
 * receipt's url.
 */
data class PaymentInfo(
    var approvalImage: String = "",
    var paymentDate: String = "",
    var paymentServiceId: Int = 0,
    var paymentServiceName: String = "",
    var paymentStatusId: Int = 0,
    var paymentStatusName: String = ""
)

data class DeliveryInfo(
    var address: String = "",
    var cityName: String = "",
    var deliveryDate: String = "",
    var name: String = "",
    var phoNo: String = "",
    var remark: String = "",
    var townshipName: String = ""
)

/**
 * A voucher line as the POS voucher list shows it; price is the line's total.
 */
data class POSItem(
    var name: String = "",
    var price: Double = 0.0,
    var qty: Int = 0
)
