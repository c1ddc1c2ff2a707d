/*
 * Stores a loaded notification list and counts as unread every notification whose id is above the
 * last-read id kept by the repository. A failed load changes neither the list nor the count.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.Notification
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

// -------------------------------------------------------------------------
// Fetch Notifications Count Collector
// -------------------------------------------------------------------------
private class FetchNotificationsCountCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<List<Notification>>> {
    override suspend fun emit(value: Result<List<Notification>>) {
        value.onSuccess { list ->
            viewModel._notifications.value = list
            val lastReadId = viewModel.authRepository.getLastReadNotifId().first()
            // Unread means an id strictly greater than lastReadId: with lastReadId 5 and ids 3, 6
            // and 8, the count is 2.
            val unreadCount = list.count { it.id > lastReadId }
            viewModel._unreadNotificationsCount.value = unreadCount
        }
    }
}
