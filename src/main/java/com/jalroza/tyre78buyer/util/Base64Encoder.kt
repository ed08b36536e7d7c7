package com.jalroza.tyre78buyer.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Encodes a picked receipt image for the order requests, as one line of Base64.
 */
object Base64Encoder {
    /**
     * Reads the whole content at uri. An unreadable uri gives "", which the payment screens treat
     * as no receipt.
     */
    fun encode(context: Context, uri: Uri): String = runCatching {
        context.contentResolver.openInputStream(uri)?.use {
            Base64.encodeToString(it.readBytes(), Base64.NO_WRAP)
        }
    }.getOrNull() ?: ""
}

/**
 * The bitmap as a JPEG (quality 90) in one line of Base64.
 */
fun Bitmap.bitmapToBase64EncodedStr(): String {
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 90, out)
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}
