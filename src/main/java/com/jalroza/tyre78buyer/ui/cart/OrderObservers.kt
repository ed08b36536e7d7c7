package com.jalroza.tyre78buyer.ui.cart

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalroza.tyre78buyer.model.response.PostOrderResponse
import com.jalroza.tyre78buyer.model.response.PurchaseOrderResponse
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.tyre78buyer.model.viewmodels.RewardCartViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.util.LoadingDialog
import com.jalroza.tyre78buyer.util.showToast

/**
 * What an order observer uses of the screen that placed the order.
 */
internal class OrderScreen(
    val fragment: Fragment,
    val loadingDialog: LoadingDialog,
    val postOrder: (Int) -> Unit,
    val openOrderDetail: (Int) -> Unit
)

private fun PaymentFragment.orderScreen() =
    OrderScreen(this, loadingDialog, this::processPOSTOrderAPI, this::goToOrderDetail)

/** Here processPOSTOrderAPI opens the order's detail once the order is posted. */
private fun BankPaymentFragment.orderScreen() =
    OrderScreen(this, loadingDialog, this::processPOSTOrderAPI) {}

/**
 * Follows an order request: the loading dialog while it runs, a toast with the server's message
 * if it fails. Once it succeeds the new order's id is kept, the order is posted and its detail
 * screen replaces the current one.
 */
internal abstract class OrderObserver<T>(private val screen: OrderScreen) : Observer<Resource<T>> {

    override fun onChanged(resource: Resource<T>) {
        when (resource.status) {
            Resource.Status.LOADING -> screen.loadingDialog.showDialog()
            Resource.Status.ERROR -> {
                screen.loadingDialog.hideDialog()
                showToast(screen.fragment.requireContext(), resource.errorMsg ?: "The order failed.")
            }
            Resource.Status.SUCCESS -> {
                screen.loadingDialog.hideDialog()
                val orderId = storeOrderId(resource.data ?: return)
                screen.postOrder(orderId)
                screen.openOrderDetail(orderId)
            }
        }
    }

    /** Keeps the order's id in the flow's view model and returns it. */
    protected abstract fun storeOrderId(data: T): Int
}

/** A new order from the cart: cash on delivery, posting, manual or bank payment. */
internal class CreateOrderObserver private constructor(
    screen: OrderScreen,
    private val cartViewModel: CartViewModel
) : OrderObserver<PostOrderResponse>(screen) {

    constructor(fragment: CartFragment) : this(
        OrderScreen(fragment, fragment.loadingDialog, fragment::processPOSTOrderAPI, fragment::goToOrderDetail),
        fragment.viewModel
    )

    constructor(listener: PaymentSubmitClickListener) :
        this(listener.fragment.orderScreen(), listener.fragment.cartViewModel)

    constructor(listener: PaymentClickListener) :
        this(listener.fragment.orderScreen(), listener.fragment.cartViewModel)

    override fun storeOrderId(data: PostOrderResponse) = data.orderId.also { cartViewModel.orderID = it }
}

/** Paying for a pending order, manually or by bank. */
internal class PurchaseOrderObserver private constructor(
    screen: OrderScreen,
    private val odViewModel: OrderDetailViewModel
) : OrderObserver<PurchaseOrderResponse>(screen) {

    constructor(listener: PaymentSubmitClickListener) :
        this(listener.fragment.orderScreen(), listener.fragment.odViewModel)

    constructor(listener: PaymentClickListener) :
        this(listener.fragment.orderScreen(), listener.fragment.odViewModel)

    override fun storeOrderId(data: PurchaseOrderResponse) = data.orderId.also { odViewModel.orderID = it }
}

/** Redeeming the reward cart with a manual payment. */
internal class RewardRedeemObserver(listener: PaymentSubmitClickListener) :
    OrderObserver<PostOrderResponse>(listener.fragment.orderScreen()) {

    private val rewardCartViewModel: RewardCartViewModel = listener.fragment.rewardCartViewModel

    override fun storeOrderId(data: PostOrderResponse) = data.orderId.also { rewardCartViewModel.orderId = it }
}

/** Redeeming the reward cart with a bank payment. */
internal class RedeemOrderObserver(listener: PaymentClickListener) :
    OrderObserver<PostOrderResponse>(listener.fragment.orderScreen()) {

    private val rewardCartViewModel: RewardCartViewModel = listener.fragment.rewardCartViewModel

    override fun storeOrderId(data: PostOrderResponse) = data.orderId.also { rewardCartViewModel.orderId = it }
}
