/*
 * Lists the user's notifications as cards by handing NotificationsViewModel's four flows to the
 * shared RefreshableListScreen. The view model comes from Hilt and starts its own fetch when it is
 * created. The screen only reads that state and forwards pull-to-refresh to refreshNotifications,
 * and NotificationItem draws each entry.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvevo.app.data.model.Notification
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

@Composable
fun NotificationsScreen(
    onBack: () -> Unit,
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    // Each flow is read through collectAsState().value, so a new value from any of them recomposes
    // this screen. Items are keyed by id, so ids must be distinct within the list, because the
    // lazy list rejects duplicate keys.
    RefreshableListScreen(
        title = "Notifications",
        onBack = onBack,
        items = viewModel.notifications.collectAsState().value,
        loading = viewModel.loading.collectAsState().value,
        refreshing = viewModel.refreshing.collectAsState().value,
        error = viewModel.error.collectAsState().value,
        emptyText = "No notifications yet",
        onRefresh = { viewModel.refreshNotifications() },
        key = { it.id }
    ) { NotificationItem(it) }
}

@Composable
fun NotificationItem(notification: Notification) {
    CPCard(modifier = Modifier.fillMaxWidth()) {
        Text(notification.title, color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(6.dp))
        Text(notification.content, color = onSurfaceSecondary, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(8.dp))
        // created_at is shown as the string it arrives as, with no date formatting.
        Text(notification.created_at, color = onSurfaceSecondary, fontSize = 12.sp)
    }
}
