/*
 * Checks that an offline login leaves the app on Login with no stored token and the shared
 * no-internet flag raised.
 */
package com.talvevo.app

import androidx.compose.ui.test.assertIsDisplayed
import com.talvevo.app.utils.NetworkConnectivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorPathTest : AppTest() {

    // A call that throws (here: no connection) must end as a failure in the view model's error, not hang or crash.
    @Test
    fun failedCallReachesViewModelError() {
        launch()
        waitFor("Login")
        // Going offline only after Login shows lets the launch check pass, so only the login call
        // meets the lost connection.
        setOnline(false)
        authViewModel().login("9000000001", "secret1")
        waitFor("No internet connection").assertIsDisplayed()
        waitFor("Login").assertIsDisplayed()
        assertNull(storedToken())
        assertTrue(NetworkConnectivity.showNoInternetDialog.value)
    }
}
