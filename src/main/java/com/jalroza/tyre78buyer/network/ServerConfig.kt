package com.jalroza.tyre78buyer.network

import android.content.Context
import com.jalroza.tyre78buyer.R

/**
 * The one place that reads the shop server's address: the system property "tyre78.server" if it
 * is set, else the string resource server_base_url. The result always ends with "/".
 */
object ServerConfig {
    const val PROPERTY = "tyre78.server"

    fun baseUrl(context: Context): String {
        val url = System.getProperty(PROPERTY)?.trim().takeUnless { it.isNullOrEmpty() }
            ?: context.getString(R.string.server_base_url)
        return if (url.endsWith("/")) url else "$url/"
    }
}
