/*
 * Applies a session check to AuthViewModel. A loaded profile fills the user, plan, investment and
 * transaction state and marks the session authenticated. Any failure marks it unauthenticated and
 * clears the stored auth token.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.ProfileData
import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// Check Auth Status Collector
// -------------------------------------------------------------------------
private class CheckAuthStatusCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<ProfileData>> {
    override suspend fun emit(value: Result<ProfileData>) {
        value.onSuccess { profile ->
            viewModel._user.value = profile.user
            viewModel._activePlansCount.value = profile.active_plans_count
            viewModel._totalActiveInvested.value = profile.total_active_invested
            viewModel._recentTransactions.value = profile.recent_transactions
            viewModel._isAuthenticated.value = true
            // Runs last, after every profile field and the authenticated flag are set; the failure
            // branch never calls it.
            viewModel.fetchNotificationsForCount()
        }
        value.onFailure {
            viewModel._isAuthenticated.value = false
            viewModel.authRepository.clearAuthToken()
        }
    }
}
