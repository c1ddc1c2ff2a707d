/*
 * Adds the home tab's rows to a lazy list as separate items, so everything scrolls together. All
 * data and callbacks come from the caller. The user, counts and balance visibility are only read,
 * and every tap calls back out. A fixed set of header items comes first, followed by one lazy item
 * per recent transaction.
 */
package com.talvevo.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvevo.app.data.model.AppConfig
import com.talvevo.app.data.model.Transaction
import com.talvevo.app.data.model.User
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.magentaAccent
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary
import com.talvevo.app.ui.theme.orangeAccent

/**
 * Home's list: user header with the notification bell, balance card, quick actions and recent
 * transactions. Rewards and Team actions follow the config's feature flags.
 */
fun LazyListScope.homeScreenItems(
    config: AppConfig?,
    recentTransactions: List<Transaction>,
    user: User?,
    clipboardManager: ClipboardManager,
    context: Context,
    onNavigateToRewards: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    unreadNotificationsCount: Int,
    isBalanceVisible: Boolean,
    onToggleBalanceVisibility: (Boolean) -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToPlans: () -> Unit,
    onNavigateToMyAsset: () -> Unit,
    onNavigateToTeam: () -> Unit,
    onNavigateToOrders: () -> Unit,
    activePlansCount: Int,
    totalActiveInvested: String
) {
    // Header row: greeting, mobile number and referral code on the left, notification bell on the
    // right.
    item {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column all the width left over, which keeps the bell at the
            // end of the row.
            Column(modifier = Modifier.weight(1f)) {
                // Falls back to User when there is no user or the user has no name.
                Text(
                    text = "Hello, ${user?.name ?: "User"}",
                    color = onSurfaceLight,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                // Shows an empty line when there is no user or no mobile number.
                Text(text = user?.mobile ?: "", color = onSurfaceSecondary, fontSize = 14.sp)
                // Held in a local val so the null check also covers the copy lambda below.
                val code = user?.referral_code
                if (code != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = "Referral Code: $code", color = goldenYellow, fontSize = 13.sp)
                        // Passes the code and the label Referral code to the copyToClipboard
                        // helper.
                        IconButton(onClick = { copyToClipboard(clipboardManager, context, code, "Referral code") }) {
                            Icon(
                                imageVector = Icons.Filled.ContentCopy,
                                contentDescription = "Copy referral code",
                                modifier = Modifier.size(16.dp),
                                tint = goldenYellow
                            )
                        }
                    }
                }
            }
            IconButton(onClick = onNavigateToNotifications) {
                // No badge appears for a count of zero or less, and any positive count is shown in
                // full, so 150 shows as 150.
                BadgedBox(badge = {
                    if (unreadNotificationsCount > 0) {
                        Badge(containerColor = magentaAccent) { Text("$unreadNotificationsCount") }
                    }
                }) {
                    Icon(
                        imageVector = Icons.Filled.Notifications,
                        contentDescription = "Notifications",
                        tint = onSurfaceLight
                    )
                }
            }
        }
    }

    item {
        CPCard(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "Wallet Balance", color = onSurfaceSecondary, fontSize = 14.sp)
                // Sends the opposite of the current flag; the caller stores it and passes it back
                // as isBalanceVisible.
                IconButton(onClick = { onToggleBalanceVisibility(!isBalanceVisible) }) {
                    Icon(
                        imageVector = if (isBalanceVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                        contentDescription = if (isBalanceVisible) "Hide balance" else "Show balance",
                        tint = onSurfaceSecondary
                    )
                }
            }
            // Shows four asterisks while hidden, whatever the balance, and 0.00 when the user or
            // the balance is missing.
            Text(
                text = if (isBalanceVisible) "₹${user?.wallet_balance ?: "0.00"}" else "****",
                color = goldenYellow,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Each stat takes weight 1f, so the four share the row equally.
            Row(modifier = Modifier.fillMaxWidth()) {
                // Amounts are shown as given after the rupee sign, falling back to 0.00 when
                // missing; Active Plans is a plain count.
                BalanceStatItem("Total Investment", "₹${user?.total_investment ?: "0.00"}", Icons.AutoMirrored.Filled.TrendingUp, goldenYellow, Modifier.weight(1f))
                BalanceStatItem("Commission", "₹${user?.total_commission ?: "0.00"}", Icons.Filled.MonetizationOn, Color(0xFF2E7D32), Modifier.weight(1f))
                BalanceStatItem("Active Plans", "$activePlansCount", Icons.Filled.CheckCircle, magentaAccent, Modifier.weight(1f))
                BalanceStatItem("Active Invested", "₹$totalActiveInvested", Icons.Filled.AccountBalanceWallet, orangeAccent, Modifier.weight(1f))
            }
        }
    }

    // Six actions when both flags are on. A flag set to false removes its action, and a missing
    // config keeps both.
    val actions = listOfNotNull(
        Triple("Plans", Icons.Filled.Savings, onNavigateToPlans),
        Triple("Wallet", Icons.Filled.AccountBalanceWallet, onNavigateToWallet),
        if (config?.feature_rewards != false) Triple("Rewards", Icons.Filled.CardGiftcard, onNavigateToRewards) else null,
        if (config?.feature_referrals != false) Triple("Team", Icons.Filled.Group, onNavigateToTeam) else null,
        Triple("My Asset", Icons.Filled.PieChart, onNavigateToMyAsset),
        Triple("Orders", Icons.Filled.ShoppingCart, onNavigateToOrders)
    )
    // All action rows sit in one lazy item, so they scroll as a single block.
    item {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Splits the actions into rows of three; with rewards off, the five actions become
            // Plans, Wallet, Team, then My Asset and Orders.
            actions.chunked(3).forEach { row ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    row.forEach { (title, icon, onClick) ->
                        QuickActionCard(title, icon, goldenYellow, onClick, Modifier.weight(1f))
                    }
                    // Pads a short row with weighted spacers so each card keeps a third of the
                    // width; the five-action case adds one spacer.
                    repeat(3 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
                }
            }
        }
    }

    item {
        Text(
            text = "Recent Transactions",
            color = onSurfaceLight,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
    if (recentTransactions.isEmpty()) {
        // An empty list shows a single placeholder item instead of any rows.
        item { Text(text = "No transactions yet", color = onSurfaceSecondary, fontSize = 14.sp) }
    } else {
        // No key is given, so items are identified by their position in the list.
        items(recentTransactions) { tx -> TransactionItemRow(tx) }
    }
}
