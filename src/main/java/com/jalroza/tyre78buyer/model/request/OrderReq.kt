/*
 * Models an order request as mutable data classes in which every property has a default, so
 * OrderReq() builds a complete empty order that callers then fill in field by field.
 */
package com.jalroza.tyre78buyer.model.request

data class OrderReq(
    var deliveryFee: Double = 0.0,
    var deliveryInfo: DeliveryInfo = DeliveryInfo(),
    var netAmt: Double = 0.0,
    var paymentInfo: PaymentInfo = PaymentInfo(),
    var platform: Int = 0,
    var productInfo: List<ProductInfo> = listOf(),
    var totalAmt: Double = 0.0,
    var userNormalOrder: Boolean = false
) {
    /**
     * The delivery date and the from and to times are plain strings, and no format is checked
     * here.
     */
    data class DeliveryInfo(
        var address: String = "",
        var cityId: Int = 0,
        var deliverServiceId: Int = 0,
        var deliveryDate: String = "",
        var fromTime: String = "",
        var name: String = "",
        var phoNo: String = "",
        var remark: String = "",
        var toTime: String = "",
        var townshipId: Int = 0
    )

    data class ProductInfo(
        var price: Double = 0.0,
        var productId: Int = 0,
        var qty: Int = 0,
        var skuId: Int = 0
    )
}
