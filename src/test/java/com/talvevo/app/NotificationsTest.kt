/*
 * Checks the notification bell's unread badge, which clears once the list was viewed, and the
 * messaging service, which stores a new push token and posts an incoming message as a system
 * notification.
 */
package com.talvevo.app

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.messaging.RemoteMessage
import com.talvevo.app.utils.TalveVoMessagingService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationsTest : AppTest() {

    @Test
    fun bellCountsUnreadAndViewingTheListClearsIt() {
        signedIn()
        backend.addNotification("Plan matured", "Your Starter plan has completed.")
        backend.addNotification("Bonus week", "Double rewards until Sunday.")
        launch()
        val bell = hasContentDescription("Notifications")
        // The badge text merges into the bell node, so the bell carries the text 2 once both
        // seeded notifications load.
        compose.waitUntil(15_000) { compose.onAllNodes(bell and hasText("2")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(bell).performClick()
        waitFor("Plan matured")
        compose.onNodeWithText("Bonus week").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Hello, Asha", substring = true)
        // After viewing, the bell has no Text property at all: the badge is removed rather than
        // showing 0.
        compose.waitUntil(5_000) {
            compose.onAllNodes(bell and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun messagingServiceStoresTokenAndShowsIncomingMessage() {
        // Robolectric builds and creates the service outside any activity, so it runs without
        // launching the app.
        val service = Robolectric.buildService(TalveVoMessagingService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", runBlocking { preferences.fcmToken.first() })
        service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Payout sent", "₹500 reached your bank")))
        // single() fails unless exactly one notification was posted for the message.
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Payout sent", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("₹500 reached your bank", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
