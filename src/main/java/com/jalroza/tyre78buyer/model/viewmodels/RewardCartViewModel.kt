package com.jalroza.tyre78buyer.model.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jalroza.tyre78buyer.data.BaseRepository
import com.jalroza.tyre78buyer.model.request.ApprovalImage
import com.jalroza.tyre78buyer.model.request.OrderReq
import com.jalroza.tyre78buyer.model.request.PaymentInfo
import com.jalroza.tyre78buyer.model.request.RedeemOrderReq
import com.jalroza.tyre78buyer.model.response.CartResponseData
import com.jalroza.tyre78buyer.model.response.PostOrderResponse
import com.jalroza.tyre78buyer.model.response.RewardCartResponse
import com.jalroza.tyre78buyer.network.Resource

/**
 * Holds the reward cart and the payment choices made on the payment screens for it.
 */
class RewardCartViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    var rewardCartDetail: RewardCartResponse = RewardCartResponse()
    var paymentService: CartResponseData.NewPaymentService = CartResponseData.NewPaymentService()
    var paymentServiceGateWay: CartResponseData.PaymentServiceGateWay =
        CartResponseData.PaymentServiceGateWay()

    var encodedImage: String = ""
    var selectedBankID: Int = 0
    var orderId: Int = 0
    var paymentPhone: String = ""
    var paymentRemark: String = ""

    /**
     * Orders the reward cart. isRedeem: paid wholly with points, so no payment is sent. checkUrl:
     * a payment gateway, so no receipt, phone or bank. Otherwise a manual payment with the
     * receipt, phone ("0" prefixed) and remark, and for isPrepaid (bank payment) the chosen bank.
     */
    fun redeemOrder(checkUrl: Boolean, isRedeem: Boolean, isPrepaid: Boolean): LiveData<Resource<PostOrderResponse>> {
        val payment = when {
            isRedeem -> null
            checkUrl -> PaymentInfo(paymentServiceId = paymentServiceGateWay.id, remark = "")
            else -> PaymentInfo(
                approvalImage = ApprovalImage(encodedImage, "jpg"),
                bankId = if (isPrepaid) selectedBankID else 0,
                paymentServiceId = paymentServiceGateWay.id,
                phoNo = if (paymentPhone.isNotEmpty()) "0$paymentPhone" else "",
                remark = paymentRemark
            )
        }
        val cart = rewardCartDetail
        val d = cart.deliveryInfo
        // The cart's deliveryDate may read "date(from-to)"; only the date part is sent.
        val deliveryInfo = OrderReq.DeliveryInfo(
            d.address, d.cityId, d.deliveryServiceId, d.deliveryDate.substringBefore("("),
            d.deliveryFromTime, d.name, d.phoNo, d.remark, d.deliveryToTime, d.townshipId
        )
        val req = RedeemOrderReq(
            cart.deliveryFee, deliveryInfo, cart.netAmt, payment, 1, cart.productInfo, cart.totalAmt
        )
        return repository.redeemOrder(req)
    }
}
