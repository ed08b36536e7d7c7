/*
 * Plain mutable data class with the same three string fields as RecentRealm, each defaulting to
 * empty.
 */
package com.jalroza.tyre78buyer.model.response

data class RecentData(
    var content: String = "",
    var imagePath: String = "",
    var dateTime: String = ""
)
