// Stand-in for Firebase Cloud Messaging for running the app here, where FCM and Google Play
// services cannot run. A message as handed to FirebaseMessagingService.onMessageReceived.
package com.google.firebase.messaging

class RemoteMessage(
    val notification: Notification? = null,
    val data: Map<String, String> = emptyMap()
) {
    /**
     * Only title and body, unlike FCM's fuller notification.
     */
    class Notification(
        val title: String?,
        val body: String?
    )
}
