package com.jalroza.tyre78buyer.model.response

/**
 * The delivery service's daily time slots and the slots already taken on particular dates.
 */
data class DeliverySlotResponseData(
    var deliveryServiceTime: List<DeliveryServiceTime> = listOf(),
    var occupied: List<Occupied> = listOf()
)

/**
 * A daily slot, times as "HH:mm".
 */
data class DeliveryServiceTime(
    var fromTime: String = "",
    var toTime: String = ""
)

/**
 * A slot that is full on date ("yyyy-MM-dd").
 */
data class Occupied(
    var date: String = "",
    var fromTime: String = "",
    var toTime: String = ""
)
