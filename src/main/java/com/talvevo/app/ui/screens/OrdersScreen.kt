/*
 * Shows the user's orders through the shared RefreshableListScreen, fed from OrdersViewModel's
 * orders, loading, refreshing and error flows. The Hilt-provided view model fetches when it is
 * created. The screen forwards pulls to refreshOrders and draws each order with the private
 * OrderItem card. A card puts the plan name and status on one row, then the amount and creation
 * time, and the completion time only when one is present.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvevo.app.data.model.Order
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

@Composable
fun OrdersScreen(
    onBack: () -> Unit,
    viewModel: OrdersViewModel = hiltViewModel()
) {
    // Orders are keyed by id, so ids must be distinct within one list for the lazy list to accept
    // them. Keys also let each card follow its order when a refresh reorders or adds items.
    RefreshableListScreen(
        title = "My Orders",
        onBack = onBack,
        items = viewModel.orders.collectAsState().value,
        loading = viewModel.loading.collectAsState().value,
        refreshing = viewModel.refreshing.collectAsState().value,
        error = viewModel.error.collectAsState().value,
        emptyText = "No orders yet",
        onRefresh = { viewModel.refreshOrders() },
        key = { it.id }
    ) { OrderItem(it) }
}

@Composable
private fun OrderItem(order: Order) {
    CPCard(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An order with no plan gets an empty name. SpaceBetween still pushes the status to
            // the right end of the row.
            Text(order.plan?.name ?: "", color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(order.status, color = onSurfaceSecondary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The amount follows the rupee sign exactly as the model holds it, with no number
        // formatting.
        Text("₹${order.amount}", color = goldenYellow, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(modifier = Modifier.height(4.dp))
        Text("Created: ${order.created_at}", color = onSurfaceSecondary, fontSize = 12.sp)
        // While completed_at is null no completion line is drawn, so a pending order's card is one
        // line shorter.
        order.completed_at?.let {
            Text("Completed: $it", color = onSurfaceSecondary, fontSize = 12.sp)
        }
    }
}
