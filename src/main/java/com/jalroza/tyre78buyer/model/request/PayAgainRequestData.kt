/*
 * Payment details for one orderId; every field has a default, so it can be built with no
 * arguments.
 */
package com.jalroza.tyre78buyer.model.request

data class PayAgainRequestData(
    var approvalImage: ApprovalImage = ApprovalImage(),
    var bankId: Int = 0,
    var orderId: Int = 0,
    var paymentServiceId: Int = 0,
    var phoNo: String = "",
    var remark: String = ""
)
