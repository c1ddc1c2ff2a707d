/*
 * Statistics page that asks AuthViewModel to load figures when the screen opens and shows them as
 * label/value rows in a card. The screen only reads the view model's statistics and loading flows;
 * the results arrive through the flow after fetchStatistics is triggered. InfoRow gives the
 * two-column row layout shared with other screens.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

/**
 * Fetches the statistics on entry and lists every figure the view model holds.
 */
@Composable
fun StatisticsScreen(authViewModel: AuthViewModel) {
    val statistics by authViewModel.statistics.collectAsState()
    val loading by authViewModel.loading.collectAsState()

    // Keyed on Unit, so the fetch runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { authViewModel.fetchStatistics() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkPurple)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Text(
            text = "Statistics",
            color = onSurfaceLight,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 24.dp)
        )
        // Copied into a local val so the null checks below can smart-cast it; a delegated property
        // cannot be smart-cast.
        val stats = statistics
        // The spinner shows only when no figures are held yet. During a reload, earlier figures
        // stay on screen. If loading has finished and statistics is still null, nothing is drawn
        // below the title.
        if (loading && stats == null) {
            CircularProgressIndicator(color = goldenYellow, modifier = Modifier.align(Alignment.CenterHorizontally))
        } else if (stats != null) {
            CPCard(modifier = Modifier.fillMaxWidth()) {
                // Amounts are inserted as they are after a rupee sign, with no number formatting
                // or rounding.
                InfoRow("Balance", "₹${stats.balance}")
                InfoRow("Sell", "₹${stats.sell}")
                InfoRow("Deposit", "₹${stats.deposit}")
                InfoRow("Commission", "₹${stats.commission}")
                InfoRow("USDT Rate", "₹${stats.usdt_rate}")
                InfoRow("In-Process Amount", "₹${stats.in_process_amount}")
                InfoRow("In-Process Orders", "${stats.in_process_orders}")
                // These three values are passed without a prefix, so they must already be strings
                // to fit InfoRow's String parameter.
                InfoRow("Commission Rate", stats.commission_rate)
                InfoRow("Estimated Income", "₹${stats.estimated_income}")
                InfoRow("Selling Status", stats.selling_status)
                InfoRow("Date", stats.date)
            }
        }
    }
}

/**
 * One label/value line, label on the left and value on the right; used by Statistics and My Asset.
 */
@Composable
fun InfoRow(label: String, value: String) {
    // SpaceBetween pushes the label to the start and the value to the end of the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, color = onSurfaceSecondary, fontSize = 14.sp)
        Text(text = value, color = onSurfaceLight, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}
