/*
 * Base class for Robolectric tests that drive MainActivity end to end against a StubBackend.
 * Before each test it starts the stub, passes the stub's address to the app through the
 * talvevo.baseUrl system property, marks the device online and clears process-wide state. After
 * each test it closes the activity and stops the stub. Subclasses seed data with signedIn or
 * investedIn, start the app with launch, and use waitFor, scrollTo and until to wait for the UI or
 * the view models before asserting.
 */
package com.talvevo.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talvevo.app.ui.screens.AuthViewModel
import com.talvevo.app.ui.theme.ThemeManager
import com.talvevo.app.utils.NetworkConnectivity
import com.talvevo.app.utils.PreferenceManager
import com.talvevo.app.utils.dataStore
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.StubBackend

/** Runs the real app (TalveVoApp from the manifest, MainActivity) against the stub backend on localhost. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var backend: StubBackend
    var scenario: ActivityScenario<MainActivity>? = null
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val preferences get() = PreferenceManager(context)

    @Before
    fun startBackend() {
        backend = StubBackend().start()
        // Each test starts a new stub, so the property is rewritten with this stub's baseUrl
        // before anything is launched.
        System.setProperty("talvevo.baseUrl", backend.baseUrl)
        setOnline(true)
        // The DataStore, the theme and the dialog flag are process-wide, so each test starts them afresh
        runBlocking { context.dataStore.edit { it.clear() } }
        ThemeManager.isLight = false
        NetworkConnectivity.showNoInternetDialog.value = false
    }

    @After
    fun stopBackend() {
        scenario?.close()
        backend.stop()
    }

    /**
     * Builds a fresh set of capabilities for the active network. Online adds
     * NET_CAPABILITY_INTERNET; offline leaves the set empty, so any check for that capability
     * fails.
     */
    fun setOnline(online: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A user on the stub whose session the app has stored; returns the bearer token. */
    fun signedIn(mobile: String = "9000000001", name: String = "Asha", referralCode: String? = null): String {
        // The password is always secret1. The token the stub returns is saved through
        // PreferenceManager, as a real login would leave it.
        val token = backend.createUser(mobile, "secret1", name, referralCode)
        runBlocking { preferences.saveAuthToken(token) }
        return token
    }

    fun launch(intent: Intent = Intent(context, MainActivity::class.java)) {
        // Closes any earlier activity first, so a test can launch again to check what survives a
        // restart.
        scenario?.close()
        scenario = ActivityScenario.launch(intent)
    }

    fun waitFor(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        // Polls for up to 15 seconds until at least one node matches, then returns the first
        // match. waitUntil throws if time runs out, which fails the test.
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodesWithText(text, substring)[0]
    }

    /** Scrolls the screen's list until the [index]th node with this text is in view, and returns it. */
    fun scrollTo(text: String, index: Int = 0): SemanticsNodeInteraction {
        // Waits until exactly one scrollable container exists, because onNode below fails if it
        // matches none or several.
        compose.waitUntil(15_000) { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        // performScrollToNode brings the first match into the list's view. performScrollTo then
        // makes sure the node at the requested index is visible.
        return compose.onAllNodesWithText(text)[index].performScrollTo()
    }

    /** Waits for a condition on app state; idling lets the app's replies reach the main thread. */
    fun until(condition: () -> Boolean) = compose.waitUntil(15_000) { compose.waitForIdle(); condition() }

    fun authViewModel(): AuthViewModel {
        lateinit var vm: AuthViewModel
        // onActivity runs the block on the main thread and returns after it, so vm is set before
        // it is returned.
        scenario!!.onActivity { vm = ViewModelProvider(it)[AuthViewModel::class.java] }
        return vm
    }

    /**
     * Reads the stored token once; null means no session is stored.
     */
    fun storedToken(): String? = runBlocking { preferences.authToken.first() }

    /** Calls the stub's REST API directly, as another client would, to set up data. */
    fun api(token: String, method: String, path: String, body: String? = null): JsonObject {
        // Opens a new connection for each call and sends the token as a bearer header. A reply
        // with status 400 or above makes inputStream throw, which fails the calling test.
        val conn = URL(backend.baseUrl + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            conn.doOutput = true
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        return conn.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }

    /** Buys plan [planId] for the user and pays it, so the stub holds an order, an investment and transactions. */
    fun investedIn(token: String, planId: Long = 1, utr: String = "UTR$planId${System.nanoTime() % 100000}") {
        // Creates an order, then reads its id from data.order.id. The default UTR combines the
        // plan id with part of System.nanoTime; for example, plan 1 and a remainder of 4321 give
        // UTR14321. This keeps repeated purchases from reusing the same reference.
        val orderId = api(token, "POST", "orders", """{"plan_id":$planId,"payment_method":"upi_qr"}""")
            .getAsJsonObject("data").getAsJsonObject("order")["id"].asString
        // The stub must know the UTR as paid before verify is called, so verify can settle the
        // order.
        backend.markPaid(utr)
        api(token, "POST", "orders/$orderId/verify", """{"payment_txid":"$utr"}""")
    }
}
