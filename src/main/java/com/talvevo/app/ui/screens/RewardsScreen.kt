/*
 * Renders a rewards page from the state flows of an injected RewardsViewModel, filters the rewards
 * by the selected category tab and lists them as cards. RewardsScreen owns the tab index and the
 * pull-to-refresh wiring. It passes the filtered list and the view model to RewardsListLambda to
 * fill the LazyColumn, and shows error and claim messages as toasts before calling clearMessages.
 * RewardCard maps one Reward's category and status to colours, an optional progress bar and either
 * a claim button or a static status badge. For daily rewards whose rules parse, the card can
 * expand a DailyMilestoneStepper that marks each milestone reached by the current amount.
 */
package com.talvevo.app.ui.screens

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvevo.app.R
import com.talvevo.app.data.model.Reward
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.components.CPPullToRefresh
import com.talvevo.app.ui.theme.ThemeManager
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

// =========================================================
// MAIN REWARD SCREEN
// =========================================================

@Composable
fun RewardsScreen(
    viewModel: RewardsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Each flow is collected as Compose state, so any new emission from the view model recomposes
    // the whole screen, including the tab filter below.
    val rewards by viewModel.rewards.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    val isRefreshing by viewModel.refreshing.collectAsState()
    val error by viewModel.error.collectAsState()
    val successMsg by viewModel.claimSuccessMessage.collectAsState()

    // The index is held with remember only, so it returns to the first tab whenever this
    // composable leaves and re-enters composition.
    val selectedTab = remember { mutableIntStateOf(0) } // 0: Newbie Tasks, 1: Team Growth, 2: Daily Tasks
    
    // The order must match the index mapping in the filter below (0 newbie, 1 team, anything else
    // daily) and the tab labels built from this list.
    val categories = listOf("Newbie Tasks", "Team Growth", "Daily Tasks")

    // Show messages
    LaunchedEffect(successMsg) {
        // The effect is keyed on the message value, so it runs again only when the text changes.
        // Null or empty values are skipped, so nothing is shown once the message is cleared.
        if (!successMsg.isNullOrEmpty()) {
            Toast.makeText(context, successMsg, Toast.LENGTH_SHORT).show()
            viewModel.clearMessages()
        }
    }
    // Errors follow the same show-then-clear path as success messages, and both call the same
    // clearMessages.
    LaunchedEffect(error) {
        if (!error.isNullOrEmpty()) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            viewModel.clearMessages()
        }
    }

    // isRefreshing drives the pull indicator, which is separate from isLoading. A pull calls
    // refreshRewards, and the indicator stays up as long as the view model reports refreshing.
    CPPullToRefresh(
        isRefreshing = isRefreshing,
        onRefresh = { viewModel.refreshRewards() }
    ) {
        // In light mode the screen uses a fixed light grey background; otherwise it uses
        // darkPurple. The same ThemeManager.isLight check picks every colour pair in this file.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (ThemeManager.isLight) Color(0xFFF4F6F9) else darkPurple)
                .padding(16.dp)
        ) {
        // Header
        Box(
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The back arrow, title column and gift image are stacked in one Box, so the Row and
            // the End-aligned image overlay the centred title instead of sharing its width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Back",
                    modifier = Modifier.size(24.dp).clickable(onClick = RewardsScreenNoOpLambda),
                    tint = if (ThemeManager.isLight) Color(0xFF2E7D32) else Color(0xFFFFC107)
                )
            }

            // Title Area
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Task Rewards",
                    color = if (ThemeManager.isLight) Color(0xFF2E7D32) else Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = "Earn tokens by completing tasks",
                    color = if (ThemeManager.isLight) Color.Gray else onSurfaceSecondary,
                    fontSize = 11.sp
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.gift_box_rewards),
                    contentDescription = "Rewards Box",
                    modifier = Modifier.size(48.dp)
                )
            }
        }

        // Category Tab Row
        TabRow(
            selectedTabIndex = selectedTab.intValue,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .border(1.dp, if (ThemeManager.isLight) Color(0xFFC8E6C9) else Color(0x33FFFFFF), RoundedCornerShape(24.dp))
                .padding(4.dp),
            containerColor = Color(if (ThemeManager.isLight) 0xFFE8F5E9 else 0xFF1E002C),
            contentColor = if (ThemeManager.isLight) Color(0xFF2E7D32) else Color(0xFFFFC107),
            indicator = { SelectedTabIndicatorLambda(selectedTab)(it) },
            divider = { }
        ) {
            // TabRowLambda receives the category list and the same selectedTab holder that the
            // indicator and the filter read, so changing the holder's intValue updates all three.
            TabRowLambda(categories, selectedTab)()
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The spinner replaces the list only while nothing is loaded yet. During a later load, the
        // existing cards stay on screen.
        if (isLoading && rewards.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = goldenYellow)
            }
        } else {
            // Reward List
            val filteredRewards = rewards.filter {
                // The comparison ignores case, so "Daily" or "DAILY" still match. For example, tab
                // 2 or any index above 1 keeps only rewards whose category equals "daily".
                it.category.equals(
                    when (selectedTab.intValue) {
                        0 -> "newbie"
                        1 -> "team"
                        else -> "daily"
                    },
                    ignoreCase = true
                )
            }

            // weight(1f) lets the list take the height left in the Column after the header, tabs
            // and spacer, so it can scroll inside the screen.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The list builder gets the view model as well as the filtered rewards, so any
                // claim action for a card goes through it.
                RewardsListLambda(filteredRewards, viewModel)(this)
            }
        }
    }
    } // Closes CPPullToRefresh
}

/**
 * Lays out one reward card: a label and progress row, the title and description, the token amount
 * with a claim control, and, for daily rewards with rules, an expandable milestone view.
 */
@Composable
fun RewardCard(
    reward: Reward,
    onClaimClick: () -> Unit
) {
    // The expand flag is local to this card instance and starts collapsed.
    var expanded by remember { mutableStateOf(false) }
    // Unlike the screen's tab filter, these category and status checks are case-sensitive exact
    // matches.
    val isNewbie = reward.category == "newbie"
    val isClaimable = reward.status == "CLAIMABLE"
    // A non-null label from the reward always wins. Otherwise "newbie" gives NEWBIE, "team" gives
    // TEAM, and any other category, including unknown ones, gives DAILY.
    val rewardLabel = reward.label ?: when(reward.category) {
        "newbie" -> "NEWBIE"
        "team" -> "TEAM"
        else -> "DAILY"
    }

    // Only two accents exist per theme: one for newbie rewards and one shared by all other
    // categories. The coin and button text checks compare against the dark-mode newbie green.
    val mainTheme = if (ThemeManager.isLight) {
        if (isNewbie) Color(0xFF2E7D32) else Color(0xFFE65100)
    } else {
        if (isNewbie) Color(0xFF00E676) else Color(0xFFFFD600)
    }

    // The track and the badge backgrounds reuse the accent at low alpha, so they change along with
    // the category and the theme.
    val progressTrackColor = mainTheme.copy(alpha = 0.15f)
    val subtextColor = if (ThemeManager.isLight) Color(0xFF424242) else onSurfaceSecondary

    CPCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // 1. Top Row: Category & Progress
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "• $rewardLabel",
                    color = mainTheme,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                // The bar and counter appear only when both amounts are present. If either is
                // null, the row shows only the label.
                if (reward.current_amount != null && reward.target_amount != null) {
                    // The ratio is clamped to the range 0 to 1. For example, 3 of 10 gives 0.3,
                    // and 15 of 10 gives 1.5, clamped to a full bar, while the text still reads
                    // "15 / 10".
                    val fraction = (reward.current_amount / reward.target_amount).coerceIn(0.0, 1.0)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        LinearProgressIndicator(
                            progress = fraction.toFloat(),
                            modifier = Modifier
                                .width(80.dp)
                                .height(8.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            color = mainTheme,
                            trackColor = progressTrackColor
                        )
                        // toInt truncates the amounts, so 2.9 / 10.0 is shown as "2 / 10".
                        Text(
                            text = "${reward.current_amount.toInt()} / ${reward.target_amount.toInt()}",
                            color = subtextColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // 2. Title & Description
            Text(
                text = reward.title,
                color = onSurfaceLight,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = reward.description,
                color = subtextColor,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 3. Reward Tokens & Receive Action
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tokens & Coin Icon
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
                ) {
                    // Coin icon
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .background(mainTheme, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // The star is white only on the dark-mode newbie green. Every other accent
                        // gets the dark purple text colour.
                        Text(
                            text = "★",
                            color = if (mainTheme == Color(0xFF00E676)) Color.White else Color(0xFF1E002C),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Amount Label
                    val amountNumber = reward.amount.toDoubleOrNull()
                    // A numeric amount is truncated to a whole number, so "12.7" shows as 12. Text
                    // that does not parse as a number is shown unchanged.
                    val formattedAmount = if (amountNumber != null) amountNumber.toInt().toString() else reward.amount

                    Text(
                        text = formattedAmount,
                        color = onSurfaceLight,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Only three status strings have their own labels. Any other status, including an
                // unknown one, reads "Locked".
                val claimLabel = when (reward.status) {
                    "CLAIMABLE" -> "Receive"
                    "CLAIMED" -> "Received"
                    "IN_PROGRESS" -> "In Progress"
                    else -> "Locked"
                }

            // Only CLAIMABLE gets a real button wired to onClaimClick. Every other status gets a
            // non-clickable badge with the label text.
            if (isClaimable) {
                    Button(
                        onClick = onClaimClick,
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = mainTheme,
                            contentColor = if (mainTheme == Color(0xFF00E676)) Color.White else Color(0xFF1E002C)
                        ),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        // The button content is built from the same claimLabel, which is always
                        // "Receive" on this branch.
                        RewardCardButtonLambda(claimLabel)(this)
                    }
                } else {
                    // Show disabled label based on state
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .background(mainTheme.copy(alpha = 0.08f))
                            .border(1.dp, mainTheme.copy(alpha = 0.35f), RoundedCornerShape(16.dp))
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = claimLabel,
                            color = mainTheme,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // 4. Daily Tasks Expanded View (Milestone Stepper)
            if (reward.category == "daily") {
                val rules = reward.rules
                // The toggle appears only for daily rewards whose rules string is non-empty. Even
                // then, the stepper shows only if at least one rule parses.
                if (!rules.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    
                    // Expand Rules Toggle
                    Row(
                        modifier = Modifier
                            .clickable { expanded = !expanded }
                            .padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Check Task Rules",
                            color = mainTheme,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Icon(
                            imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                            contentDescription = "Expand Rules",
                            modifier = Modifier.size(16.dp),
                            tint = mainTheme
                        )
                    }

                    // Expandable Content: Milestone Stepper
                    if (expanded) {
                        // Parse rules into milestone/reward pairings if comma separated "milestone:reward, milestone:reward"
                        val pairs = remember(rules) {
                            // Each comma-separated entry must have exactly one colon with numbers
                            // on both sides. For example, "100:5, 500:20, bad, 9:x" yields (100.0,
                            // 5.0) and (500.0, 20.0). The order of the string is kept, and
                            // remember(rules) reparses only when the rules string changes.
                            rules.split(",").mapNotNull {
                                val parts = it.trim().split(":")
                                // Entries with no colon or with more than one colon are dropped,
                                // not treated as errors.
                                if (parts.size == 2) {
                                    val milestone = parts[0].trim().toDoubleOrNull()
                                    val tokens = parts[1].trim().toDoubleOrNull()
                                    if (milestone != null && tokens != null) Pair(milestone, tokens) else null
                                } else null
                            }
                        }

                        // If every entry fails to parse, the toggle still shows but expanding
                        // reveals nothing.
                        if (pairs.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // A missing current amount counts as 0.0, so with positive milestones
                            // nothing is marked as reached.
                            DailyMilestoneStepper(
                                rules = pairs,
                                currentSpend = reward.current_amount ?: 0.0,
                                themeColor = mainTheme
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws parsed milestone pairs as three aligned bands: the milestone amounts, a track with one dot
 * per milestone, and the token rewards. Entries at or below currentSpend are coloured with
 * themeColor.
 */
@Composable
fun DailyMilestoneStepper(
    rules: List<Pair<Double, Double>>, // Pair(MilestoneAmount, TokenReward)
    currentSpend: Double,
    themeColor: Color
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (ThemeManager.isLight) Color(0xFFF9FBE7).copy(alpha = 0.5f) else Color(0x0AFFFFFF),
                RoundedCornerShape(12.dp)
            )
            .padding(12.dp)
    ) {
        Text(
            text = "Daily Purchase and Sale Token Amount",
            color = themeColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // Milestone Amounts Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each amount gets an equal-width, centred cell through weight(1f), and is truncated
            // to a whole number for display.
            rules.forEach { pair ->
                Text(
                    text = pair.first.toInt().toString(),
                    color = if (ThemeManager.isLight) Color(0xFF424242) else onSurfaceSecondary,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Horizontal Line and Circles Row
        val milestonesCount = rules.size
        // This counts how many milestones the spend has reached. The count matches the dots'
        // positions only when the rules are in ascending order; for example, spend 600 with
        // milestones 100, 500 and 1000 gives 2.
        val currentProgressIndex = rules.count { currentSpend >= it.first }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            // Horizontal background track
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(Color(0xFFE0E0E0)),
                contentAlignment = Alignment.TopStart
            ) {
                // Colored filled portion
                if (currentProgressIndex > 1) {
                    // The fill runs from the first dot to the last reached dot. With 3 milestones
                    // and 2 reached, it is (2-1)/(3-1) = 0.5 of the track. The guard above needs
                    // at least two reached, which also means at least two milestones, so the
                    // divisor is never zero.
                    val activeFraction = (currentProgressIndex - 1).toFloat() / (milestonesCount - 1).toFloat()
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(activeFraction)
                            .fillMaxHeight()
                            .background(themeColor)
                    )
                }
            }

            // Draw the Milestone circles
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Each dot is drawn solid when reached and at 35% alpha otherwise, with a white
                // centre in both cases.
                rules.forEach { pair ->
                    val isReached = currentSpend >= pair.first
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(
                                if (isReached) themeColor else themeColor.copy(alpha = 0.35f),
                                CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .background(
                                    Color.White,
                                    CircleShape
                                )
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Milestone Rewards Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The reward amounts use the same reached test as the dots, so a highlighted reward
            // always sits under a solid dot.
            rules.forEach { pair ->
                val isReached = currentSpend >= pair.first
                Text(
                    text = pair.second.toInt().toString(),
                    color = if (isReached) themeColor else (if (ThemeManager.isLight) Color.DarkGray else Color.Gray),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
