package com.jalroza.tyre78buyer.util

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

private const val MINUTE = 60_000L
private const val HOUR = 60 * MINUTE
private const val DAY = 24 * HOUR

/**
 * Says how long ago a time was, for the order history. dateText is the server's text of the same
 * time, shown as a date once it is a week or more ago.
 */
class TimeUtils(private val dateText: String, context: Context) {

    /**
     * "just now" under a minute (also for a time ahead of the clock), then "5 minutes ago",
     * "3 hours ago" or "1 day ago", and from seven days on the date, e.g. "05 Mar 2021".
     */
    fun timeAgo(millis: Long): String {
        val diff = System.currentTimeMillis() - millis
        return when {
            diff < MINUTE -> "just now"
            diff < HOUR -> ago(diff / MINUTE, "minute")
            diff < DAY -> ago(diff / HOUR, "hour")
            diff < 7 * DAY -> ago(diff / DAY, "day")
            else -> convertDate(dateText)
        }
    }

    private fun ago(count: Long, unit: String) = if (count == 1L) "1 $unit ago" else "$count ${unit}s ago"
}

/**
 * Turns the server's "yyyy-MM-dd'T'HH:mm:ss" text into "dd MMM yyyy", so "2021-03-05T10:20:30"
 * gives "05 Mar 2021". Text that does not parse is returned as it is.
 */
fun convertDate(text: String): String = try {
    val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text)
    if (date == null) text else SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)
} catch (e: ParseException) {
    text
}
