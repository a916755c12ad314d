/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. On every
 * message, onMessageReceived first makes sure the notification channel exists and then builds the
 * notification from the message's data map. The notification's title and text come from the
 * "title" and "text" entries. Tapping it opens MainActivity, and the notification is then removed.
 * Every message uses the same notification id, so a newer notification takes the place of the one
 * already shown.
 */
package `in`.apollo11.jkholidaycalendar.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import `in`.apollo11.jkholidaycalendar.R
import `in`.apollo11.jkholidaycalendar.ui.MainActivity

class FcmMessageHandler : FirebaseMessagingService() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_TEXT = "text"
        /**
         * A fixed id means each new message replaces the visible notification instead of adding
         * another.
         */
        private const val NOTIFY_ID = 435340
        private const val CHANNEL_ID = "default"
    }


    /**
     * This runs on every message; Android keeps one channel per id, so calling it again does not
     * add duplicates.
     */
    private fun createNotificationChannel(context: Context) {

        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, "Holiday Channel", importance)
            channel.description = "Channel description"
            // Register the channel with the system
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }


    /**
     * Entries other than "title" and "text" are ignored, and a missing key leaves that field as an
     * empty string.
     */
    private fun showNotification(data: Map<String, String>) {
        var title = ""
        var text = ""
        for ((key, value) in data) {
            when (key) {
                KEY_TITLE -> title = value
                KEY_TEXT -> text = value
            }
        }

        val context = baseContext

        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            intent, PendingIntent.FLAG_ONE_SHOT
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        // The ic_stat_jkhc icon is used on Lollipop and later; older versions fall back to the
        // launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_stat_jkhc)
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher)
        }
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.color = ContextCompat.getColor(this, R.color.colorPrimary)
        builder.setContentTitle(title).setContentText(text)
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)

        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(NOTIFY_ID, builder.build())

    }

    /**
     * The !! throws if the message is null. The channel is created before the notification
     * because, on API 26+, a notification posted to a channel that doesn't exist is not shown.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {

        val data = remoteMessage!!.data

        createNotificationChannel(this)

        showNotification(data)

    }
}
