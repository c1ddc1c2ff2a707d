/*
 * Draws the home dashboard as a pull-to-refresh lazy list, plus small row and card pieces that the
 * list can be built from. HomeScreen holds no data of its own: the user, config, counts,
 * transactions and navigation callbacks all come in as parameters and are handed on to
 * homeScreenItems. The only local state is whether balances are visible, and its setter goes down
 * the same path. QuickActionCard and TransactionItemRow read ThemeManager.isLight each time they
 * compose, so a theme switch changes their colours on the next recomposition.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvevo.app.data.model.AppConfig
import com.talvevo.app.data.model.Transaction
import com.talvevo.app.data.model.User
import com.talvevo.app.ui.components.CPPullToRefresh
import com.talvevo.app.ui.theme.ThemeManager
import com.talvevo.app.ui.theme.cardBackground
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.inputBackground
import com.talvevo.app.ui.theme.inputBorder
import com.talvevo.app.ui.theme.magentaAccent
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

/**
 * Both user and config may be null, so whatever homeScreenItems draws must cope with them missing.
 * refreshing and onRefresh go straight to CPPullToRefresh as isRefreshing and onRefresh.
 */
@Composable
fun HomeScreen(
    user: User?,
    activePlansCount: Int,
    totalActiveInvested: String,
    recentTransactions: List<Transaction>,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToPlans: () -> Unit,
    onNavigateToRewards: () -> Unit,
    onNavigateToTeam: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToMyAsset: () -> Unit,
    config: AppConfig?,
    unreadNotificationsCount: Int
) {
    // Context and clipboard are read here because the LazyColumn content lambda is not composable,
    // so composition locals cannot be read inside it; they are passed down as plain values
    // instead.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // Plain remember is not saved across activity recreation, so visibility goes back to true
    // (balances shown) whenever this screen re-enters composition.
    var isBalanceVisible by remember { mutableStateOf(true) }

    CPPullToRefresh(
        isRefreshing = refreshing,
        onRefresh = onRefresh
    ) {
        // Background comes before both paddings, so the purple also fills the 16dp side margins
        // and the bottom gap, while items sit inside them with 20dp between each.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(darkPurple)
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // onToggleBalanceVisibility stores whatever boolean it is given rather than flipping
            // the current value, so the caller must pass the new state.
            homeScreenItems(
                config = config,
                recentTransactions = recentTransactions,
                user = user,
                clipboardManager = clipboardManager,
                context = context,
                onNavigateToRewards = onNavigateToRewards,
                onNavigateToNotifications = onNavigateToNotifications,
                unreadNotificationsCount = unreadNotificationsCount,
                isBalanceVisible = isBalanceVisible,
                onToggleBalanceVisibility = { isBalanceVisible = it },
                onNavigateToWallet = onNavigateToWallet,
                onNavigateToPlans = onNavigateToPlans,
                onNavigateToMyAsset = onNavigateToMyAsset,
                onNavigateToTeam = onNavigateToTeam,
                onNavigateToOrders = onNavigateToOrders,
                activePlansCount = activePlansCount,
                totalActiveInvested = totalActiveInvested
            )
        }
    }
}

/**
 * The icon sits in a 32dp circle filled with the same colour at 15% alpha. Title and amount are
 * each held to one ellipsized line, so long values are cut off instead of wrapping and misaligning
 * a row of these items.
 */
@Composable
fun BalanceStatItem(
    title: String,
    amount: String,
    icon: ImageVector,
    iconColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(iconColor.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(16.dp),
                tint = iconColor
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = title,
            color = onSurfaceSecondary,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = amount,
            color = onSurfaceLight,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun QuickActionCard(
    title: String,
    icon: ImageVector,
    iconColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first so that settings like a weight are kept, then the
    // fixed 84dp height and the click handler, which makes the whole card the tap target.
    Card(
        modifier = modifier
            .height(84.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (ThemeManager.isLight) cardBackground else Color(0x0AFFFFFF)
        ),
        border = BorderStroke(1.dp, if (ThemeManager.isLight) inputBorder else Color(0x12FFFFFF))
    ) {
        // In light theme the iconColor argument is ignored and one fixed purple is used for every
        // card; only dark theme shows the caller's colour.
        val actualIconColor = if (ThemeManager.isLight) Color(0xFF5E35B1) else iconColor
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(actualIconColor.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = title,
                    modifier = Modifier.size(20.dp),
                    tint = actualIconColor
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = title,
                color = onSurfaceLight,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun TransactionItemRow(
    tx: Transaction
) {
    // Everything except withdrawals and plan purchases counts as incoming money
    val isPositive = tx.type != "withdrawal" && tx.type != "investment"
    // Every colour and the arrow direction below depend only on isPositive: green and up for
    // incoming money, magenta or red and down otherwise.
    val amountColor = if (isPositive) Color(0xFF2E7D32) else magentaAccent
    val amountPrefix = if (isPositive) "+" else "-"
    val arrowIcon = if (isPositive) Icons.Filled.ArrowUpward else Icons.Filled.ArrowDownward
    val itemIconBg = if (isPositive) Color(0xFF2E7D32).copy(alpha = 0.15f) else Color.Red.copy(alpha = 0.15f)
    val itemIconTint = if (isPositive) Color(0xFF2E7D32) else Color.Red
    val itemBg = if (ThemeManager.isLight) inputBackground else Color(0x08FFFFFF)
    
    // When there is no description the label is chosen by type. For example, "withdrawal" gives
    // "Withdrawal", "investment" gives "Plan Purchased", and any other type gives "Commission
    // Received".
    val label = tx.description ?: if (isPositive) "Commission Received" else if (tx.type == "investment") "Plan Purchased" else "Withdrawal"
    // Every "Tier" substring is removed, then one pass turns double spaces into single ones. For
    // example, "Level 1 Tier Bonus" becomes "Level 1  Bonus" and then "Level 1 Bonus". Note that
    // "Tiered" would become "ed".
    val cleaned = label.replace("Tier", "").replace("  ", " ").trim()
    // The text splits on either "|" or a newline. The first piece is the title and the second is
    // the detail line; any further pieces are not shown. For example, "Bonus | from L2" gives the
    // title "Bonus" and the detail "from L2".
    val parts = cleaned.split("|", "\n")
    val title = parts.getOrNull(0)?.trim() ?: cleaned
    // This is null when the label has no separator at all.
    val detailText = parts.getOrNull(1)?.trim()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(itemBg)
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the left side all the width left over after the amount column, so a long
        // title gets ellipsized instead of pushing the amount off the row.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(itemIconBg),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = arrowIcon,
                    contentDescription = tx.type,
                    modifier = Modifier.size(20.dp),
                    tint = itemIconTint
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = title,
                    color = onSurfaceLight,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // With no second piece, or an empty one as in "Bonus |", the subtitle falls back
                // to the type in upper case with underscores turned into spaces. For example,
                // "referral_bonus" becomes "REFERRAL BONUS".
                if (!detailText.isNullOrEmpty()) {
                    Text(
                        text = detailText,
                        color = onSurfaceSecondary,
                        fontSize = 11.sp,
                        modifier = Modifier.padding(top = 2.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                } else {
                    Text(
                        text = tx.type.replace("_", " ").uppercase(),
                        color = onSurfaceSecondary,
                        fontSize = 11.sp
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The sign comes from the type, not from the amount, and the amount is printed as
            // given. For example, a deposit of 500 shows as "+ ₹500".
            Text(
                text = "$amountPrefix ₹${tx.amount}",
                color = amountColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(2.dp))
            // Only the first 10 characters are kept, which for a timestamp that starts with a
            // yyyy-MM-dd date leaves just the date. Shorter strings are shown whole.
            Text(
                text = tx.created_at.take(10),
                color = onSurfaceSecondary,
                fontSize = 11.sp
            )
        }
    }
}

/**
 * Builds a 1dp golden-yellow border. It is private, so only code in this file can use it.
 */
@Composable
private fun goldenBorderStroke(): BorderStroke {
    return BorderStroke(1.dp, goldenYellow)
}
