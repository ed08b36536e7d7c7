package com.jalroza.tyre78buyer.network

import com.google.gson.JsonObject
import com.jalroza.tyre78buyer.model.request.*
import com.jalroza.tyre78buyer.model.response.*
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The shop server's REST API, relative to ServerConfig.baseUrl. All bodies are JSON with the
 * model classes' property names as keys. The customer is one fixed user: no login or token is
 * sent. An error answers with a non-2xx code and, where possible, a body {"message": "..."}.
 * The replacement server in stubs/shop-server serves exactly these paths:
 *
 * - GET api/cart -> CartResponseData
 * - PUT api/cart (UpdateProductCartReq) -> JsonObject
 * - POST api/cart/items (AddToCartRequestData) -> JsonObject
 * - DELETE api/cart/items/{productId}/{skuId} -> JsonObject
 * - PUT api/cart/delivery-info (UpdateDeliveryInfoReq) -> JsonObject
 * - PUT api/cart/delivery-date (UpdateDeliveryDateTimeReq) -> JsonObject
 * - GET api/cities -> CityListResponse; GET api/cities/{cityId}/towns -> TownData
 * - GET api/delivery-slots?fromEstDeliveryDay&toEstDeliveryDay -> DeliverySlotResponseData
 * - GET api/banks -> [BankResponse]; GET api/payment-services/{id} -> PaymentServiceDetail
 * - POST api/orders (OrderReq) -> PostOrderResponse; POST api/orders/kbzpay (OrderReq) -> PostOrderResponse
 * - POST api/orders/{orderId}/post -> MessageResponse
 * - GET api/orders/{orderId} -> OrderDetailResponse; GET api/orders/{orderId}/confirm -> PendingOrderResponse
 * - POST api/orders/purchase (PurchaseOrderReq) -> PurchaseOrderResponse
 * - POST api/orders/purchase/kbzpay (PurchaseOrderReq) -> PostOrderResponse
 * - POST api/orders/pay-again (PayAgainRequestData) -> JsonObject
 * - POST api/orders/cancel (OrderCancelReq) -> MessageResponse
 * - GET api/orders?userId&voucherNo&paymentStatusId&orderStatusId&orderDate&paymentDate
 *   &pageNumber&pageSize -> [OrderHistoryItem]
 * - GET api/orders/voucher-suggestions?userId&searchText&pageNumber&pageSize -> [String]
 * - GET api/payments/kbzpay/status?transactionId -> CheckKBZPayResponse
 * - POST api/payments/wavepay/status (CheckWavePayStatusReq) -> CheckKBZPayResponse
 * - POST api/reward-orders (RedeemOrderReq) -> PostOrderResponse
 * - POST api/otp/verify (OtpData) -> UserMessageResponse
 * - POST api/otp/resend (OtpResendData) -> UserMessageResponse
 * - POST api/otp/verify-registration (OtpData) -> UserTokenResponse
 * - POST api/otp/verify-phone (PhoneNumberVerify) -> UserTokenMessageResponse
 * - GET api/products/popular -> [PopularItems]; GET api/products/promotions -> [PromotionItems]
 * - GET api/products/search?name&pageNumber&pageSize -> [Product]
 * - GET api/products/{productId} -> ProductDetailResponse
 * - GET api/products/related-category/{categoryId}?pageNumber&pageSize -> [ProductByRelatedCategory]
 * - GET api/products/related-tags?tagId=1&tagId=2...&pageNumber&pageSize
 *   -> [ProductListByRelatedTagResponseItem]
 * - POST api/products/variant-values (VariantValueReq) -> [VariantValue]
 * - GET api/reward-products/{productId} -> RewardPDResponse
 * - GET api/categories/{categoryId}/products?pageNumber&pageSize -> [Product]
 * - GET api/categories/{categoryId}/subcategories -> [ProductCategory]
 */
interface ApiService {

    @GET("api/cart")
    fun getCartDetail(): Call<CartResponseData>

    @PUT("api/cart")
    fun updateProductCart(@Body req: UpdateProductCartReq): Call<JsonObject>

    @POST("api/cart/items")
    fun addToCart(@Body req: AddToCartRequestData): Call<JsonObject>

    @DELETE("api/cart/items/{productId}/{skuId}")
    fun deleteCartItem(@Path("productId") productId: Int, @Path("skuId") skuId: Int): Call<JsonObject>

    @PUT("api/cart/delivery-info")
    fun updateDeliveryInfo(@Body req: UpdateDeliveryInfoReq): Call<JsonObject>

    @PUT("api/cart/delivery-date")
    fun updateDeliveryDateAndTime(@Body req: UpdateDeliveryDateTimeReq): Call<JsonObject>

    @GET("api/cities")
    fun getCity(): Call<CityListResponse>

    @GET("api/cities/{cityId}/towns")
    fun getTown(@Path("cityId") cityId: Int): Call<TownData>

    @GET("api/delivery-slots")
    fun getDeliverySlot(
        @Query("fromEstDeliveryDay") fromEstDeliveryDay: Int,
        @Query("toEstDeliveryDay") toEstDeliveryDay: Int
    ): Call<DeliverySlotResponseData>

    @GET("api/banks")
    fun getBanks(): Call<List<BankResponse>>

    @GET("api/payment-services/{id}")
    fun getPaymentServiceDetail(@Path("id") paymentServiceId: Int): Call<PaymentServiceDetail>

    @POST("api/orders")
    fun createOrder(@Body req: OrderReq): Call<PostOrderResponse>

    @POST("api/orders/kbzpay")
    fun postOrderByKBZPay(@Body req: OrderReq): Call<PostOrderResponse>

    @POST("api/orders/{orderId}/post")
    fun postOrder(@Path("orderId") orderId: Int): Call<MessageResponse>

    @GET("api/orders/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: Int): Call<OrderDetailResponse>

    @GET("api/orders/{orderId}/confirm")
    fun getOrderConfirm(@Path("orderId") orderId: Int): Call<PendingOrderResponse>

    @POST("api/orders/purchase")
    fun purchaseOrder(@Body req: PurchaseOrderReq): Call<PurchaseOrderResponse>

    @POST("api/orders/purchase/kbzpay")
    fun purchaseOrderByKBZPay(@Body req: PurchaseOrderReq): Call<PostOrderResponse>

    @POST("api/orders/pay-again")
    fun paymentAgain(@Body req: PayAgainRequestData): Call<JsonObject>

    @POST("api/orders/cancel")
    fun cancelOrder(@Body req: OrderCancelReq): Call<MessageResponse>

    @GET("api/orders")
    fun getOrderHistoryList(
        @Query("userId") userId: Int,
        @Query("voucherNo") voucherNo: String,
        @Query("paymentStatusId") paymentStatusId: Int,
        @Query("orderStatusId") orderStatusId: Int,
        @Query("orderDate") orderDate: String,
        @Query("paymentDate") paymentDate: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Call<List<OrderHistoryItem>>

    @GET("api/orders/voucher-suggestions")
    fun getAutoSuggestVoucherNo(
        @Query("userId") userId: Int,
        @Query("searchText") searchText: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Array<String>>

    @GET("api/payments/kbzpay/status")
    fun checkKPayStatus(@Query("transactionId") transactionId: String): Call<CheckKBZPayResponse>

    @POST("api/payments/wavepay/status")
    fun checkWavePayStatus(@Body req: CheckWavePayStatusReq): Call<CheckKBZPayResponse>

    @POST("api/reward-orders")
    fun redeemOrder(@Body req: RedeemOrderReq): Call<PostOrderResponse>

    @POST("api/otp/verify")
    fun verifyCode(@Body req: OtpData): Call<UserMessageResponse>

    @POST("api/otp/resend")
    fun resendCode(@Body req: OtpResendData): Call<UserMessageResponse>

    @POST("api/otp/verify-registration")
    fun verifyRegistration(@Body req: OtpData): Call<UserTokenResponse>

    @POST("api/otp/verify-phone")
    fun verifyPhoneNumber(@Body req: PhoneNumberVerify): Call<UserTokenMessageResponse>

    @GET("api/products/popular")
    fun getPopularItems(): Call<ArrayList<PopularItems>>

    @GET("api/products/promotions")
    fun getPromotionItems(): Call<List<PromotionItems>>

    @GET("api/products/search")
    fun searchProduct(
        @Query("name") name: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<Product>>

    @GET("api/products/{productId}")
    fun getProductDetail(@Path("productId") productId: Int): Call<ProductDetailResponse>

    @GET("api/products/related-category/{categoryId}")
    fun getProductByRelatedCategory(
        @Path("categoryId") categoryId: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Call<List<ProductByRelatedCategory>>

    @GET("api/products/related-tags")
    fun getProductByRelatedTag(
        @Query("tagId") tagIds: List<Int>,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ProductListByRelatedTagResponse>

    @POST("api/products/variant-values")
    fun getVariantValue(@Body req: VariantValueReq): Call<ArrayList<VariantValue>>

    @GET("api/reward-products/{productId}")
    fun getRewardProductDetail(@Path("productId") productId: Int): Call<RewardPDResponse>

    @GET("api/categories/{categoryId}/products")
    fun getProductByCategory(
        @Path("categoryId") categoryId: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<Product>>

    @GET("api/categories/{categoryId}/subcategories")
    fun getSubCategories(@Path("categoryId") categoryId: Int): Call<List<ProductCategory>>
}
