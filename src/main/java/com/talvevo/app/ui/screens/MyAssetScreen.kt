/*
 * Reads the user, the active plan count and the active invested total from AuthViewModel's flows,
 * and lays them out as label and value rows in one card under a back bar. It starts no request
 * itself, so it shows whatever those flows last held and updates when they emit.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.theme.darkPurple

/**
 * The signed-in user's figures as AuthViewModel holds them.
 */
@Composable
fun MyAssetScreen(authViewModel: AuthViewModel, onBack: () -> Unit) {
    val user by authViewModel.user.collectAsState()
    val activePlansCount by authViewModel.activePlansCount.collectAsState()
    val totalActiveInvested by authViewModel.totalActiveInvested.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkPurple)
            .padding(16.dp)
    ) {
        BackTitleBar("My Asset", onBack)
        CPCard(modifier = Modifier.fillMaxWidth()) {
            // When user, or the field itself, is null, each money row falls back to "0.00" instead
            // of a string template printing "null". The two plan rows print their flows' values as
            // they are.
            InfoRow("Balance", "₹${user?.wallet_balance ?: "0.00"}")
            InfoRow("Total Investment", "₹${user?.total_investment ?: "0.00"}")
            InfoRow("Total Commission", "₹${user?.total_commission ?: "0.00"}")
            InfoRow("Total Withdrawn", "₹${user?.total_withdrawn ?: "0.00"}")
            InfoRow("Active Plans", "$activePlansCount")
            InfoRow("Active Invested", "₹$totalActiveInvested")
        }
    }
}
