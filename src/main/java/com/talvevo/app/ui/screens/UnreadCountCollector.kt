/*
 * Hands each emitted Long unread count to the view model's updateUnreadCount and adds no logic of
 * its own.
 */
package com.talvevo.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// UnreadCount Collector
// -------------------------------------------------------------------------
private class UnreadCountCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.updateUnreadCount(value)
    }
}
