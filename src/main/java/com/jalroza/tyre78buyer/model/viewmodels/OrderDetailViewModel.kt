/*
 * Holds the state of one order's detail screen and passes its calls to BaseRepository, returning
 * the repository's LiveData unchanged. getOrderDetail and getOrderConfirm read the orderID field
 * at call time, while cancelOrder, postOrder and checkKPayStatus take their own arguments. The two
 * purchase methods copy amounts and the order id from pendingODData and payment choices from the
 * other fields into the shared purchaseOrderReq, then submit it. Those fields must therefore be
 * filled before a purchase is started.
 */
package com.jalroza.tyre78buyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jalroza.tyre78buyer.data.BaseRepository
import com.jalroza.tyre78buyer.model.request.OrderCancelReq
import com.jalroza.tyre78buyer.model.request.PayAgainRequestData
import com.jalroza.tyre78buyer.model.request.PurchaseOrderReq
import com.jalroza.tyre78buyer.model.response.BankResponse
import com.jalroza.tyre78buyer.model.response.CartResponseData
import com.jalroza.tyre78buyer.model.response.CheckKBZPayResponse
import com.jalroza.tyre78buyer.model.response.MessageResponse
import com.jalroza.tyre78buyer.model.response.OrderDetailResponse
import com.jalroza.tyre78buyer.model.response.PaymentServiceDetail
import com.jalroza.tyre78buyer.model.response.PendingOrderResponse
import com.jalroza.tyre78buyer.model.response.PostOrderResponse
import com.jalroza.tyre78buyer.model.response.PurchaseOrderResponse
import com.jalroza.tyre78buyer.network.Resource

class OrderDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    /**
     * Read by getOrderDetail and getOrderConfirm each time they are called, so it must be set
     * before either call.
     */
    var orderID: Int = 0
    var odData: OrderDetailResponse = OrderDetailResponse()
    /**
     * The purchase methods copy deliveryFee, netAmt, orderId, totalAmt and the delivery phone from
     * here without checking them. If it has not been replaced with the confirmed order, the
     * default-constructed values are sent.
     */
    var pendingODData: PendingOrderResponse = PendingOrderResponse()
    var isActiveCODorPayAgain: Boolean = false
    /**
     * Sent as bankId only on a purchase that is not cash on delivery and has isFromBankPayment
     * true; every other path sends 0.
     */
    var selectedBankID: Int = 0
    var bankList: List<BankResponse> = ArrayList()
    var transactionID: String = ""
    /**
     * This field and the two below, with selectedBankID and paymentServiceGateWay.id, feed
     * paymentInfo only on the path that is not cash on delivery.
     */
    var paymentPhonePOD: String = ""
    var paymentRemarkPOD: String = ""
    var encodedImagePOD: String = ""
    var paymentService = CartResponseData.NewPaymentService()
    var paymentServiceGateWay = CartResponseData.PaymentServiceGateWay()
    var paymentApprovedImage: String = ""
    var encodedImage: String = ""

    var payAgainService = CartResponseData.NewPaymentService()
    var payAgainServiceGateWay = CartResponseData.PaymentServiceGateWay()

    /**
     * One request object is reused by both purchase methods and changed in place. A field that a
     * path does not assign keeps the value from an earlier call.
     */
    var purchaseOrderReq = PurchaseOrderReq()

    fun getOrderDetail(): MutableLiveData<Resource<OrderDetailResponse>> {
        return repository.getOrderDetail(orderID)
    }

    fun getOrderConfirm(): MutableLiveData<Resource<PendingOrderResponse>> {
        return repository.getOrderConfirm(orderID)
    }

    fun paymentAgain(payAgainRequestData: PayAgainRequestData): MutableLiveData<Resource<JsonObject>> {
        return repository.paymentAgain(payAgainRequestData)
    }

    /**
     * Builds the cancel request from the parameter, not from the orderID field.
     */
    fun cancelOrder(orderID: Int): LiveData<Resource<MessageResponse>> {
        val req = OrderCancelReq(orderID)
        return repository.cancelOrder(req)
    }

    /**
     * Checks the transactionID passed in; the field of the same name is not consulted.
     */
    fun checkKPayStatus(transactionID: String): MutableLiveData<Resource<CheckKBZPayResponse>> {
        return repository.checkKPayStatus(transactionID)
    }

    fun getBanks(): MutableLiveData<Resource<List<BankResponse>>> {
        return repository.getBanks()
    }

    fun getPaymentServiceDetail(paymentServiceId: Int): MutableLiveData<Resource<PaymentServiceDetail>> {
        return repository.getPaymentServiceDetail(paymentServiceId)
    }

    /**
     * Posts the orderID passed in, not the field.
     */
    fun postOrder(orderID: Int): MutableLiveData<Resource<MessageResponse>> {
        return repository.postOrder(orderID)
    }

    /**
     * Fills purchaseOrderReq and submits it. isCashOnDelivery takes precedence, and
     * isFromBankPayment only chooses between selectedBankID and 0 for bankId.
     */
    fun purchaseOrder(
        isCashOnDelivery: Boolean,
        isFromBankPayment: Boolean
    ): LiveData<Resource<PurchaseOrderResponse>> {
        purchaseOrderReq.deliveryFee = pendingODData.deliveryFee
        purchaseOrderReq.netAmt = pendingODData.netAmt
        purchaseOrderReq.orderId = pendingODData.orderId

        if (isCashOnDelivery) {
            purchaseOrderReq.paymentInfo.approvalImage.approvalImage = ""
            purchaseOrderReq.paymentInfo.approvalImage.approvalImageExtension = ""
            purchaseOrderReq.paymentInfo.bankId = 0
            // Cash on delivery payment service
            purchaseOrderReq.paymentInfo.paymentServiceId = 7
            // Cash on delivery takes the delivery phone from the confirmed order instead of
            // paymentPhonePOD.
            purchaseOrderReq.paymentInfo.phoNo = pendingODData.deliveryInfo.phNo
            purchaseOrderReq.paymentInfo.remark = ""
        } else {
            purchaseOrderReq.paymentInfo.approvalImage.approvalImage = encodedImagePOD
            // The extension is fixed to jpg whatever encodedImagePOD holds, and an empty image
            // string is sent as it is.
            purchaseOrderReq.paymentInfo.approvalImage.approvalImageExtension = "jpg"
            if (isFromBankPayment) {
                purchaseOrderReq.paymentInfo.bankId = selectedBankID
            } else {
                purchaseOrderReq.paymentInfo.bankId = 0
            }
            purchaseOrderReq.paymentInfo.paymentServiceId = paymentServiceGateWay.id
            // A non-empty number gets a leading zero, so "9123" becomes "09123". An empty one
            // leaves phoNo untouched, so it keeps whatever an earlier call set on
            // purchaseOrderReq.
            if (paymentPhonePOD.isNotEmpty()) {
                purchaseOrderReq.paymentInfo.phoNo = "0$paymentPhonePOD"
            }
            purchaseOrderReq.paymentInfo.remark = paymentRemarkPOD
        }
        purchaseOrderReq.platform = 1
        purchaseOrderReq.totalAmt = pendingODData.totalAmt
        return repository.purchaseOrder(purchaseOrderReq)
    }

    /**
     * Builds the same request as purchaseOrder but submits it through purchaseOrderByKBZPay and
     * returns a PostOrderResponse.
     */
    fun purchaseOrderByKBZPay(
        isCashOnDelivery: Boolean,
        isFromBankPayment: Boolean
    ): LiveData<Resource<PostOrderResponse>> {
        purchaseOrderReq.deliveryFee = pendingODData.deliveryFee
        purchaseOrderReq.netAmt = pendingODData.netAmt
        purchaseOrderReq.orderId = pendingODData.orderId

        if (isCashOnDelivery) {
            purchaseOrderReq.paymentInfo.approvalImage.approvalImage = ""
            purchaseOrderReq.paymentInfo.approvalImage.approvalImageExtension = ""
            purchaseOrderReq.paymentInfo.bankId = 0
            // Cash on delivery payment service
            purchaseOrderReq.paymentInfo.paymentServiceId = 7
            purchaseOrderReq.paymentInfo.phoNo = pendingODData.deliveryInfo.phNo
            purchaseOrderReq.paymentInfo.remark = ""
        } else {
            purchaseOrderReq.paymentInfo.approvalImage.approvalImage = encodedImagePOD
            purchaseOrderReq.paymentInfo.approvalImage.approvalImageExtension = "jpg"
            if (isFromBankPayment) {
                purchaseOrderReq.paymentInfo.bankId = selectedBankID
            } else {
                purchaseOrderReq.paymentInfo.bankId = 0
            }
            purchaseOrderReq.paymentInfo.paymentServiceId = paymentServiceGateWay.id
            // Unlike purchaseOrder, the phone is copied without a leading zero and is overwritten
            // even when empty.
            purchaseOrderReq.paymentInfo.phoNo = paymentPhonePOD
            purchaseOrderReq.paymentInfo.remark = paymentRemarkPOD
        }
        purchaseOrderReq.platform = 1
        purchaseOrderReq.totalAmt = pendingODData.totalAmt
        return repository.purchaseOrderByKBZPay(purchaseOrderReq)
    }
}
