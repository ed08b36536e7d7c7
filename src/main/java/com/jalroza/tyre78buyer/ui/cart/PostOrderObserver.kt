/*
 * Observes order-posting results by matching each Resource status, but every branch (success,
 * loading and error) has an empty body.
 */
package com.jalroza.tyre78buyer.ui.cart

import androidx.lifecycle.Observer
import com.jalroza.tyre78buyer.model.response.MessageResponse
import com.jalroza.tyre78buyer.network.Resource

object PostOrderObserver : Observer<Resource<MessageResponse>> {
    override fun onChanged(it: Resource<MessageResponse>) {
        when (it.status) {
            Resource.Status.SUCCESS -> {

            }

            Resource.Status.LOADING -> {

            }

            Resource.Status.ERROR -> {

            }
        }
    }
}
