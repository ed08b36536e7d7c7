/*
 * Drives each view model's requests against the replacement shop server and reads the LiveData
 * results. await observes until a non-LOADING Resource arrives, and data also requires SUCCESS and
 * unwraps the value. Within a test the server state carries over from call to call, for example
 * changing the cart before ordering it. ShopServerRule gives each test a fresh server.
 */
package com.jalroza.tyre78buyer.model.viewmodels

import androidx.lifecycle.LiveData
import com.jalroza.tyre78buyer.ShopServerRule
import com.jalroza.tyre78buyer.model.request.AddToCartRequestData
import com.jalroza.tyre78buyer.model.request.OtpResendData
import com.jalroza.tyre78buyer.model.response.OtpData
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each group of view-model calls through BaseRepository against the replacement shop server. */
@RunWith(RobolectricTestRunner::class)
class ViewModelServerTest {
    @get:Rule
    val server = ShopServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> LiveData<Resource<T>>.await(): Resource<T> {
        var result: Resource<T>? = null
        // LOADING updates are ignored, so a stream that starts with LOADING is waited on until its
        // real answer arrives.
        observeForever { if (it.status != Resource.Status.LOADING) result = it }
        waitUntil { result != null }
        return result!!
    }

    private fun <T> LiveData<Resource<T>>.data(): T {
        val r = await()
        // The error message becomes the assertion message, so a failed call reports what came
        // back.
        assertEquals(r.errorMsg, Resource.Status.SUCCESS, r.status)
        return r.data!!
    }

    @Test
    fun cartChangesAndOrderingEmptiesIt() {
        val vm = CartViewModel(app)
        vm.cartData = vm.getCartDetail().data()
        assertEquals(listOf(1, 3, 7), vm.cartData.productInfo.map { it.productId })

        // Only the local copy changes here, and updateProductCart then sends the held cartData.
        // The delete after it removes product 7 by its sku 701.
        vm.cartData.productInfo[0].qty = 1
        vm.updateProductCart().data()
        vm.deleteCartItem(7, 701).data()
        vm.cartData = vm.getCartDetail().data()
        assertEquals(listOf(1 to 1, 3 to 1), vm.cartData.productInfo.map { it.productId to it.qty })
        // Each item counts at its promote price when that is nonzero, otherwise at its list price,
        // times its quantity. The net amount must equal that total plus delivery, within 0.01.
        val items = vm.cartData.productInfo.sumOf { (if (it.promotePrice != 0.0) it.promotePrice else it.price) * it.qty }
        assertEquals(items + vm.cartData.deliveryInfo.deliveryAmt, vm.cartData.netAmt, 0.01)

        val orderId = vm.createOrder(isCashOnDelivery = true, isFromBank = false).data().orderId
        // The new order is expected to get an id above 2. Posting it must then leave the server's
        // cart empty.
        assertTrue(orderId > 2)
        vm.postOrder(orderId).data()
        assertTrue(vm.getCartDetail().data().productInfo.isEmpty())
    }

    @Test
    fun pendingOrderIsPurchasedThenCancelled() {
        val vm = OrderDetailViewModel(app)
        vm.orderID = 1
        vm.pendingODData = vm.getOrderConfirm().data()
        assertEquals("V-0001", vm.pendingODData.voucherNo)

        assertEquals(1, vm.purchaseOrder(isCashOnDelivery = true, isFromBankPayment = false).data().orderId)
        vm.cancelOrder(1).data()
        assertTrue(vm.getOrderDetail().data().isDeleted)
        // The order is now cancelled, so purchasing it again must come back as ERROR.
        assertEquals(Resource.Status.ERROR, vm.purchaseOrder(true, false).await().status)
    }

    @Test
    fun orderHistoryFiltersAndSuggestsVouchers() {
        val vm = OrderHistoryViewModel(app)
        // The last two arguments limit the count: with 1 and 10 both orders come back, with 2 and
        // 1 only one.
        assertEquals(2, vm.getOrderHistoryList(1, "", 0, 0, "", "", 1, 10).data().size)
        assertEquals(listOf("V-0002"), vm.getOrderHistoryList(1, "0002", 0, 0, "", "", 1, 10).data().map { it.voucherNo })
        assertEquals(1, vm.getOrderHistoryList(1, "", 0, 0, "", "", 2, 1).data().size)
        // Sorted, because the order of the suggestions is not part of the check.
        assertEquals(listOf("V-0001", "V-0002"), vm.getAutoSuggestVoucherNo(1, "V-000", 1, 10).data().sorted())
    }

    @Test
    fun onlyTheResentCodeVerifies() {
        val vm = OtpViewModel(app)
        val phone = "09420012345"
        vm.resendCode(OtpResendData(1, phone, 1)).data()
        // otpCode reads the code the server generated for this phone, so the test can verify with
        // it.
        val code = server.server.otpCode(phone)
        // Chosen so that it always differs from the real code.
        val wrong = if (code == "000000") "111111" else "000000"

        val refused = vm.verifyCode(OtpData(wrong, phone, 1)).await()
        assertEquals(Resource.Status.ERROR, refused.status)
        assertFalse(refused.errorMsg.isNullOrEmpty())
        assertEquals(1, vm.verifyCode(OtpData(code, phone, 1)).data().userId)
    }

    @Test
    fun productDetailRelatedVariantsAndAddToCart() {
        val vm = ProductDetailViewModel(app)
        val product = vm.getProductDetail(1).data()
        assertEquals("Michelin Primacy 4", product.name)

        vm.mainCategoryID = product.productCategoryId
        // Every related product must share the category set on the line before.
        assertTrue(vm.getProductByRelatedCategory(1, 10).data().all { it.productCategoryId == product.productCategoryId })

        vm.productId = 1
        vm.currentVariantId = 2
        vm.selectedVariantId = 1
        vm.selectedValueId = 2
        // With these ids set, the only variant value expected from the server is "All Season".
        assertEquals(listOf("All Season"), vm.getVariantValue().data().map { it.value })

        vm.addToCart(AddToCartRequestData(2, 1, 201)).data()
        // A separate CartViewModel reads the cart from the server, so this proves the add reached
        // the server, not just local state.
        assertTrue(CartViewModel(app).getCartDetail().data().productInfo.any { it.productId == 2 })
    }

    @Test
    fun errorAnswerAndStoppedServerGiveErrorWithMessage() {
        val vm = OrderDetailViewModel(app)
        vm.orderID = 999
        // Order 999 is not on the server, so an error answer must become ERROR with a message.
        val notFound = vm.getOrderDetail().await()
        assertEquals(Resource.Status.ERROR, notFound.status)
        assertFalse(notFound.errorMsg.isNullOrEmpty())

        server.server.stop()
        // With the server stopped the request fails at the connection. That must also end as ERROR
        // with a message, not an exception.
        val down = vm.getBanks().await()
        assertEquals(Resource.Status.ERROR, down.status)
        assertFalse(down.errorMsg.isNullOrEmpty())
    }
}
