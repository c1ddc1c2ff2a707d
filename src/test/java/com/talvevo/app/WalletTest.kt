/*
 * Checks the wallet page's balances and transaction list, their refresh after backend changes, and
 * the bank and UPI payout forms with their blank-field toasts and confirm dialogs. Changes made on
 * the backend while the page is open are checked after a pull-to-refresh.
 */
package com.talvevo.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.talvevo.app.ui.screens.formatTxDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class WalletTest : AppTest() {

    @Test
    fun walletShowsBalancesAndTransactionsAndRefreshes() {
        val token = signedIn()
        investedIn(token)
        launch()
        waitFor("Hello, Asha", substring = true)
        scrollTo("Wallet").performClick()
        waitFor("My Wallet")
        scrollTo("Purchased Starter plan").assertIsDisplayed()
        // A claimed reward (+50) and a level-B commission (+25) change the stub behind the screen
        api(token, "POST", "rewards/1/claim")
        investedIn(backend.createUser("9000000002", "secret1", "Ravi", backend.userByMobile("9000000001")!!.referralCode))
        // Scrolls to the top first, as the swipe-down refresh starts from there.
        compose.onNode(hasScrollToNodeAction()).performScrollToIndex(0).performTouchInput { swipeDown() }
        // 75.00 is the balance, 50 from the reward plus 25 commission, 5% of Ravi's 500; 25.00 is
        // the total commission.
        waitFor("₹75.00").assertIsDisplayed()
        waitFor("₹25.00").assertIsDisplayed()
        scrollTo("Reward: First Investment").assertIsDisplayed()
        scrollTo("Level B commission from Ravi").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Hello, Asha", substring = true)
        compose.onAllNodesWithText("Profile")[0].performClick()
        // Reopening the wallet through Profile must show the refreshed 75.00, not a figure from
        // before the refresh.
        waitFor("Wallet").performClick()
        waitFor("₹75.00").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Hello, Asha", substring = true).assertIsDisplayed()
        // A six-digit fraction is microseconds: the shown time is the same as without it
        assertEquals(formatTxDateTime("2026-01-05T10:00:00Z"), formatTxDateTime("2026-01-05T10:00:00.999999Z"))
    }

    @Test
    fun payoutFormsRefuseBlanksAndSaveBankAndUpi() {
        signedIn()
        launch()
        waitFor("Hello, Asha", substring = true)
        scrollTo("Wallet").performClick()
        scrollTo("Add Bank Account").performClick()
        // Submitting the empty bank form is refused with a toast before any confirm dialog.
        scrollTo("Submit").performClick()
        assertEquals("Please fill in all bank details.", ShadowToast.getTextOfLatestToast())
        scrollTo("Account Holder Name").performTextInput("Asha Rao")
        scrollTo("Account Number").performTextInput("123456789")
        scrollTo("IFSC Code").performTextInput("SBIN0001234")
        scrollTo("Submit").performClick()
        waitFor("Confirm Bank Details")
        compose.onAllNodesWithText("Save")[0].performClick()
        waitFor("Account No: 123456789").performScrollTo().assertIsDisplayed()
        val saved = backend.userByMobile("9000000001")!!
        // The saved details are read back from the backend's copy of the user.
        assertEquals(listOf("Asha Rao", "123456789", "SBIN0001234"), listOf(saved.accountHolderName, saved.accountNumber, saved.ifscCode))
        scrollTo("Add UPI ID").performClick()
        scrollTo("Submit").performClick()
        // A blank UPI field is refused with its own toast.
        assertEquals("Please enter a valid UPI ID.", ShadowToast.getTextOfLatestToast())
        scrollTo("UPI ID").performTextInput("asha@upi")
        scrollTo("Submit").performClick()
        waitFor("Confirm UPI ID")
        compose.onAllNodesWithText("Save")[0].performClick()
        waitFor("UPI: asha@upi").performScrollTo().assertIsDisplayed()
        assertEquals("asha@upi", backend.userByMobile("9000000001")!!.upiId)
    }
}
