/*
 * Lists investment plans from PlansViewModel, with a row of amount-range chips taken from the app
 * config held by AuthViewModel. The selected range is kept in remembered state. On each
 * recomposition it filters the loaded plans through planInRange, and the view model's list itself
 * is never changed. Each PlanCard passes its plan's id, name and amount to onNavigateToPayment.
 * Pull-to-refresh calls refreshPlans.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvevo.app.data.model.Plan
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.components.CPPullToRefresh
import com.talvevo.app.ui.theme.ThemeManager
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.magentaAccent
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

/**
 * A range from the config's plan_filters: "All" keeps every plan, "a-b" keeps a <= amount <= b and
 * "a+" keeps amount >= a.
 */
private fun planInRange(plan: Plan, range: String): Boolean {
    // The amount is a string parsed as a Double, so "1500.00" compares as 1500.0.
    val amount = plan.amount.toDouble()
    return when {
        range == "All" -> true
        // Example: "5000+" drops the plus and keeps amounts from 5000 upward, 5000 included.
        range.endsWith("+") -> amount >= range.removeSuffix("+").trim().toDouble()
        else -> {
            // Example: "1000-5000" splits into "1000" and "5000", and both ends are inclusive, so
            // amounts of 1000 and 5000 both pass. Each part is trimmed, so "1000 - 5000" gives the
            // same result.
            val (low, high) = range.split("-")
            amount >= low.trim().toDouble() && amount <= high.trim().toDouble()
        }
    }
}

@Composable
fun PlansScreen(
    authViewModel: AuthViewModel,
    onNavigateToPayment: (Long, String, String) -> Unit,
    viewModel: PlansViewModel = hiltViewModel()
) {
    val plans by viewModel.plans.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val error by viewModel.error.collectAsState()
    val appConfig by authViewModel.appConfig.collectAsState()
    // Starts at "All" whatever the config lists, so every plan shows until a chip is chosen. The
    // choice is lost when the screen leaves composition.
    val selectedFilterRange = remember { mutableStateOf("All") }

    // Example: plan_filters "All, 100-500, 1000+" gives the chips "All", "100-500" and "1000+".
    // With no config, or no plan_filters, there are no chips and the selection stays "All".
    val filterRanges = appConfig?.plan_filters?.split(",")?.map { it.trim() } ?: emptyList()
    // Reading selectedFilterRange.value here means that choosing a chip recomposes the screen and
    // refilters. The unfiltered plans stay in the view model.
    val filteredPlans = plans.filter { planInRange(it, selectedFilterRange.value) }
    // With no config, every card shows a rate of 0.0.
    val commissionRate = appConfig?.commission_percentage ?: 0.0

    CPPullToRefresh(
        isRefreshing = refreshing,
        onRefresh = { viewModel.refreshPlans() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkPurple)
                .padding(16.dp)
        ) {
            Text(
                "Plans",
                color = onSurfaceLight,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(12.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The call returns a function that is invoked on this LazyRow's scope to add the
                // chips. It receives the ranges, the theme flag and the shared selection state.
                PlansFilterRangeItems(filterRanges, ThemeManager.isLight, selectedFilterRange)(this)
            }
            Spacer(modifier = Modifier.height(12.dp))
            ErrorText(error)
            // The spinner replaces the list only while loading with no plans at all. During a
            // refresh, or a reload with plans already present, the list stays. If filtering leaves
            // nothing, the list is simply empty, with no message.
            if (loading && plans.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = goldenYellow)
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Same pattern as the chips: the returned function fills this LazyColumn with
                    // one entry per filtered plan and is given the rate and the navigation
                    // callback.
                    PlanCardItems(filteredPlans, commissionRate, onNavigateToPayment)(this)
                }
            }
        }
    }
}

@Composable
fun PlanCard(
    plan: Plan,
    commissionRate: Double,
    onInvestClick: (Long, String, String) -> Unit
) {
    CPCard(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(plan.name, color = onSurfaceLight, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(plan.category, color = onSurfaceSecondary, fontSize = 12.sp)
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text("₹${plan.amount}", color = goldenYellow, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(modifier = Modifier.height(8.dp))
        Text("Daily commission: ₹${plan.daily_commission}", color = onSurfaceLight, fontSize = 14.sp)
        Text("Duration: ${plan.duration_days} days", color = onSurfaceSecondary, fontSize = 13.sp)
        // The rate is the config's single percentage, the same on every card. The daily commission
        // above comes from the plan itself.
        Text("Commission $commissionRate%", color = onSurfaceSecondary, fontSize = 13.sp)
        Spacer(modifier = Modifier.height(12.dp))
        // The plan's amount is passed on as its string, so the payment screen shows the same text
        // this card shows.
        Button(
            onClick = { onInvestClick(plan.id, plan.name, plan.amount) },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = magentaAccent)
        ) {
            Text("Invest", color = Color.White, fontWeight = FontWeight.Bold)
        }
    }
}
