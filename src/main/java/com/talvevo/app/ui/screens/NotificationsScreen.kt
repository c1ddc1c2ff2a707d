package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.talvevo.app.data.model.Notification
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.components.CPPullToRefresh
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

@Composable
fun NotificationsScreen(
    onBack: () -> Unit,
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    val notifications by viewModel.notifications.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val error by viewModel.error.collectAsState()

    CPPullToRefresh(
        isRefreshing = refreshing,
        onRefresh = { viewModel.refreshNotifications() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkPurple)
                .padding(16.dp)
        ) {
            BackTitleBar("Notifications", onBack)

            ErrorText(error)

            // The spinner shows only while nothing has loaded yet; a refresh keeps the list.
            if (loading && notifications.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = goldenYellow)
                }
            } else if (notifications.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No notifications yet", color = onSurfaceSecondary, fontSize = 16.sp)
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(notifications, key = { it.id }) { notification ->
                        NotificationItem(notification)
                    }
                }
            }
        }
    }
}

@Composable
fun NotificationItem(notification: Notification) {
    CPCard(modifier = Modifier.fillMaxWidth()) {
        Text(notification.title, color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(6.dp))
        Text(notification.content, color = onSurfaceSecondary, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(8.dp))
        Text(notification.created_at, color = onSurfaceSecondary, fontSize = 12.sp)
    }
}
