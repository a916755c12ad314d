/*
 * Runs the app under Robolectric and prints what a user would see. launch starts from the
 * manifest's launch intent; when a message system property is given, it delivers that message,
 * prints and opens each posted notification, and follows the activity it started. open builds that
 * activity and returns its events list, whose rows are printed. The companion helpers are shared
 * by the other Robolectric tests.
 */
package `in`.apollo11.jkholidaycalendar

import android.app.Activity
import android.app.Notification.EXTRA_TEXT
import android.app.Notification.EXTRA_TITLE
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start under Robolectric, the app's host here: see the README. */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun launch() {
        var intent = launchIntent()
        System.getProperty("message")?.let { message ->
            val data = Bundle()
            // Pairs are split on ";" and then at the first "=" only, so "title=A;text=x=y" maps
            // title to "A" and text to "x=y"; a pair with no "=" throws.
            message.split(";").forEach { val (key, value) = it.split("=", limit = 2); data.putString(key, value) }
            deliver(data)
            val manager = app.getSystemService(NotificationManager::class.java)
            for (posted in manager.activeNotifications) {
                val n = posted.notification
                val channel = manager.getNotificationChannel(n.channelId)
                println("Notification ${posted.id}, channel ${channel.id} (${channel.name})")
                println("  ${n.extras.getCharSequence(EXTRA_TITLE)}: ${n.extras.getCharSequence(EXTRA_TEXT)}")
                // Firing the content intent makes Robolectric record the activity it starts, which
                // is read back just below.
                n.contentIntent.send()
            }
            // Replaces the launch intent with the one the notification started; when nothing was
            // started it is null and the !! below stops the run.
            intent = shadowOf(app).nextStartedActivity
        }
        println("Started ${intent.component!!.className}")
        val list = open(intent)
        // Only rows the list has laid out are children, so this prints what fits on screen rather
        // than every adapter item.
        for (i in 0 until list.childCount) {
            val number = list.getChildAt(i).findViewById<TextView>(R.id.eventNumber)
            val name = list.getChildAt(i).findViewById<TextView>(R.id.eventName).text
            // Masking drops the alpha byte, so a colour 0xFF3F51B5 prints as #3F51B5; the day is
            // right-aligned in two columns and the name padded to thirty.
            println(String.format("%2s %-30s #%06X", number.text, name, number.currentTextColor and 0xFFFFFF))
        }
    }

    companion object {
        /**
         * A getter, so each access reads the application Robolectric made for the current test.
         */
        val app get() = RuntimeEnvironment.getApplication()

        fun launchIntent() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

        fun open(intent: Intent): RecyclerView {
            // setup runs the activity through create and resume, so the list exists and is laid
            // out before it is returned.
            val activity = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(activity, intent).setup().get().findViewById(R.id.eventsList)
        }

        // As the SDK does: to the service that the manifest registers for messages.
        fun deliver(data: Bundle) {
            val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            // Finds the service class by the manifest entry for the messaging action; the !! fails
            // when no service handles it, and only create runs before the message is passed in.
            val service = Class.forName(app.packageManager.resolveService(intent, 0)!!.serviceInfo.name)
            Robolectric.buildService(service.asSubclass(FirebaseMessagingService::class.java), intent)
                .create().get().onMessageReceived(RemoteMessage(data))
        }
    }
}
