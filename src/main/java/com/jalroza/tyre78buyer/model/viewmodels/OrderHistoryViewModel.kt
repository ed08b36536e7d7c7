/*
 * Fetches a buyer's order history and suggestions for voucher numbers. Every filter and paging
 * argument goes straight to BaseRepository, whose LiveData is returned for the screen to observe.
 * The view model keeps no state beyond the repository.
 */
package com.jalroza.tyre78buyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jalroza.tyre78buyer.data.BaseRepository
import com.jalroza.tyre78buyer.model.response.OrderHistoryItem
import com.jalroza.tyre78buyer.network.Resource

class OrderHistoryViewModel(application: Application) :
    AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    /**
     * No filter is checked or defaulted here. Each value, including empty strings and zero ids,
     * reaches the repository exactly as given.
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
    ): MutableLiveData<Resource<List<OrderHistoryItem>>> {
        return repository.getOrderHistoryList(
            userId,
            voucherNo,
            paymentStatusId,
            orderStatusId,
            orderDate,
            paymentDate,
            pageNumber,
            pageSize
        )
    }

    /**
     * Suggestions for searchText come back as a plain string array, paged by pageNumber and
     * pageSize.
     */
    fun getAutoSuggestVoucherNo(
        userId: Int,
        searchText: String,
        pageNumber: Int,
        pageSize: Int
    ): MutableLiveData<Resource<Array<String>>> {
        return repository.getAutoSuggestVoucherNo(userId, searchText, pageNumber, pageSize)
    }
}
