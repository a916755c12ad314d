/*
 * Checks that launching the app lists one row per bundled holiday with its day and name.
 */
package `in`.apollo11.jkholidaycalendar.ui

import android.widget.TextView
import `in`.apollo11.jkholidaycalendar.AppLauncher
import `in`.apollo11.jkholidaycalendar.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launchingShowsARowForEachHolidayWithItsDayAndName() {
        val list = AppLauncher.open(AppLauncher.launchIntent())
        val holidays = list.resources.getStringArray(R.array.holidays)
        // Every holiday must be laid out as a child, not merely held by the adapter.
        assertEquals(holidays.size, list.childCount)
        holidays.forEachIndexed { i, holiday ->
            val row = list.getChildAt(i)
            // Characters 8 to 10 are the day, so "05" becomes "5": the row shows no leading zero.
            assertEquals(holiday.substring(8, 10).toInt().toString(), row.findViewById<TextView>(R.id.eventNumber).text.toString())
            // Index 11 skips the date and its space, leaving the name.
            assertEquals(holiday.substring(11), row.findViewById<TextView>(R.id.eventName).text.toString())
        }
    }
}
