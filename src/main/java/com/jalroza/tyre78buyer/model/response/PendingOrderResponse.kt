/*
 * Describes a pending order as nested mutable data classes: price totals, delivery details with a
 * delivery service, payment services and product lines. Every property has a default, so any level
 * can be built with no arguments.
 */
package com.jalroza.tyre78buyer.model.response

/**
 * Numbers default to zero, strings and lists to empty and flags to false, except isFinalPrice,
 * which defaults to true; generated equality compares every field, nested lists included.
 */
data class PendingOrderResponse(
    var commercialTax: Double = 0.0,
    var deliveryFee: Double = 0.0,
    var deliveryInfo: DeliveryInfoPOD = DeliveryInfoPOD(),
    var discount: Double = 0.0,
    var isFinalPrice: Boolean = true,
    var isPurchase: Boolean = false,
    var sellerOrderConfirmRemark: String = "",
    var netAmt: Double = 0.0,
    var newPaymentService: MutableList<CartResponseData.NewPaymentService> = arrayListOf(),
    var orderDate: String = "",
    var orderId: Int = 0,
    var productInfo: List<ProductInfo> = listOf(),
    var totalAmt: Double = 0.0,
    var voucherNo: String = "",
    var isDeleted: Boolean = false
) {
    /**
     * Keeps city and township both as ids and as display names, with nothing here keeping each
     * pair in step.
     */
    data class DeliveryInfoPOD(
        var address: String = "",
        var cityId: Int = 0,
        var cityName: String = "",
        var deliveryDate: String = "",
        var deliveryService: DeliveryService = DeliveryService(),
        var name: String = "",
        var phNo: String = "",
        var remark: String = "",
        var townshipId: Int = 0,
        var townshipName: String = ""
    ) {
    }

    /**
     * Holds a single price and a fromPrice/toPrice range, flagged separately by hasFromToPrice.
     */
    data class ProductInfo(
        var availableQty: Int = 0,
        var fromPrice: Double = 0.0,
        var hasFromToPrice: Boolean = false,
        var name: String = "",
        var price: Double = 0.0,
        var productId: Int = 0,
        var productUrl: String = "",
        var qty: Int = 0,
        var skuId: Int = 0,
        var toPrice: Double = 0.0,
        var variation: String = ""
    ) {
    }
    /**
     * serviceAmount is an Int, unlike the order's Double amounts.
     */
    data class DeliveryService(
        var fromEstDeliveryDay: Int = 0,
        var id: Int = 0,
        var serviceAmount: Int = 0,
        var toEstDeliveryDay: Int = 0
    ) {
    }

}
