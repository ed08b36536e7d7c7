/*
 * Data classes hold a cart response: amounts and a delivery fee, one delivery record, a list of
 * cart products, and two payment-service lists, where each NewPaymentService entry nests its own
 * gateway entries. Every property is a mutable var with a default of zero, false, an empty string
 * or an empty collection, so each class can be built with no arguments.
 */
package com.jalroza.tyre78buyer.model.response

data class CartResponseData(
    var deliveryFee: Double = 0.0,
    var deliveryInfo: DeliveryInfoCart= DeliveryInfoCart(),
    var netAmt: Double = 0.0,
    var newPaymentService: MutableList<NewPaymentService> = mutableListOf(),
    var paymentService: List<PaymentServiceX> = emptyList(),
    var productInfo: ArrayList<ProductInfo> = arrayListOf(),
    var totalAmt: Double = 0.0,
    var userNormalOrder: Boolean = false
) {

    /**
     * Holds the recipient, address, city and township ids, delivery window times and an estimated
     * day range; all ids and day counts default to 0.
     */
    data class DeliveryInfoCart(
        var address: String = "",
        var areaInfo: String="",
        var cityId: Int = 0,
        var cityName: String = "",
        var deliveryAmt: Double = 0.0,
        var deliveryDate: String = "",
        var deliveryFromTime: String = "",
        var deliveryServiceId: Int = 0,
        var deliveryToTime: String = "",
        var fromEstDeliveryDay: Int=0,
        var name: String = "",
        var phoNo: String = "",
        var remark: String = "",
        var toEstDeliveryDay: Int=0,
        var townshipId: Int = 0,
        var townshipName: String = "",
        var userId: Int = 0
    )

    /**
     * Holds a price, a promotePrice, and a fromPrice/toPrice pair with the hasFromToPrice flag;
     * nothing here chooses which of them applies.
     */
    data class ProductInfo(
        var availableQty: Int = 0,
        var fromPrice: Double = 0.0,
        var hasFromToPrice: Boolean = false,
        var name: String = "",
        var price: Double = 0.0,
        var productId: Int = 0,
        var productUrl: String = "",
        var promotePrice: Double = 0.0,
        var qty: Int = 0,
        var skuId: Int = 0,
        var toPrice: Double = 0.0,
        var variation: String = ""
    )

    data class NewPaymentService(
        var id: Int = 0,
        var name: String = "",
        var paymentServiceGateWay: List<PaymentServiceGateWay> = emptyList(),
        var paymentType: String = "",
        var serNo: Int = 0,
        var url: String = ""
    )

    /**
     * One gateway option listed under a NewPaymentService.
     */
    data class PaymentServiceGateWay(
        var id: Int = 0,
        var isPaymentGateWay: Boolean = false,
        var name: String = "",
        var url: String = ""
    )
}
