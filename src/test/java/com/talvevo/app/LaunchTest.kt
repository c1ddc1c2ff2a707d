/*
 * Launches MainActivity under different backend and connectivity states and checks what the app
 * shows first: Login without a session, the main screen with one, maintenance, a forced update,
 * the no-internet dialog, a prefilled referral code and the push-token upload. Each test sets that
 * state before launch(), since the app reads config and session while starting.
 */
package com.talvevo.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.firebase.messaging.FirebaseMessaging
import com.talvevo.app.utils.NetworkConnectivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LaunchTest : AppTest() {

    @Test
    fun launchWithoutSessionShowsLogin() {
        launch()
        waitFor("Login").assertIsDisplayed()
    }

    @Test
    fun launchWithStoredSessionShowsMain() {
        signedIn(name = "Asha")
        launch()
        waitFor("Hello, Asha", substring = true).assertIsDisplayed()
    }

    @Test
    fun maintenanceConfigShowsMaintenanceScreen() {
        backend.setMaintenance(true, "Back at noon")
        launch()
        waitFor("Back at noon").assertIsDisplayed()
        compose.onNodeWithText("Under Maintenance").assertIsDisplayed()
    }

    @Test
    fun forcedUpdateShowsOnlyForNewerVersion() {
        backend.setForceUpdate(true, "1.0.1", "https://payments-api.example/app.apk")
        launch()
        waitFor("Update Now").performClick()
        // Update Now starts an activity whose data is the configured update URL, read here from
        // Robolectric's record of started activities.
        assertEquals("https://payments-api.example/app.apk", shadowOf(context as Application).nextStartedActivity.dataString)

        // The same forced flag with version 1.0.0 gives no prompt, so the prompt needs the
        // configured version to be newer, not just the flag.
        backend.setForceUpdate(true, "1.0.0")
        launch()
        waitFor("Login")
        assertTrue(compose.onAllNodesWithText("Update Now").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun noConnectionShowsDialogAndRetryGoesOn() {
        setOnline(false)
        launch()
        waitFor("No Internet Connection").assertIsDisplayed()
        setOnline(true)
        compose.onNodeWithText("Retry").performClick()
        waitFor("Login")
        assertFalse(NetworkConnectivity.showNoInternetDialog.value)
    }

    @Test
    fun referralLinkPrefillsSignUp() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://payments-api.example/register?ref=REF42")).setClass(context, MainActivity::class.java))
        waitFor("Sign Up").performScrollTo().performClick()
        waitFor("REF42").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun launchSendsPushTokenAndSubscribesToAll() {
        signedIn(mobile = "9000000024")
        launch()
        // The token reaches the backend after launch without any user step, so the test polls for
        // up to 15 seconds.
        compose.waitUntil(15_000) { backend.fcmTokenOf("9000000024") != null }
        assertEquals(FirebaseMessaging.getInstance().token.result, backend.fcmTokenOf("9000000024"))
        assertTrue("all" in FirebaseMessaging.getInstance().subscribedTopics)
    }
}
