package com.jalroza.tyre78buyer.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's general settings file, "tyre78_app".
 */
class AppSharedPreference(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("tyre78_app", Context.MODE_PRIVATE)
}

/**
 * The chosen display language, kept in "tyre78_language" as three flags: "english", "unicode" and
 * "zawgyi" (Myanmar text in Unicode or in the Zawgyi font encoding).
 */
class LanguageSharedPreference(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("tyre78_language", Context.MODE_PRIVATE)

    fun getValueBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)
}
