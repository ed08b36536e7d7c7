package com.jalroza.tyre78buyer.model.request

/**
 * A payment receipt as a Base64 string with its file extension, e.g. "jpg". Both empty means no
 * receipt.
 */
data class ApprovalImage(
    var approvalImage: String = "",
    var approvalImageExtension: String = ""
)
