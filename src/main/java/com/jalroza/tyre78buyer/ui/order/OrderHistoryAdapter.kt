/*
 * Shows a user's order history as a list of rows, one per OrderHistoryItem. The adapter hands each
 * list position to the inner view holder's bind, which fills the whole row. A row shows voucher
 * number, price, relative order time, item count, an order-status icon and label, and a
 * payment-status label with icons, and opens the order's details on tap. Labels come from English,
 * Unicode or Zawgyi string resources, picked from flags that bind re-reads from
 * LanguageSharedPreference on every call into fields that all holders share.
 */
package com.jalroza.tyre78buyer.ui.order

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.OrderHistoryItem
import com.jalroza.tyre78buyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.tyre78buyer.util.LanguageSharedPreference
import com.jalroza.tyre78buyer.util.TimeUtils
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.getImage
import kotlinx.android.synthetic.main.row_order_history_list.view.*
import java.text.SimpleDateFormat

/**
 * The list is held by reference and read on each count and bind. The adapter itself never changes
 * it.
 */
class OrderHistoryAdapter(private var orderHistoryList: ArrayList<OrderHistoryItem>) :
    RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder>() {
    /**
     * Set at the start of every bind, so it is never read before being initialised.
     */
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * These three flags are refreshed on each bind, and only that bind reads them. Where more than
     * one is true, English wins, then Unicode, then Zawgyi.
     */
    private var isZawgyi: Boolean = false
    private var isUnicode: Boolean = false
    private var isEnglish: Boolean = false

    inner class OrderHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every view in the row is set from orderItem here, because a recycled row still holds the
         * previous item's values.
         */
        fun bind(orderItem: OrderHistoryItem) {
            with(itemView) {
                langSharedPref = LanguageSharedPreference(context)
                isUnicode = langSharedPref.getValueBoolean("unicode", false)
                isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
                isEnglish = langSharedPref.getValueBoolean("english", false)
                tvVoucherNumber.text = orderItem.voucherNo
                // decimalSeparator formats the price, and the currency suffix is added after it.
                tvPrice.text = decimalSeparator(orderItem.price) + " Ks"
                // The pattern has no zone and no locale, so the timestamp is read in the device's
                // default time zone. A createdDate that does not match makes parse throw.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val orderedDate = orderItem.createdDate
                val date = dateFormat.parse(orderedDate)
                // TimeUtils turns the parsed epoch milliseconds into the relative "time ago" text.
                tvOrderedDate.text = TimeUtils(orderedDate, context).timeAgo(date.time)

                // Only counts above one get the plural. A qty of 3 gives "3 Items, Total", while 1
                // and 0 give "1 Item, Total" and "0 Item, Total".
                tvItemCount.text =
                    if (orderItem.qty > 1) orderItem.qty.toString() + " Items, Total" else orderItem.qty.toString() + " Item, Total"

                // Statuses 1 to 5 each set their own icon and label. Any other value leaves the
                // order icon, label and cancel layout untouched.
                when (orderItem.orderStatusId) {
                    1 -> {

                        imageOrder.setImageResource(R.drawable.ic_order_bag_pink)
                        layoutCancelOrder.visibility = View.GONE
                        if (isEnglish) {
                            tvOrder.text = context.getString(R.string.ordered_eng)
                        } else if (isUnicode) {
                            tvOrder.text = context.getString(R.string.ordered_uni)
                        } else if (isZawgyi) {
                            tvOrder.text = context.getString(R.string.ordered_zg)
                        }
                    }
                    2 -> {
                        imageOrder.setImageResource(R.drawable.ic_order_pack_blue)
                        layoutCancelOrder.visibility = View.GONE
                        if (isEnglish) {
                            tvOrder.text = context.getString(R.string.packaged_eng)
                        } else if (isUnicode) {
                            tvOrder.text = context.getString(R.string.packaged_uni)
                        } else if (isZawgyi) {
                            tvOrder.text = context.getString(R.string.packaged_zg)
                        }
                    }
                    3 -> {
                        imageOrder.setImageResource(R.drawable.ic_order_truck_blue)
                        layoutCancelOrder.visibility = View.GONE
                        if (isEnglish) {
                            tvOrder.text = context.getString(R.string.sending_eng)
                        } else if (isUnicode) {
                            tvOrder.text = context.getString(R.string.sending_uni)
                        } else if (isZawgyi) {
                            tvOrder.text = context.getString(R.string.sending_zg)
                        }
                    }
                    4 -> {
                        imageOrder.setImageResource(R.drawable.ic_order_mark_green)
                        layoutCancelOrder.visibility = View.GONE
                        if (isEnglish) {
                            tvOrder.text = context.getString(R.string.sent_eng)
                        } else if (isUnicode) {
                            tvOrder.text = context.getString(R.string.sent_uni)
                        } else if (isZawgyi) {
                            tvOrder.text = context.getString(R.string.sent_zg)
                        }
                    }
                    5 -> {
                        imageOrder.setImageResource(R.drawable.ic_order_deleted)
                        // Status 5 is the only status that shows the cancel layout, so each other
                        // branch hides it again for recycled rows.
                        layoutCancelOrder.visibility = View.VISIBLE

                        if (isEnglish) {
                            tvOrder.text = context.getString(R.string.canceled_eng)
                        } else if (isUnicode) {
                            tvOrder.text = context.getString(R.string.canceled_uni)
                        } else if (isZawgyi) {
                            tvOrder.text = context.getString(R.string.canceled_zg)
                        }
                    }
                }

                // Rows are recycled, so each bind starts from the shown dollar icon. Status 3 swaps
                // in the grey one, and a pending payment hides it.
                imageDollarSign.visibility = View.VISIBLE
                imageDollarSign.setImageResource(R.drawable.ic_dollar_sign)
                // Values 1 to 3 set a localised label and a colour. Any other value falls to the
                // Pending branch.
                when (orderItem.paymentStatusId) {
                    1 -> {
                        if (isEnglish) {
                            tvPaymentStatus.text = context.getString(R.string.statusChecking_eng)
                        } else if (isUnicode) {
                            tvPaymentStatus.text = context.getString(R.string.statusChecking_uni)
                        } else if (isZawgyi) {
                            tvPaymentStatus.text = context.getString(R.string.statusChecking_zg)
                        }
                        // These colours are parsed from hex strings on every bind.
                        tvPaymentStatus.setTextColor(Color.parseColor("#000000"))
                    }
                    2 -> {
                        if (isEnglish) {
                            tvPaymentStatus.text = context.getString(R.string.statusSuccess_eng)
                        } else if (isUnicode) {
                            tvPaymentStatus.text = context.getString(R.string.statusSuccess_uni)
                        } else if (isZawgyi) {
                            tvPaymentStatus.text = context.getString(R.string.statusSuccess_zg)
                        }

                        tvPaymentStatus.setTextColor(Color.parseColor("#F3B421"))
                    }
                    3 -> {
                        if (isEnglish) {
                            tvPaymentStatus.text = context.getString(R.string.statusFail_eng)
                        } else if (isUnicode) {
                            tvPaymentStatus.text = context.getString(R.string.statusFail_uni)
                        } else if (isZawgyi) {
                            tvPaymentStatus.text = context.getString(R.string.statusFail_zg)
                        }
                        tvPaymentStatus.setTextColor(Color.parseColor("#777777"))
                        imageDollarSign.setImageResource(R.drawable.ic_gray_dollar_sign)
                    }
                    else -> {
                        // This label is fixed English text whatever language flag is set. The row
                        // also drops the dollar icon and shows the pending icon in imagePayment.
                        tvPaymentStatus.text = "Pending"
                        imageDollarSign.visibility = View.GONE
                        imagePayment.setImageResource(R.drawable.ic_pending)
                    }
                }

                // Glide shows the loading placeholder until the product image arrives. Without a
                // URL, it loads the drawable that getImage resolves by name.
                if (!orderItem.productUrl.isNullOrEmpty()) {
                    Glide.with(context).load(orderItem.productUrl).placeholder(R.drawable.loading_animation).into(imageProduct)
                } else {
                    Glide.with(context).load(getImage("ic_landing_item_background", context)).into(
                        imageProduct
                    )
                }

                // This load replaces whatever the status branch put in imagePayment. With
                // paymentStatusId 0 the pending icon stays. With 4, the Pending label stays but
                // the icon becomes the payment service image or the fallback drawable.
                if (orderItem.paymentStatusId != 0) {
                    if (!orderItem.paymentServiceImgPath.isNullOrEmpty()) {
                        Glide.with(context).load(orderItem.paymentServiceImgPath).placeholder(R.drawable.loading_animation).into(
                            imagePayment
                        )
                    } else {
                        Glide.with(context).load(getImage("ic_landing_item_background", context)).into(
                            imagePayment
                        )
                    }
                }

                // Setting the listener on every bind replaces the one from the row's previous
                // item, so a tap always opens the order now shown.
                setOnClickListener {
                    Intent(context, OrderDetailActivity::class.java).also {
                        // OrderDetailActivity receives the order id and purchase flag under these
                        // extra keys.
                        it.putExtra("orderID", orderItem.orderId)
                        it.putExtra("isPurchased", orderItem.isPurchase)
                        context.startActivity(it)
                    }
                }
            }

        }
    }

    /**
     * The row is inflated with the parent's layout params but not attached, because RecyclerView
     * attaches the holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
        return OrderHistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_order_history_list, parent, false)
        )
    }

    /**
     * The list size is the row count, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = orderHistoryList.size

    /**
     * Binding is handed to the holder, with the item taken by position from the current list.
     */
    override fun onBindViewHolder(holder: OrderHistoryViewHolder, position: Int) = holder.bind(orderHistoryList[position])

}
