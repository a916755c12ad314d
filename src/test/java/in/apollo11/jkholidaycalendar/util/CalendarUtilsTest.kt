/*
 * Tests the Calendar and Context helpers. at builds instants in a fixed year in a chosen zone, and
 * the tests compare the key and day-count helpers against worked values; the network test flips
 * Robolectric's active network.
 */
package `in`.apollo11.jkholidaycalendar.util

import android.net.ConnectivityManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CalendarUtilsTest {

    /**
     * clear zeroes seconds and milliseconds, so two calls with the same arguments give equal
     * instants; month is zero-based.
     */
    private fun at(month: Int, day: Int, hour: Int, zone: String = "UTC") =
        Calendar.getInstance(TimeZone.getTimeZone(zone)).apply { clear(); set(2026, month, day, hour, 0) }

    @Test
    fun monthYearKeyJoinsZeroBasedMonthAndYear() {
        // Month index 1 gives 12026 and index 11 gives 112026: the month comes first with no
        // padding.
        assertEquals(12026, at(1, 5, 0).getMonthYearKey())
        assertEquals(112026, at(11, 5, 0).getMonthYearKey())
    }

    @Test
    fun daysBetweenCountsWholeDaysInEitherOrder() {
        // Only 9 days and 2 hours pass here, yet 10 is expected, so calendar days are counted, not
        // 24-hour spans.
        assertEquals(10, at(0, 1, 23).daysBetween(at(0, 11, 1)))
        assertEquals(10, at(0, 11, 1).daysBetween(at(0, 1, 23)))
        val zone = "America/New_York"
        // The zone's clock change in that month plus the hour earlier end leave under 31 full
        // days, yet 31 is expected.
        assertEquals(31, at(2, 1, 10, zone).daysBetween(at(3, 1, 9, zone)))
    }

    @Test
    fun networkAvailableFollowsTheActiveNetwork() {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric starts with a connected mobile network.
        assertTrue(context.isNetworkAvailable())
        // With no active network info the helper must report no network.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(context.isNetworkAvailable())
    }
}
