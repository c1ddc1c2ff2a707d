/*
 * End-to-end authentication tests built on AppTest: password login, OTP sign-up, password reset,
 * OTP sign-in with registration, and logout. Most tests type into fields found by their label and
 * click buttons found by their text. otpSignInAndRegister instead calls AuthViewModel directly and
 * then checks the user the stub holds. OTP codes are read from the stub with otpFor rather than
 * typed from a fixed value.
 */
package com.talvevo.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthFlowTest : AppTest() {

    /**
     * Matches an editable node whose text includes the label. performTextReplacement replaces the
     * field's whole content, so typing again overwrites the earlier value instead of appending.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(text)

    /**
     * Waits for the text, scrolls the first match into view and clicks it.
     */
    private fun click(text: String) = waitFor(text).performScrollTo().performClick()

    @Test
    fun loginWithPassword() {
        backend.createUser("9000000001", "secret1", "Asha")
        val logged = mutableListOf<String>()
        // Records every message logged to the okhttp3.OkHttpClient java.util.logging logger while
        // the handler is attached.
        val okHttpLog = Logger.getLogger("okhttp3.OkHttpClient")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        okHttpLog.addHandler(handler)
        launch()
        waitFor("Login")
        type("Mobile Number", "9000000001")
        type("Password", "wrong1")
        click("Login")
        // A wrong password keeps the user on the login screen, showing the error below the form.
        waitFor("Invalid mobile or password").assertIsDisplayed()
        compose.onNode(hasText("Welcome Back")).assertIsDisplayed()
        type("Password", "secret1")
        click("Login")
        waitFor("Hello, Asha", substring = true).assertIsDisplayed()
        okHttpLog.removeHandler(handler)
        // The requests were logged, but not the password they carried
        assertTrue(logged.any { "/login" in it })
        assertEquals(emptyList<String>(), logged.filter { "secret1" in it || "wrong1" in it })
    }

    @Test
    fun signUpWithOtp() {
        launch()
        click("Sign Up")
        waitFor("Full Name")
        type("Full Name", "Neha")
        type("Mobile Number", "9000000002")
        type("Password", "secret2")
        type("Email (optional)", "neha@example.com")
        // On this screen the title reads Create Account, so the first "Sign Up" match is the
        // form's button and not the link used to get here.
        click("Sign Up")
        waitFor("Enter OTP")
        // A code that does not match the one the stub issued, so the second step must show Invalid
        // OTP.
        type("Enter OTP", "0000000")
        click("Verify")
        waitFor("Invalid OTP").assertIsDisplayed()
        // Retypes the field with the real code the stub generated for this mobile.
        type("Enter OTP", backend.otpFor("9000000002")!!)
        click("Verify")
        waitFor("Hello, Neha", substring = true).assertIsDisplayed()
    }

    @Test
    fun forgotPasswordThenLogin() {
        backend.createUser("9000000003", "secret1", "Asha")
        launch()
        click("Forgot Password?")
        type("Mobile Number", "9000000003")
        click("Send OTP")
        waitFor("Enter OTP")
        type("Enter OTP", backend.otpFor("9000000003")!!)
        click("Verify")
        waitFor("New Password")
        type("New Password", "newpass9")
        click("Reset Password")
        waitFor("Welcome Back")
        type("Mobile Number", "9000000003")
        type("Password", "newpass9")
        click("Login")
        waitFor("Hello, Asha", substring = true).assertIsDisplayed()
    }

    @Test
    fun otpSignInAndRegister() {
        backend.createUser("9000000004", "secret1", "Ravi")
        val code = backend.userByMobile("9000000004")!!.referralCode
        launch()
        waitFor("Login")
        val vm = authViewModel()
        // Drives the view model directly instead of the UI. Each until waits for the flag that the
        // previous call sets.
        vm.sendOtp("9000000005")
        until { vm.otpSent.value }
        vm.verifyOtp("9000000005", backend.otpFor("9000000005")!!)
        until { vm.otpVerified.value }
        // A mobile number with no account signs in as a new user, and a token is still stored
        // before registration.
        assertEquals(true, vm.isNewUser.value)
        assertNotNull(storedToken())
        vm.register("Meera", "meera@example.com", code)
        until { vm.registrationSuccess.value }
        val user = backend.userByMobile("9000000005")!!
        // Registering with the first account's referral code must record that account's id as
        // referredBy on the new user.
        assertEquals(listOf("Meera", "meera@example.com", backend.userByMobile("9000000004")!!.id),
            listOf(user.name, user.email, user.referredBy))
    }

    @Test
    fun logoutFromProfile() {
        signedIn(name = "Asha")
        launch()
        waitFor("Hello, Asha", substring = true)
        waitFor("Profile").performClick()
        // Scrolls the profile list until Logout is composed and in view, so click can find it.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Logout"))
        click("Logout")
        waitFor("Welcome Back").assertIsDisplayed()
        // The token is cleared in the background, so the test waits for that before relaunching.
        // The relaunch then shows the app opening on the login screen with no stored session.
        until { storedToken() == null }
        launch()
        waitFor("Welcome Back").assertIsDisplayed()
        assertNull(storedToken())
    }

    @Test
    fun logoutThenAnotherLoginShowsOnlyTheNewAccountsFigures() {
        // The first account holds a paid plan, which the test expects to appear as ₹500.00. The
        // second account has no plan.
        investedIn(signedIn(name = "Asha"))
        backend.createUser("9000000002", "secret2", "Ravi")
        launch()
        waitFor("₹500.00").assertIsDisplayed()
        waitFor("Profile").performClick()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Logout"))
        click("Logout")
        waitFor("Welcome Back")
        until { storedToken() == null }
        type("Mobile Number", "9000000002")
        type("Password", "secret2")
        click("Login")
        waitFor("Hello, Ravi", substring = true)
        // After switching accounts, neither the screen nor the activity's AuthViewModel may still
        // show the first account's figures.
        compose.onNodeWithText("₹500.00").assertDoesNotExist()
        assertEquals(0, authViewModel().activePlansCount.value)
    }
}
