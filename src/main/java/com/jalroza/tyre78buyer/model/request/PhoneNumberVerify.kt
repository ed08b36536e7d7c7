/*
 * Immutable and without defaults, so callers must supply all four values.
 */
package com.jalroza.tyre78buyer.model.request

data class PhoneNumberVerify(
    val userId: Int,
    val code: String,
    val emailOrPhoneNo: String,
    val applicationConfigId: Int
)
