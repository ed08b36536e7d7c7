/*
 * Immutable policy record carrying a title, description, creator id and serial number.
 */
package com.jalroza.tyre78buyer.model.response

data class Policy(
    val createdBy: Int,
    val createdDate: String,
    val description: String,
    val id: Int,
    val serNo: Int,
    val title: String
)
