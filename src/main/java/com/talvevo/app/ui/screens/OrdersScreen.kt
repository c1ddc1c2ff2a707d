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
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvevo.app.data.model.Order
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.components.CPPullToRefresh
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

@Composable
fun OrdersScreen(
    onBack: () -> Unit,
    viewModel: OrdersViewModel = hiltViewModel()
) {
    val orders by viewModel.orders.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val error by viewModel.error.collectAsState()

    CPPullToRefresh(
        isRefreshing = refreshing,
        onRefresh = { viewModel.refreshOrders() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkPurple)
                .padding(16.dp)
        ) {
            BackTitleBar("My Orders", onBack)

            ErrorText(error)

            if (loading && orders.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = goldenYellow)
                }
            } else if (orders.isEmpty()) {
                Text("No orders yet", color = onSurfaceSecondary, fontSize = 14.sp)
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(orders, key = { it.id }) { order ->
                        OrderItem(order)
                    }
                }
            }
        }
    }
}

@Composable
private fun OrderItem(order: Order) {
    CPCard(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(order.plan?.name ?: "", color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(order.status, color = onSurfaceSecondary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text("₹${order.amount}", color = goldenYellow, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(modifier = Modifier.height(4.dp))
        Text("Created: ${order.created_at}", color = onSurfaceSecondary, fontSize = 12.sp)
        order.completed_at?.let {
            Text("Completed: $it", color = onSurfaceSecondary, fontSize = 12.sp)
        }
    }
}
