/*
 * The same payment fields without an orderId, nested in PurchaseOrderReq; only remark may be null.
 */
package com.jalroza.tyre78buyer.model.request

data class PaymentInfo(
    var approvalImage: ApprovalImage = ApprovalImage(),
    var bankId: Int = 0,
    var paymentServiceId: Int = 0,
    var phoNo: String = "",
    var remark: String? = ""
)
