/*
 * Receives Resource<MessageResponse> updates and dispatches on their LOADING, SUCCESS or ERROR
 * status. Because this is a singleton object, every registration shares one stateless instance.
 */
package com.jalroza.tyre78buyer.ui.cart

import androidx.lifecycle.Observer
import com.jalroza.tyre78buyer.model.response.MessageResponse
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.network.Resource.Status

object ProcessPostOrderObserver : Observer<Resource<MessageResponse>> {

    override fun onChanged(resource: Resource<MessageResponse>) {

        when (resource.status) {
            Status.LOADING -> {
            }
            Status.SUCCESS -> {
            }
            Status.ERROR -> {
            }
        }
    }
}
