// Stand-in for Firebase Cloud Messaging for running the app here, where FCM and Google Play
// services cannot run. Nothing calls these callbacks on its own; they are called directly.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
