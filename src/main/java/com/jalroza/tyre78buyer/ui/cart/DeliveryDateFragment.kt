/*
 * Requests the delivery slots for the day range stored in the cart's delivery info, then crosses
 * every day in that range with every service time, giving one row per day and time. Occupied slots
 * are labelled and disabled. A tapped free slot is written into the shared CartViewModel's
 * selected date and time fields and sent with updateDeliveryDateAndTime, and success returns to
 * the cart.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.Occupied
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.util.LoadingDialog
import com.jalroza.tyre78buyer.util.showToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Lists the delivery service's time slots on each day from fromEstDeliveryDay to toEstDeliveryDay
 * days ahead; a full slot cannot be picked. A picked slot is saved and the cart shown again.
 */
class DeliveryDateFragment : Fragment(R.layout.fragment_delivery_date) {

    private val viewModel by activityViewModels<CartViewModel>()
    private lateinit var loadingDialog: LoadingDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        val listView = view.findViewById<ListView>(R.id.lvDeliverySlot)
        val info = viewModel.cartData.deliveryInfo

        // The same bounds are used below to build the days, so rows match the range that was asked
        // for.
        viewModel.getDeliverySlot(info.fromEstDeliveryDay, info.toEstDeliveryDay).observe(viewLifecycleOwner) {
            if (!handled(it)) return@observe
            viewModel.deliveryServiceTimeList = it.data!!.deliveryServiceTime
            viewModel.occupiedList = it.data.occupied
            // With a fixed locale the date text does not depend on the device's language settings.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // Each slot is kept as date, fromTime and toTime, the form of an occupied one.
            val slots = (info.fromEstDeliveryDay..info.toEstDeliveryDay).flatMap { day ->
                viewModel.deliveryServiceTimeList.map { time ->
                    val date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, day) }.time
                    // The date is today plus day. For days 2..3 and two service times, slots come
                    // out day first: day 2 time 1, day 2 time 2, day 3 time 1, day 3 time 2. If
                    // from is greater than to, the range is empty and no rows appear.
                    Occupied(format.format(date), time.fromTime, time.toTime)
                }
            }
            // labels and slots share indexes, and both isEnabled and the click listener rely on
            // that.
            val labels = slots.map { slot ->
                "${slot.date} ${slot.fromTime}-${slot.toTime}" + if (slot in viewModel.occupiedList) " (full)" else ""
            }
            listView.adapter = object : ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, labels) {
                // With this false, ListView asks isEnabled for each row, and a disabled row gets
                // no clicks.
                override fun areAllItemsEnabled() = false
                override fun isEnabled(position: Int) = slots[position] !in viewModel.occupiedList
            }
            listView.setOnItemClickListener { _, _, position, _ -> save(slots[position]) }
        }
    }

    private fun save(slot: Occupied) {
        // Repeats the occupied check, so a full slot is never sent even if a click reaches here.
        if (slot in viewModel.occupiedList) return
        // updateDeliveryDateAndTime sends these fields
        viewModel.userSelectedDate = slot.date
        viewModel.userSelectedDeliFromTime = slot.fromTime
        viewModel.userSelectedDeliToTime = slot.toTime
        viewModel.updateDeliveryDateAndTime().observe(viewLifecycleOwner) {
            if (handled(it)) findNavController().navigateUp()
        }
    }

    /** Shows loading and errors; true once the answer has come. */
    private fun handled(resource: Resource<*>): Boolean {
        if (resource.status == Resource.Status.LOADING) loadingDialog.showDialog() else loadingDialog.hideDialog()
        if (resource.status == Resource.Status.ERROR) requireContext().showToast(resource.errorMsg ?: "Failed")
        return resource.status == Resource.Status.SUCCESS
    }
}
