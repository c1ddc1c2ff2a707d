/*
 * Team page built on TeamViewModel, which Hilt supplies by default. It collects the team data,
 * loading, refreshing and error flows and lays everything out in one LazyColumn. Pull-to-refresh
 * wraps the column, and its gesture calls refreshTeam. The chart period is local UI state that
 * only chooses which of the day, week or month series already in the data is drawn, so switching
 * it makes no request. Private helpers draw the copy rows, the stat columns, the per-level cards,
 * the bar chart and the member cards.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvevo.app.data.model.ChartPoint
import com.talvevo.app.data.model.Member
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.components.CPPullToRefresh
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.inputBackground
import com.talvevo.app.ui.theme.magentaAccent
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

/**
 * Shows what TeamViewModel exposes: referral link and code, commissions, level B/C figures, the
 * performance chart and the members.
 */
@Composable
fun TeamScreen(
    onBack: () -> Unit,
    viewModel: TeamViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val team by viewModel.teamData.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    val isRefreshing by viewModel.refreshing.collectAsState()
    val error by viewModel.error.collectAsState()
    // Starts on "Day". Any value other than "Week" or "Month" draws the day series, because of the
    // else branch in the when below.
    var period by remember { mutableStateOf("Day") }

    CPPullToRefresh(
        isRefreshing = isRefreshing,
        onRefresh = { viewModel.refreshTeam() }
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(darkPurple)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                BackTitleBar("My Team", onBack)
            }
            // The error item sits above the content, so an error and previously loaded data can be
            // shown together.
            error?.let { item { ErrorText(it) } }
            // The spinner is an ordinary list item, so it appears between the error and any data
            // rather than covering them.
            if (isLoading) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = goldenYellow)
                    }
                }
            }
            // Returns from the LazyColumn builder while team data is null, so until data arrives
            // only the title, error and spinner items exist.
            val data = team ?: return@LazyColumn
            item {
                CPCard(modifier = Modifier.fillMaxWidth()) {
                    // Both rows pass the value and a display label to copyToClipboard, together
                    // with the clipboard manager and context taken from the composition.
                    TeamCopyRow("Referral Link", data.referral_link) {
                        copyToClipboard(clipboardManager, context, data.referral_link, "Referral Link")
                    }
                    TeamCopyRow("Referral Code", data.referral_code) {
                        copyToClipboard(clipboardManager, context, data.referral_code, "Referral Code")
                    }
                }
            }
            item {
                CPCard(modifier = Modifier.fillMaxWidth()) {
                    Text("Commissions", color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Each stat has weight 1f, so three stats split the row into equal thirds
                        // and the two in the next row split it in halves.
                        TeamStat("Total", "₹${data.my_total_commission}", Modifier.weight(1f))
                        TeamStat("Today", "₹${data.commissions_today}", Modifier.weight(1f))
                        TeamStat("Yesterday", "₹${data.commissions_yesterday}", Modifier.weight(1f))
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        TeamStat("Team Size", data.total_team_members.toString(), Modifier.weight(1f))
                        TeamStat("Total Deposit", "₹${data.total_team_deposit}", Modifier.weight(1f))
                    }
                }
            }
            item {
                // The B and C cards use the same layout, each fed with the four fields for its
                // level.
                TeamLevelCard("B", data.level_b_today, data.level_b_yesterday, data.level_b_commission, data.level_b_deposit)
            }
            item {
                TeamLevelCard("C", data.level_c_today, data.level_c_yesterday, data.level_c_commission, data.level_c_deposit)
            }
            item {
                CPCard(modifier = Modifier.fillMaxWidth()) {
                    Text("Performance", color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Period chips. The selected chip has a gold background and dark text. A
                        // click only changes period, which recomposes the chart with the other
                        // series.
                        listOf("Day", "Week", "Month").forEach { p ->
                            Text(
                                text = p,
                                color = if (period == p) darkPurple else onSurfaceLight,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .background(if (period == p) goldenYellow else inputBackground, RoundedCornerShape(12.dp))
                                    .clickable { period = p }
                                    .padding(horizontal = 12.dp, vertical = 6.dp)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // Chooses the series from data.performance for the selected period; nothing is
                    // fetched.
                    TeamPerformanceChart(
                        when (period) {
                            "Week" -> data.performance.week
                            "Month" -> data.performance.month
                            else -> data.performance.day
                        }
                    )
                }
            }
            item {
                Text("Members", color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            // An empty member list shows a placeholder, and the items call below then adds no
            // rows.
            if (data.members.isEmpty()) {
                item { Text("No team members yet", color = onSurfaceSecondary, fontSize = 13.sp) }
            }
            // No key function is given, so member rows are identified by their position in the
            // list.
            items(data.members) { TeamMemberRow(it) }
        }
    }
}

/**
 * Label over value on the left, with weight taking the width the Copy button leaves. Long values
 * such as the referral link are cut to two lines with an ellipsis. The button does nothing except
 * call onCopy.
 */
@Composable
private fun TeamCopyRow(label: String, value: String, onCopy: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = onSurfaceSecondary, fontSize = 11.sp)
            Text(value, color = onSurfaceLight, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        TextButton(onClick = onCopy) { Text("Copy", color = goldenYellow) }
    }
}

/**
 * Small label over a bold value. The caller's modifier carries the weight that shares out the
 * row's width.
 */
@Composable
private fun TeamStat(label: String, value: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(label, color = onSurfaceSecondary, fontSize = 11.sp)
        Text(value, color = onSurfaceLight, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * today and yesterday are Int counts printed as plain numbers. commission and deposit are strings
 * shown after a rupee sign.
 */
@Composable
private fun TeamLevelCard(level: String, today: Int, yesterday: Int, commission: String, deposit: String) {
    CPCard(modifier = Modifier.fillMaxWidth()) {
        Text("Level $level", color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            TeamStat("Today", today.toString(), Modifier.weight(1f))
            TeamStat("Yesterday", yesterday.toString(), Modifier.weight(1f))
            TeamStat("Commission", "₹$commission", Modifier.weight(1f))
            TeamStat("Deposit", "₹$deposit", Modifier.weight(1f))
        }
    }
}

/**
 * Plain bar chart: bar heights are relative to the largest value; each bar keeps its label below.
 */
@Composable
private fun TeamPerformanceChart(points: List<ChartPoint>) {
    // An empty series shows "No data" instead of an empty 140dp area.
    if (points.isEmpty()) {
        Text("No data", color = onSurfaceSecondary, fontSize = 12.sp)
    } else {
        // The scale is the largest value. If that is zero or negative it falls back to 1.0, so the
        // division never uses zero. For example, values 2, 5 and 10 give bar heights of 20%, 50%
        // and 100%. If all values are zero, every bar has zero height.
        val max = points.maxOf { it.value }.takeIf { it > 0 } ?: 1.0
        Row(
            modifier = Modifier.fillMaxWidth().height(140.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Every point gets an equal-width column, whatever the number of points, with 4dp
            // between columns.
            points.forEach { point ->
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This Box takes the column height the label leaves and aligns its bar to the
                    // bottom, so all bars grow upward from a shared baseline.
                    Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.BottomCenter) {
                        // The height fraction is clamped to 0..1, so a negative value draws no bar
                        // and no bar can overflow its box.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.7f)
                                .fillMaxHeight((point.value / max).toFloat().coerceIn(0f, 1f))
                                .background(goldenYellow, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                        )
                    }
                    // maxLines = 1 keeps every label one line tall, so each column leaves the same
                    // height for its bar.
                    Text(point.label, color = onSurfaceSecondary, fontSize = 9.sp, maxLines = 1)
                }
            }
        }
    }
}

/**
 * Member card with name, mobile and join date on the left, and level, total investment and active
 * state aligned to the right.
 */
@Composable
private fun TeamMemberRow(member: Member) {
    CPCard(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(member.name, color = onSurfaceLight, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(member.mobile, color = onSurfaceSecondary, fontSize = 12.sp)
                // take(10) keeps the first ten characters, which is the date part when created_at
                // starts with a yyyy-MM-dd date. Shorter strings are shown whole.
                Text("Joined ${member.created_at.take(10)}", color = onSurfaceSecondary, fontSize = 11.sp)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text("Level ${member.level}", color = goldenYellow, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Text("₹${member.total_investment}", color = onSurfaceLight, fontSize = 13.sp)
                // Active members are shown in gold and inactive members in the magenta accent.
                Text(if (member.is_active) "Active" else "Inactive", color = if (member.is_active) goldenYellow else magentaAccent, fontSize = 11.sp)
            }
        }
    }
}
