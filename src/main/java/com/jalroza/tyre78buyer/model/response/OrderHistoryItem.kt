/*
 * Describes one order entry in a history list, with its order, payment and product data; every
 * field is required and read-only.
 */
package com.jalroza.tyre78buyer.model.response

data class OrderHistoryItem(
    val createdDate: String,
    val isPurchase: Boolean,
    val orderDate: String,
    val orderId: Int,
    val orderStatus: String,
    val orderStatusId: Int,
    val paymentDate: String,
    val paymentServiceImgPath: String,
    val paymentStatusId: Int,
    val paymentStatusName: String,
    val price: Int,
    val productUrl: String,
    val qty: Int,
    val voucherNo: String
)
