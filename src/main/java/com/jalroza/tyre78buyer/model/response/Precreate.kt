/*
 * Wraps a single Response value, which PostOrderResponse reaches through its precreate field.
 */
package com.jalroza.tyre78buyer.model.response

data class Precreate(
    val response: Response
)
