/*
 * Builds a three-level referral chain and checks the team page's code, link, commissions, chart
 * periods and member levels, then the rewards tabs, their rules and a claim that credits the
 * wallet.
 */
package com.talvevo.app

import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class TeamRewardsTest : AppTest() {

    /**
     * Formats with Locale.US so the labels match the backend's chart labels, which use Locale.US
     * too.
     */
    private fun today(pattern: String, minusDays: Long = 0) =
        LocalDate.now().minusDays(minusDays).format(DateTimeFormatter.ofPattern(pattern, Locale.US))

    @Test
    fun teamShowsReferralMembersCommissionsAndChart() {
        signedIn()
        val code = backend.userByMobile("9000000001")!!.referralCode
        // Ravi signs up with the signed-in user's code and Meena with Ravi's, putting Ravi at
        // level B and Meena at level C.
        investedIn(backend.createUser("9000000002", "secret1", "Ravi", code))
        investedIn(backend.createUser("9000000003", "secret1", "Meena", backend.userByMobile("9000000002")!!.referralCode))
        launch()
        waitFor("Profile").performClick()
        scrollTo("Team").performClick()
        waitFor(code).assertIsDisplayed()
        waitFor("register?ref=$code", substring = true).assertIsDisplayed()
        // Each invests 500.00: Ravi's purchase pays 5%, 25.00 at level B, Meena's pays half that,
        // 12.50 at level C, for 37.50 in total.
        scrollTo("₹37.50").assertIsDisplayed()
        scrollTo("₹25.00").assertIsDisplayed()
        scrollTo("₹12.50").assertIsDisplayed()
        // The day chart labels its last seven days by weekday name, so today's appears.
        scrollTo(today("EEE")).assertIsDisplayed()
        scrollTo("Week").performClick()
        // The week chart labels each 7-day window by its first day, the latest window starting six
        // days ago, and drops the weekday labels.
        waitFor(today("dd MMM", 6)).assertIsDisplayed()
        compose.onNodeWithText(today("EEE")).assertDoesNotExist()
        compose.onNodeWithText("Month").performClick()
        waitFor(today("MMM")).assertIsDisplayed()
        scrollTo("Meena")
        // Each level label is matched through a parent that also holds the member's name.
        compose.onNode(hasText("Level B") and hasParent(hasAnyChild(hasText("Ravi")))).assertExists()
        compose.onNode(hasText("Level C") and hasParent(hasAnyChild(hasText("Meena")))).assertExists()
        compose.onNode(hasScrollToNodeAction()).performScrollToIndex(0)
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Wallet").assertIsDisplayed()
    }

    @Test
    fun rewardsFilterShowProgressRulesAndClaim() {
        val token = signedIn()
        // One Starter order makes First Investment claimable and puts Investor at 500 of 5000.
        investedIn(token)
        launch()
        waitFor("Hello, Asha", substring = true)
        compose.onAllNodesWithText("Rewards").onLast().performClick()
        waitFor("First Investment").assertIsDisplayed()
        scrollTo("500 / 5000").assertIsDisplayed()
        compose.onNodeWithText("Team Growth").performClick()
        scrollTo("Team Starter").assertIsDisplayed()
        compose.onNodeWithText("First Investment").assertDoesNotExist()
        // With no invited members Team Starter is Locked and takes no click.
        waitFor("Locked").assertHasNoClickAction()
        compose.onNodeWithText("Daily Tasks").performClick()
        scrollTo("Check Task Rules").performClick()
        scrollTo("Daily Purchase and Sale Token Amount").assertIsDisplayed()
        compose.onNodeWithText("Team Starter").assertDoesNotExist()
        compose.onNodeWithText("Newbie Tasks").performClick()
        scrollTo("Receive").performClick()
        waitFor("Received").assertIsDisplayed()
        // Receiving credits the First Investment reward of 50.00 to the wallet.
        assertEquals("Reward claimed successfully!", ShadowToast.getTextOfLatestToast())
        assertEquals(50.0, backend.userByMobile("9000000001")!!.walletBalance, 0.001)
    }
}
