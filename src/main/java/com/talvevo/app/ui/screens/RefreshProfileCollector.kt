/*
 * Applies a profile refresh. It clears the refreshing flag, then either copies the profile fields
 * into the view model or stores an error message. The onComplete callback runs once in either
 * branch, so a caller waiting on the refresh is released whatever the outcome.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.ProfileData
import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// Refresh Profile Collector
// -------------------------------------------------------------------------
private class RefreshProfileCollector(
    private val viewModel: AuthViewModel,
    private val onComplete: () -> Unit
) : FlowCollector<Result<ProfileData>> {
    override suspend fun emit(value: Result<ProfileData>) {
        viewModel._refreshing.value = false
        value.onSuccess { profile ->
            viewModel._user.value = profile.user
            viewModel._activePlansCount.value = profile.active_plans_count
            viewModel._totalActiveInvested.value = profile.total_active_invested
            viewModel._recentTransactions.value = profile.recent_transactions
            // Unlike the session check, this never touches _isAuthenticated. Notifications are
            // requested before onComplete is called.
            viewModel.fetchNotificationsForCount()
            onComplete()
        }
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Failed to refresh profile"
            onComplete()  // still signal completion on failure
        }
    }
}
