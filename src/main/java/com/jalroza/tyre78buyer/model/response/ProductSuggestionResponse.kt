/*
 * Immutable suggestion entry pairing a name with its image URL, both required.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductSuggestionResponse(
    val imageUrl: String,
    val name: String
)
