/*
 * Server reply carrying one text message, returned after posting or canceling an order.
 */
package com.jalroza.tyre78buyer.model.response

data class MessageResponse(
    var message: String = ""
)
