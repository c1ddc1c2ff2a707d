/*
 * Walks the plan list, its amount filter and the UPI payment flow, checking each screen against
 * the orders the backend holds. An order exists as soon as Invest is pressed, stays pending
 * through a refused UTR and turns completed only after its UTR was marked paid.
 */
package com.talvevo.app

import android.content.ClipboardManager
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PlansPaymentTest : AppTest() {

    private fun openTab(label: String) {
        waitFor(label)
        // Requiring a selectable node picks the bottom tab, not another node with the same text.
        compose.onNode(hasText(label) and isSelectable()).performClick()
    }

    /**
     * Finds the scrollable container that holds the given text, so the plan list and the filter
     * row can be told apart.
     */
    private fun list(containing: String) = compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText(containing)))

    private fun ordersOnStub(token: String) = api(token, "GET", "orders").getAsJsonArray("data").map { it.asJsonObject }

    @Test
    fun plansListFilterAndInvest() {
        val token = signedIn()
        launch()
        openTab("Plans")
        waitFor("Starter")
        listOf("Silver", "Gold", "Platinum", "Diamond").forEach { list("Invest").performScrollToNode(hasText(it)) }
        list("All").performScrollToNode(hasText("1000-5000"))
        // The 1000-5000 filter keeps both ends: Silver at 1000 and Gold at 5000 stay, Starter at
        // 500, Platinum at 10000 and Diamond at 25000 go.
        compose.onNodeWithText("1000-5000").performClick()
        list("Invest").performScrollToNode(hasText("Silver")).performScrollToNode(hasText("Gold"))
        // Scrolling to a node that is not in the list throws, so isFailure shows each plan was
        // filtered out.
        listOf("Starter", "Platinum", "Diamond").forEach { n -> assertTrue(runCatching { list("Invest").performScrollToNode(hasText(n)) }.isFailure) }
        // Index 1 of the filtered list is Gold, whose Invest button is the last one shown.
        list("Invest").performScrollToIndex(1)
        compose.onAllNodesWithText("Invest").onLast().performClick()
        waitFor("Enter UTR")
        compose.onNodeWithText("Gold").assertIsDisplayed()
        compose.onNodeWithText("₹5000.00").assertIsDisplayed()
        waitFor("stubmerchant@upi")
        assertEquals(3L, ordersOnStub(token).single()["plan_id"].asLong)
    }

    @Test
    fun paymentOrderCopyAndVerify() {
        val token = signedIn()
        launch()
        openTab("Plans")
        waitFor("Invest").performClick()
        waitFor("stubmerchant@upi")
        val order = ordersOnStub(token).single()
        assertEquals("pending" to 1L, order["status"].asString to order["plan_id"].asLong)
        // The order id appears twice on the payment screen, as the backend returns it both as
        // remark and as order id.
        compose.onAllNodesWithText(order["id"].asString).assertCountEquals(2)
        compose.onAllNodesWithText("Copy")[0].performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        assertEquals("stubmerchant@upi", clipboard.primaryClip!!.getItemAt(0).text.toString())
        val utrField = compose.onNode(hasSetTextAction())
        utrField.performTextInput("111122223333")
        // The UTR field holds at most 12 characters, so the extra 4 is dropped.
        utrField.performTextInput("4")
        utrField.assert(hasText("111122223333"))
        compose.onNodeWithText("Verify Payment").performScrollTo().performClick()
        // An unmarked UTR is refused and the order stays pending.
        waitFor("Payment not received for this UTR")
        backend.markPaid("999988887777")
        // Clearing first keeps the old digits from filling the field to its length limit before
        // the new ones.
        utrField.performTextClearance()
        utrField.performTextInput("999988887777")
        compose.onNodeWithText("Verify Payment").performScrollTo().performClick()
        waitFor("Payment Successful")
        compose.onNodeWithText("OK").performClick()
        waitFor("My Orders")
        waitFor("completed").assertIsDisplayed()
        assertEquals("completed", ordersOnStub(token).single()["status"].asString)
    }

    @Test
    fun ordersListsUsersOrdersWithStatus() {
        val token = signedIn()
        investedIn(token, planId = 3)
        api(token, "POST", "orders", """{"plan_id":1,"payment_method":"upi_qr"}""")
        launch()
        openTab("Profile")
        list("Wallet").performScrollToNode(hasText("Orders"))
        compose.onNodeWithText("Orders").performClick()
        waitFor("My Orders")
        waitFor("Starter")
        compose.onNodeWithText("pending").assertIsDisplayed()
        compose.onNodeWithText("Gold").assertIsDisplayed()
        compose.onNodeWithText("completed").assertIsDisplayed()
    }
}
