package com.jalroza.tyre78buyer.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.google.android.material.snackbar.Snackbar
import com.jalroza.tyre78buyer.R
import java.util.Locale

/**
 * Groups thousands with commas, so 12500 gives "12,500". The US locale keeps Latin digits and
 * commas whatever the device language is.
 */
fun decimalSeparator(value: Int): String = String.format(Locale.US, "%,d", value)

fun decimalSeparator(value: Long): String = String.format(Locale.US, "%,d", value)

@JvmName("decimalSeparatorOf")
fun Long.decimalSeparator(): String = decimalSeparator(this)

/**
 * Switches the activity to the theme without an action bar. Call it before setContentView.
 */
fun Activity.getDefaultThemeNoActionBar() = setTheme(R.style.AppTheme_NoActionBar)

@JvmName("applyDefaultThemeNoActionBar")
fun getDefaultThemeNoActionBar(activity: Activity) = activity.getDefaultThemeNoActionBar()

/**
 * The id of the drawable with this name, or 0 when there is none.
 */
fun getImage(name: String, context: Context): Int =
    context.resources.getIdentifier(name, "drawable", context.packageName)

fun ViewGroup.inflate(@LayoutRes layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, false)

/**
 * True for a non-empty string of the digits 0 to 9 only, so "0912" passes and "9.1" or "" do not.
 */
fun String.isNumber(): Boolean = isNotEmpty() && all { it in '0'..'9' }

fun showSnackBar(view: View, text: String) = Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()

fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

@JvmName("showToastIn")
fun Context.showToast(text: String) = showToast(this, text)
