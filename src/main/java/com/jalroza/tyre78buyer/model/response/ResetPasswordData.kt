/*
 * Immutable password-reset values: one email-or-phone identifier, the password, and an
 * applicationConfigId.
 */
package com.jalroza.tyre78buyer.model.response

data class ResetPasswordData(
    val emailOrPhoneNo: String,
    val password: String,
    val applicationConfigId: Int
)
