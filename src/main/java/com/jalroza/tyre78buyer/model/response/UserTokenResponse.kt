package com.jalroza.tyre78buyer.model.response

/**
 * A one-time code the user typed, for the phone or email it was sent to.
 */
data class OtpData(
    val code: String,
    val emailOrPhoneNo: String,
    val userId: Int
)

data class UserMessageResponse(
    val message: String,
    val userId: Int
)

data class UserTokenResponse(
    val token: String,
    val userId: Int
)

data class UserTokenMessageResponse(
    val message: String,
    val token: String,
    val userId: Int
)
