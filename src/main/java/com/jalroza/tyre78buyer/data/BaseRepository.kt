/*
 * Turns each ApiService call into a LiveData of Resource that callers observe. enqueue starts the
 * Retrofit call without blocking and returns a LiveData at once, which its callback later fills
 * with the body or with the text from errorMessage. Each public method builds a new Call and
 * passes it to enqueue, so each invocation is a separate request with its own LiveData, and
 * nothing is cached.
 */
package com.jalroza.tyre78buyer.data

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.jalroza.tyre78buyer.model.request.*
import com.jalroza.tyre78buyer.model.response.*
import com.jalroza.tyre78buyer.network.ApiClient
import com.jalroza.tyre78buyer.network.ApiService
import com.jalroza.tyre78buyer.network.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One method per server call the view models make. Each returns a LiveData that holds LOADING at
 * once, then SUCCESS with the response body or ERROR with a message, posted from OkHttp's thread.
 */
class BaseRepository(private val application: Application) {

    /**
     * A getter, not a stored value: ApiClient.service(application) runs again each time a method
     * below touches api.
     */
    private val api: ApiService
        get() = ApiClient.service(application)

    /**
     * A Retrofit Call can be enqueued only once, so each must be new. The LiveData keeps its
     * latest value, so an observer attached after the reply still receives it.
     */
    private fun <T> enqueue(call: Call<T>): MutableLiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>(Resource.loading())
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // postValue may be called from any thread and delivers on the main thread. A 2xx
                // reply with no body, such as a 204, counts as an error and gets the "Empty
                // response" text.
                result.postValue(
                    if (response.isSuccessful && body != null) Resource.success(body)
                    else Resource.error(errorMessage(response))
                )
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // A null or blank message falls back to the exception's class name, e.g.
                // "IOException".
                val message = t.message?.takeIf { it.isNotBlank() } ?: t.javaClass.simpleName
                result.postValue(Resource.error(message))
            }
        })
        return result
    }

    /**
     * The server's {"message": "..."} if the error body has one, else the HTTP code and reason.
     */
    private fun errorMessage(response: Response<*>): String {
        // Any failure here gives null: a missing error body, text that is not a JSON object, no
        // "message" key and a JSON null all throw inside runCatching. string() consumes the body,
        // so it is read only this once.
        val message = runCatching {
            val text = response.errorBody()?.string().orEmpty()
            JsonParser.parseString(text).asJsonObject.get("message").asString
        }.getOrNull()
        // Examples: a 500 with {"message":"Out of stock"} gives "Out of stock"; a 404 with an HTML
        // body gives "HTTP 404 Not Found"; an empty reason phrase, as in HTTP/2, leaves "HTTP 404"
        // after trim; a 200 with no body gives "Empty response (HTTP 200)".
        return message?.takeIf { it.isNotBlank() }
            ?: if (response.isSuccessful) "Empty response (HTTP ${response.code()})"
            else "HTTP ${response.code()} ${response.message()}".trim()
    }

    // Cart and delivery
    fun getCartDetail() = enqueue(api.getCartDetail())
    fun updateProductCart(req: UpdateProductCartReq) = enqueue(api.updateProductCart(req))
    fun addToCart(req: AddToCartRequestData) = enqueue(api.addToCart(req))
    /**
     * The delete call receives only productId and skuId from the request object.
     */
    fun deleteCartItem(req: RemoveFromCartReq) = enqueue(api.deleteCartItem(req.productId, req.skuId))
    fun updateDeliveryInfo(req: UpdateDeliveryInfoReq) = enqueue(api.updateDeliveryInfo(req))
    fun updateDeliveryDateAndTime(req: UpdateDeliveryDateTimeReq) = enqueue(api.updateDeliveryDateAndTime(req))
    fun getCity() = enqueue(api.getCity())
    fun getTown(cityID: Int) = enqueue(api.getTown(cityID))
    fun getDeliverySlot(fromEstDeliveryDay: Int, toEstDeliveryDay: Int) =
        enqueue(api.getDeliverySlot(fromEstDeliveryDay, toEstDeliveryDay))

    // Payment
    fun getBanks() = enqueue(api.getBanks())
    fun getPaymentServiceDetail(paymentServiceId: Int) = enqueue(api.getPaymentServiceDetail(paymentServiceId))
    fun checkKPayStatus(transactionID: String) = enqueue(api.checkKPayStatus(transactionID))
    fun checkWavePayStatus(req: CheckWavePayStatusReq) = enqueue(api.checkWavePayStatus(req))

    // Orders
    fun createOrder(req: OrderReq) = enqueue(api.createOrder(req))
    fun postOrderByKBZPay(req: OrderReq) = enqueue(api.postOrderByKBZPay(req))
    fun postOrder(orderID: Int) = enqueue(api.postOrder(orderID))
    fun getOrderDetail(orderID: Int) = enqueue(api.getOrderDetail(orderID))
    fun getOrderConfirm(orderID: Int) = enqueue(api.getOrderConfirm(orderID))
    fun purchaseOrder(req: PurchaseOrderReq) = enqueue(api.purchaseOrder(req))
    fun purchaseOrderByKBZPay(req: PurchaseOrderReq) = enqueue(api.purchaseOrderByKBZPay(req))
    fun paymentAgain(req: PayAgainRequestData) = enqueue(api.paymentAgain(req))
    fun cancelOrder(req: OrderCancelReq) = enqueue(api.cancelOrder(req))
    fun redeemOrder(req: RedeemOrderReq) = enqueue(api.redeemOrder(req))

    /**
     * The eight values go to ApiService by position, and several share the type Int or String, so
     * a reordering on either side still compiles but sends values in the wrong fields.
     */
    fun getOrderHistoryList(
        userId: Int,
        voucherNo: String,
        paymentStatusId: Int,
        orderStatusId: Int,
        orderDate: String,
        paymentDate: String,
        pageNumber: Int,
        pageSize: Int
    ) = enqueue(
        api.getOrderHistoryList(
            userId, voucherNo, paymentStatusId, orderStatusId, orderDate, paymentDate, pageNumber, pageSize
        )
    )

    fun getAutoSuggestVoucherNo(userId: Int, searchText: String, pageNumber: Int, pageSize: Int) =
        enqueue(api.getAutoSuggestVoucherNo(userId, searchText, pageNumber, pageSize))

    // OTP
    fun verifyCode(req: OtpData) = enqueue(api.verifyCode(req))
    fun resendCode(req: OtpResendData) = enqueue(api.resendCode(req))
    fun verifyRegistration(req: OtpData) = enqueue(api.verifyRegistration(req))
    fun verifyPhoneNumber(req: PhoneNumberVerify) = enqueue(api.verifyPhoneNumber(req))

    // Products, home and search
    fun getPopularItems() = enqueue(api.getPopularItems())
    fun getPromotionItems() = enqueue(api.getPromotionItems())
    fun searchProduct(name: String, pageNumber: Int, pageSize: Int) =
        enqueue(api.searchProduct(name, pageNumber, pageSize))
    fun getProductDetail(productID: Int) = enqueue(api.getProductDetail(productID))
    fun getRewardProductDetail(productID: Int) = enqueue(api.getRewardProductDetail(productID))
    fun getProductByRelatedCategory(categoryId: Int, pageNumber: Int, pageSize: Int) =
        enqueue(api.getProductByRelatedCategory(categoryId, pageNumber, pageSize))
    fun getProductByRelatedTag(tagList: ArrayList<Int>, pageNumber: Int, pageSize: Int) =
        enqueue(api.getProductByRelatedTag(tagList, pageNumber, pageSize))
    fun getVariantValue(req: VariantValueReq) = enqueue(api.getVariantValue(req))
    fun getProductByCategory(categoryId: Int, pageNumber: Int, pageSize: Int) =
        enqueue(api.getProductByCategory(categoryId, pageNumber, pageSize))
    fun getSubCategories(categoryId: Int) = enqueue(api.getSubCategories(categoryId))
}
