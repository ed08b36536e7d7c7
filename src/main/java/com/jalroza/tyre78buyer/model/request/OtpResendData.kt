/*
 * Immutable OTP resend payload; all three values must be given at construction, since none has a
 * default.
 */
package com.jalroza.tyre78buyer.model.request

data class OtpResendData(
    val applicationConfigId: Int,
    val emailOrPhoneNo: String,
    val userId: Int
)
