package `in`.apollo11.jkholidaycalendar.util

import android.content.Context
import android.net.ConnectivityManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Zero-based month and year are joined with no padding, so month 1 and month 11 give keys of
 * different length: month 1 of 2020 gives 12020, month 11 gives 112020.
 */
fun Calendar.getMonthYearKey(): Int {
    return "${get(Calendar.MONTH)}${get(Calendar.YEAR)}".toInt()
}

fun Calendar.daysBetween(other: Calendar): Long {
    val c = Calendar.getInstance().apply {
        timeZone = this@daysBetween.timeZone
        timeInMillis = this@daysBetween.timeInMillis
    }

    val c2 = Calendar.getInstance().apply {
        timeZone = other.timeZone
        timeInMillis = other.timeInMillis
    }

    // Both copies are cut to midnight so hours within a day never count. The absolute difference
    // makes argument order irrelevant, and rounding to whole days absorbs the hour that a
    // daylight-saving change adds or removes.
    c.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    c2.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    val diff = Math.abs(c.timeInMillis - c2.timeInMillis)

    return Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1))
}

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val activeNetwork = connectivityManager.activeNetworkInfo

    // A null active network counts as offline.
    return activeNetwork?.run {
        isConnectedOrConnecting
    } ?: false
}
