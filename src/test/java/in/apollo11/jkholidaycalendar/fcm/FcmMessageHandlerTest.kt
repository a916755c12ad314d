/*
 * Checks how the app's messaging service turns a data message into a notification. receive
 * delivers the pairs through the shared launcher helper and insists that exactly one notification
 * is then active, under a fixed id; because each call asserts that, later messages must replace
 * earlier ones rather than stack.
 */
package `in`.apollo11.jkholidaycalendar.fcm

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import `in`.apollo11.jkholidaycalendar.AppLauncher
import `in`.apollo11.jkholidaycalendar.AppLauncher.Companion.app
import `in`.apollo11.jkholidaycalendar.ui.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmMessageHandlerTest {

    private val manager = app.getSystemService(NotificationManager::class.java)

    private fun receive(vararg pairs: Pair<String, String>): Notification {
        AppLauncher.deliver(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })
        // single throws when none or more than one notification is active.
        val posted = manager.activeNotifications.single()
        assertEquals(435340, posted.id)
        return posted.notification
    }

    /**
     * A missing extra gives null, which toString turns into "null", so tests expecting "" need the
     * handler to store an empty text.
     */
    private fun Notification.field(key: String) = extras.getCharSequence(key).toString()

    @Test
    fun messagePostsAutoCancellingNotificationThatOpensTheApp() {
        val notification = receive("title" to "Holiday", "text" to "Diwali")
        assertEquals("Holiday Channel", manager.getNotificationChannel(notification.channelId).name)
        assertEquals("default", notification.channelId)
        assertEquals("Holiday", notification.field(Notification.EXTRA_TITLE))
        assertEquals("Diwali", notification.field(Notification.EXTRA_TEXT))
        // Masking tests just the auto-cancel bit, whatever other flags are set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags and Notification.FLAG_AUTO_CANCEL)
        notification.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterMessagesReplaceTheNotification() {
        receive("title" to "Holiday", "text" to "first")
        // The extra "colour" key is ignored, and the single active notification now carries the
        // second text.
        assertEquals("second", receive("text" to "second", "colour" to "red").field(Notification.EXTRA_TEXT))
        assertEquals("", receive("title" to "No text").field(Notification.EXTRA_TEXT))
    }
}
