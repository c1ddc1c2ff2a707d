// Stand-in for Firebase Cloud Messaging for running the app here, where FCM and Google Play
// services cannot run. It holds only the members the app calls: one token for this install and
// the topics subscribed.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /**
     * A fresh random token each process, unlike FCM, whose server-issued token persists across
     * restarts.
     */
    private val installToken = "standin-fcm-" + UUID.randomUUID()

    private val topics = mutableSetOf<String>()

    val subscribedTopics: Set<String>
        @Synchronized get() = topics.toSet()

    val token: Task<String>
        get() = Tasks.forResult(installToken)

    @Synchronized
    fun subscribeToTopic(topic: String): Task<Void> {
        topics.add(topic)
        return Tasks.forResult<Void>(null)
    }

    companion object {
        private val default by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = default
    }
}
