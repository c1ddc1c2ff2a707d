/*
 * Drives the signed-in main screens: home figures, balance hiding and pull-to-refresh, the
 * statistics and asset pages, the profile menu with its theme switch and config-text dialogs, and
 * payment settings kept across relaunches. Most figures follow from one bought Starter plan with
 * its first reward claimed. Relaunches check that a choice was stored, not only held in memory.
 */
package com.talvevo.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.unit.dp
import com.talvevo.app.ui.screens.AuthViewModel
import com.talvevo.app.ui.theme.ThemeManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainTabsTest : AppTest() {

    /** A signed-in user with the Starter plan bought and its first reward claimed: balance 50.00, invested 500.00. */
    private fun investor(): String = signedIn().also {
        investedIn(it, 1)
        api(it, "POST", "rewards/1/claim")
    }

    /** A container that scrolls further than a policy dialog's 300dp cap, so a long text is not clipped at it. */
    private val scrollsPastCap = SemanticsMatcher("scrolls past 300dp") {
        (it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.maxValue?.invoke() ?: 0f) > with(compose.density) { 300.dp.toPx() }
    }

    /**
     * Scrolls the screen's only scrollable node to the item first, because the menu can run past
     * the viewport; onNode throws if more than one node scrolls.
     */
    private fun clickMenuItem(item: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(item))
        compose.onNodeWithText(item).performClick()
    }

    private fun openProfileItem(item: String) {
        waitFor("Hello, Asha", substring = true)
        compose.onNodeWithText("Profile").performClick()
        clickMenuItem(item)
    }

    @Test
    fun homeShowsFiguresHidesBalanceRefreshesAndOpensQuickAction() {
        val token = investor()
        launch()
        waitFor("₹50.00").assertIsDisplayed()
        // One completed Starter plan makes the profile's active plan count 1.
        compose.onNodeWithText("1").assertIsDisplayed()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Purchased Starter plan"))
        compose.onNodeWithText("Reward: First Investment").assertExists()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Wallet Balance"))
        compose.onNodeWithContentDescription("Hide balance").performClick()
        waitFor("****")
        compose.onNodeWithText("₹50.00").assertDoesNotExist()
        compose.onNodeWithContentDescription("Show balance").performClick()
        waitFor("₹50.00")
        // A second verified plan, Silver at 1000.00, changes the backend only; the total 1500.00
        // (500 + 1000) appears after the swipe-down refresh below.
        investedIn(token, 2)
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitFor("₹1500.00").assertIsDisplayed()
        // Matching both text and content description singles out one Plans node among several with
        // that text.
        val plans = hasText("Plans") and hasContentDescription("Plans")
        compose.onNode(hasScrollAction()).performScrollToNode(plans)
        compose.onNode(plans).performClick()
        waitFor("Daily commission: ₹20.00").assertIsDisplayed()
    }

    @Test
    fun statisticsFromProfileShowsStubFigures() {
        val token = investor()
        // A pending Silver order adds 1000.00 in process without touching the completed figures.
        api(token, "POST", "orders", """{"plan_id":2,"payment_method":"upi_qr"}""")
        launch()
        openProfileItem("Statistics")
        waitFor("In-Process Orders")
        // Balance 50.00 from the claimed reward, deposit 500.00 from Starter, 1000.00 pending,
        // 20.00 estimated daily income from Starter, the 5.00% commission rate and active selling
        // status.
        listOf("₹50.00", "₹500.00", "₹1000.00", "₹20.00", "5.00%", "active").forEach {
            compose.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun myAssetShowsFiguresAndBackReturnsToProfile() {
        investor()
        launch()
        openProfileItem("My Asset")
        waitFor("Total Withdrawn")
        compose.onNodeWithText("₹50.00").assertIsDisplayed()
        // 500.00 shows twice because, with the one Starter plan still active, total investment and
        // active invested amount are equal.
        assertEquals(2, compose.onAllNodesWithText("₹500.00").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("App Version", substring = true).assertIsDisplayed()
    }

    @Test
    fun profileThemePersistsDialogsShowConfigTextsAndSupportOpensContact() {
        signedIn()
        backend.privacyPolicy = "We keep your mobile number.\n" + "Your data stays with us.\n".repeat(40)
        launch()
        // Clicking Theme: Dark switches to light and relabels the item.
        openProfileItem("Theme: Dark")
        waitFor("Theme: Light (White)")
        assertEquals(true, ThemeManager.isLight)
        // Setting the in-memory flag back before relaunching shows that the light choice is
        // reloaded from storage at launch.
        ThemeManager.isLight = false
        launch()
        waitFor("Hello, Asha", substring = true)
        compose.onNodeWithText("Profile").performClick()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Theme: Light (White)"))
        assertEquals(true, ThemeManager.isLight)
        mapOf(
            "About Us" to "Buy investment plans",
            "Privacy Policy" to "We keep your mobile number",
            "Terms & Conditions" to "Payments are verified by UTR"
        ).forEach { (item, text) ->
            clickMenuItem(item)
            waitFor(text, substring = true).assertIsDisplayed()
            // Only the long privacy text is checked for a container that scrolls beyond the
            // dialog's 300dp cap.
            if (item == "Privacy Policy") compose.onNode(scrollsPastCap and hasAnyDescendant(hasText(text, true))).assertExists()
            compose.onNodeWithText("Close").performClick()
        }
        // Support opens the configured support contact as an ACTION_VIEW intent.
        clickMenuItem("Support")
        val intent = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://support.example/help"), intent.data)
    }

    @Test
    fun paymentSettingsAreStoredAndSurviveRelaunch() {
        signedIn()
        launch()
        waitFor("Hello, Asha", substring = true)
        authViewModel().savePaymentSettings("Asha Store", "asha@upi")
        val saved = { vm: AuthViewModel -> vm.storeName.value == "Asha Store" && vm.customUpiId.value == "asha@upi" }
        // The save completes asynchronously, so the test waits for the view model's state before
        // relaunching.
        authViewModel().let { vm -> until { saved(vm) } }
        // Checking again after a relaunch shows the values were stored, not only held in the
        // earlier view model.
        launch()
        authViewModel().let { vm -> until { saved(vm) } }
    }
}
