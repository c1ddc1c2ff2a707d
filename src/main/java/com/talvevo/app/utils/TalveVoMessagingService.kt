/*
 * Firebase messaging service, injected by Hilt. It stores each new FCM token through
 * PreferenceManager and turns every incoming message into a system notification. The title and
 * body come from the message's notification payload, or from its data map when that payload lacks
 * them. Tapping the notification opens MainActivity.
 */
package com.talvevo.app.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talvevo.app.MainActivity
import com.talvevo.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint(FirebaseMessagingService::class)
class TalveVoMessagingService : Hilt_TalveVoMessagingService() {

    @Inject
    lateinit var preferenceManager: PreferenceManager

    /**
     * FCM calls this off the main thread, so waiting for the store to finish is safe here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // runBlocking holds the callback until the token has been written through
        // PreferenceManager.
        runBlocking { preferenceManager.saveFcmToken(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The notification payload takes priority. A data-only message with title and body keys
        // still shows them. With neither present, the notification has no title.
        val title = message.notification?.title ?: message.data["title"]
        val body = message.notification?.body ?: message.data["body"]
        showNotification(title, body)
    }

    private fun showNotification(title: String?, body: String?) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O. Creating a channel again with an
        // existing id does not add a second channel, so running this for every message is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        val intent = Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Every message reuses request code 0 with the same intent. FLAG_IMMUTABLE is required for
        // PendingIntents from Android 12.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.gift_box_rewards)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // A new id per message, so a later message does not replace an earlier one.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "talvevo_notifications"
    }
}
