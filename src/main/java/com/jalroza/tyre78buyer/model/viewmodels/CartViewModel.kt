/*
 * Holds a checkout screen's state and turns it into server requests. The fetch methods pass
 * straight through to BaseRepository and return its LiveData, and the caller keeps results and
 * user choices in the public fields. The builder methods copy cartData and those selection fields
 * into request objects that are kept as fields, then hand them to the repository. Because those
 * request objects are reused, each call overwrites only the values it sets. So cartData and the
 * selections must be assigned before any builder is called.
 */
package com.jalroza.tyre78buyer.model.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.jalroza.tyre78buyer.data.BaseRepository
import com.jalroza.tyre78buyer.model.request.CheckWavePayStatusReq
import com.jalroza.tyre78buyer.model.request.OrderReq
import com.jalroza.tyre78buyer.model.request.ProductCart
import com.jalroza.tyre78buyer.model.request.RemoveFromCartReq
import com.jalroza.tyre78buyer.model.request.UpdateDeliveryDateTimeReq
import com.jalroza.tyre78buyer.model.request.UpdateDeliveryInfoReq
import com.jalroza.tyre78buyer.model.request.UpdateProductCartReq
import com.jalroza.tyre78buyer.model.response.BankResponse
import com.jalroza.tyre78buyer.model.response.CartResponseData
import com.jalroza.tyre78buyer.model.response.CheckKBZPayResponse
import com.jalroza.tyre78buyer.model.response.City
import com.jalroza.tyre78buyer.model.response.CityListResponse
import com.jalroza.tyre78buyer.model.response.DeliveryServiceTime
import com.jalroza.tyre78buyer.model.response.DeliverySlotResponseData
import com.jalroza.tyre78buyer.model.response.MessageResponse
import com.jalroza.tyre78buyer.model.response.Occupied
import com.jalroza.tyre78buyer.model.response.PostOrderResponse
import com.jalroza.tyre78buyer.model.response.Town
import com.jalroza.tyre78buyer.model.response.TownData
import com.jalroza.tyre78buyer.network.Resource

class CartViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    var isNewSelectedCity: Boolean = false
    var isNewSelectedTown: Boolean = false

    /**
     * Source for every builder below: its totals, delivery info and product lines are copied into
     * outgoing requests. It stays an empty CartResponseData until the caller assigns the fetched
     * cart.
     */
    var cartData: CartResponseData = CartResponseData()
    var deliverySlotData: DeliverySlotResponseData = DeliverySlotResponseData()

    var bankList: List<BankResponse> = ArrayList()

    /**
     * These request objects live across calls: each builder fills the same instance in place, so
     * any value a builder does not reassign keeps what an earlier call put there.
     */
    var updateDeliInfoReq: UpdateDeliveryInfoReq = UpdateDeliveryInfoReq()
    var updateDeliDateTimeReq: UpdateDeliveryDateTimeReq = UpdateDeliveryDateTimeReq()
    var updateProductCartReq: UpdateProductCartReq = UpdateProductCartReq()
    var orderReq: OrderReq = OrderReq()

    /**
     * Only the id of paymentServiceGateWay is read here, as the payment service id for non-cash
     * createOrder and for postOrderByKBZPay.
     */
    var paymentService: CartResponseData.NewPaymentService = CartResponseData.NewPaymentService()
    var paymentServiceGateWay: CartResponseData.PaymentServiceGateWay =
        CartResponseData.PaymentServiceGateWay()

    /**
     * selectedBankID goes into the order only when createOrder is called with isFromBank true;
     * otherwise bank id 0 is sent.
     */
    var selectedBankID: Int = 0
    var orderID: Int = 0
    var selectedTown: Int = 0
    var transactionID: String = ""

    var selectedCity: String = ""

    /**
     * These are read only by the non-cash path of createOrder. paymentPhone gets a leading 0,
     * paymentRemark becomes the remark, and encodedImage is sent as the approval image with a jpg
     * extension.
     */
    var paymentPhone: String = ""
    var paymentRemark: String = ""
    var encodedImage: String = ""

    var userSelectedCity: City = City()
    var userSelectedTown: Town = Town()
    var cityList: List<City> = ArrayList()
    var townList: ArrayList<Town> = ArrayList()

    var weekOneDateList: List<String> = ArrayList()
    var weekTwoDateList: List<String> = ArrayList()

    var selectedDeliveryDate: String = ""
    var deliveryServiceTimeList = emptyList<DeliveryServiceTime>()
    var occupiedList = emptyList<Occupied>()
    var occupiedDateTimeList: List<String> = ArrayList()

    var isWeekOne = true

    /**
     * updateDeliveryDateAndTime sends these three strings as they are, with no parsing or checking
     * in this class.
     */
    var userSelectedDate: String = ""
    var userSelectedDeliFromTime: String = ""
    var userSelectedDeliToTime: String = ""

    /**
     * The fetchers store nothing; results reach the fields above only if the caller copies them
     * in.
     */
    fun getCartDetail(): MutableLiveData<Resource<CartResponseData>> {
        return repository.getCartDetail()
    }

    fun getCity(): MutableLiveData<Resource<CityListResponse>> {
        return repository.getCity()
    }

    fun getTownData(cityID: Int): MutableLiveData<Resource<TownData>> {
        return repository.getTown(cityID)
    }

    /**
     * Both estimated-delivery-day bounds are forwarded unchanged.
     */
    fun getDeliverySlot(
        fromEstDeliveryDay: Int,
        toEstDeliveryDay: Int
    ): MutableLiveData<Resource<DeliverySlotResponseData>> {

        return repository.getDeliverySlot(
            fromEstDeliveryDay,
            toEstDeliveryDay
        )
    }

    fun getBanks(): MutableLiveData<Resource<List<BankResponse>>> {
        return repository.getBanks()
    }

    /**
     * Uses its parameter, not the orderID field.
     */
    fun postOrder(orderID: Int): MutableLiveData<Resource<MessageResponse>> {
        return repository.postOrder(orderID)
    }

    fun checkWavePayStatus(wavePayStatusReq: CheckWavePayStatusReq): MutableLiveData<Resource<CheckKBZPayResponse>> {
        return repository.checkWavePayStatus(wavePayStatusReq)
    }

    /**
     * Fills the shared orderReq from cartData and the payment fields, then submits it. isFromBank
     * decides only the bank id and isCashOnDelivery only the payment block, so the two flags act
     * independently.
     */
    fun createOrder(isCashOnDelivery: Boolean, isFromBank: Boolean): LiveData<Resource<PostOrderResponse>> {

        orderReq.apply {
            deliveryFee = cartData.deliveryFee
            netAmt = cartData.netAmt
            totalAmt = cartData.totalAmt
            if (isFromBank) {
                paymentInfo.bankId = selectedBankID
            } else {
                paymentInfo.bankId = 0
            }

            // The cash path sends an empty image with a jpg extension and the fixed service id 7.
            // It also uses the delivery phone as the payment phone and sets a null remark.
            if (isCashOnDelivery) {
                paymentInfo.approvalImage.approvalImage = ""
                paymentInfo.approvalImage.approvalImageExtension = "jpg"
                paymentInfo.paymentServiceId = 7
                paymentInfo.phoNo = cartData.deliveryInfo.phoNo
                paymentInfo.remark = null
            } else {
                paymentInfo.approvalImage.approvalImage = encodedImage
                paymentInfo.approvalImage.approvalImageExtension = "jpg"
                paymentInfo.paymentServiceId = paymentServiceGateWay.id

                // Example: paymentPhone "912345" is sent as "0912345". When paymentPhone is empty,
                // phoNo keeps whatever orderReq already held.
                if (paymentPhone.isNotEmpty()) {
                    paymentInfo.phoNo = "0$paymentPhone"
                }

                paymentInfo.remark = paymentRemark
            }

            userNormalOrder = cartData.userNormalOrder
            platform = 1
            // Each cart line becomes one ProductInfo holding price, product id, quantity and sku
            // id, in cart order; an empty cart gives an empty list.
            productInfo =
                cartData.productInfo.map { OrderReq.ProductInfo(it.price, it.productId, it.qty, it.skuId) }

            // Delivery fields are copied one to one; the cart's deliveryServiceId is written to
            // deliverServiceId.
            deliveryInfo.apply {
                address = cartData.deliveryInfo.address
                cityId = cartData.deliveryInfo.cityId
                deliverServiceId = cartData.deliveryInfo.deliveryServiceId
                name = cartData.deliveryInfo.name
                phoNo = cartData.deliveryInfo.phoNo
                remark = cartData.deliveryInfo.remark
                townshipId = cartData.deliveryInfo.townshipId
            }

            // delivery date comes as "date(from-to)"
            val deliveryDateTime = cartData.deliveryInfo.deliveryDate
            if (!deliveryDateTime.isNullOrEmpty()) {
                // Example: "Mon(09:00-12:00)" splits on "(" into "Mon" and "09:00-12:00)". Then
                // splitting on "-" gives "09:00" and "12:00)", and toTime becomes "12:00".
                val splitDate = deliveryDateTime.split("(")
                val date = splitDate[0]
                val time = splitDate[1].split("-")
                val fromTime = time[0]
                // drop the trailing ")"
                val toTime = time[1].substring(0, time[1].length - 1)
                deliveryInfo.deliveryDate = date
                deliveryInfo.fromTime = fromTime
                deliveryInfo.toTime = toTime
            } else {
                deliveryInfo.deliveryDate = ""
                deliveryInfo.fromTime = ""
                deliveryInfo.toTime = ""
            }

        }

        // orderReq stays filled after the call, so postOrderByKBZPay starts from these values and
        // overwrites them.
        return repository.createOrder(orderReq)
    }

    /**
     * Builds the same order as createOrder but for a gateway payment: bank id 0, and an empty
     * image, extension, phone and remark. The service id comes from paymentServiceGateWay.
     */
    fun postOrderByKBZPay(): LiveData<Resource<PostOrderResponse>> {

        orderReq.apply {
            deliveryFee = cartData.deliveryFee
            netAmt = cartData.netAmt
            totalAmt = cartData.totalAmt

            paymentInfo.bankId = 0
            paymentInfo.approvalImage.approvalImage = ""
            paymentInfo.approvalImage.approvalImageExtension = ""
            paymentInfo.paymentServiceId = paymentServiceGateWay.id
            paymentInfo.phoNo = ""
            paymentInfo.remark = ""


            userNormalOrder = cartData.userNormalOrder
            platform = 1
            productInfo =
                cartData.productInfo.map { OrderReq.ProductInfo(it.price, it.productId, it.qty, it.skuId) }

            deliveryInfo.apply {
                address = cartData.deliveryInfo.address
                cityId = cartData.deliveryInfo.cityId
                deliverServiceId = cartData.deliveryInfo.deliveryServiceId
                name = cartData.deliveryInfo.name
                phoNo = cartData.deliveryInfo.phoNo
                remark = cartData.deliveryInfo.remark
                townshipId = cartData.deliveryInfo.townshipId
            }

            // delivery date comes as "date(from-to)"
            val deliveryDateTime = cartData.deliveryInfo.deliveryDate
            // Same "date(from-to)" parsing as in createOrder, with empty strings when no date is
            // set.
            if (!deliveryDateTime.isNullOrEmpty()) {
                val splitDate = deliveryDateTime.split("(")
                val date = splitDate[0]
                val time = splitDate[1].split("-")
                val fromTime = time[0]
                // drop the trailing ")"
                val toTime = time[1].substring(0, time[1].length - 1)
                deliveryInfo.deliveryDate = date
                deliveryInfo.fromTime = fromTime
                deliveryInfo.toTime = toTime
            } else {
                deliveryInfo.deliveryDate = ""
                deliveryInfo.fromTime = ""
                deliveryInfo.toTime = ""
            }

        }

        return repository.postOrderByKBZPay(orderReq)
    }

    /**
     * Builds the removal request from the two ids only; cartData is not changed here.
     */
    fun deleteCartItem(productId: Int, skuId: Int): LiveData<Resource<JsonObject>> {
        val deleteCartReq = RemoveFromCartReq(productId, skuId)
        return repository.deleteCartItem(deleteCartReq)
    }

    /**
     * Replaces productCarts with the current cartData lines, so quantity edits must already be
     * written into cartData.productInfo before this call.
     */
    fun updateProductCart(): LiveData<Resource<JsonObject>> {
        updateProductCartReq.apply {
            productCarts =
                cartData.productInfo.map {
                    ProductCart(
                        it.productId,
                        it.qty,
                        it.skuId
                    )
                }
        }
        return repository.updateProductCart(updateProductCartReq)
    }

    /**
     * Sends the user id, address, township, city and remark from cartData with the full product
     * list. userSelectedCity, userSelectedTown and selectedTown are not read here, so any choice
     * must be copied into cartData.deliveryInfo first.
     */
    fun updateDeliveryInfo(): LiveData<Resource<JsonObject>> {

        updateDeliInfoReq.apply {
            userId = cartData.deliveryInfo.userId
            address = cartData.deliveryInfo.address
            townshipId = cartData.deliveryInfo.townshipId
            cityId = cartData.deliveryInfo.cityId
            remark = cartData.deliveryInfo.remark
            productCarts = cartData.productInfo.map { ProductCart(it.productId, it.qty, it.skuId) }
        }

        return repository.updateDeliveryInfo(updateDeliInfoReq)
    }

    /**
     * Pairs the user's chosen date and time range with the current product list from cartData.
     */
    fun updateDeliveryDateAndTime(): LiveData<Resource<JsonObject>> {

        updateDeliDateTimeReq.apply {
            deliveryDate = userSelectedDate
            deliveryFromTime = userSelectedDeliFromTime
            deliveryToTime = userSelectedDeliToTime
            productCarts = cartData.productInfo.map { ProductCart(it.productId, it.qty, it.skuId) }
        }

        return repository.updateDeliveryDateAndTime(updateDeliDateTimeReq)
    }

}
