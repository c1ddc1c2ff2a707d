/*
 * Applies the result of saving payout details to the view model. Loading is cleared first; success
 * refreshes the user and dashboard figures, failure records an error.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.ProfileData
import kotlinx.coroutines.flow.FlowCollector

internal class SavePayoutDetailsCollector(private val viewModel: AuthViewModel) : FlowCollector<Result<ProfileData>> {
    override suspend fun emit(value: Result<ProfileData>) {
        viewModel._loading.value = false
        value.onSuccess { data ->
            viewModel._user.value = data.user
            viewModel._activePlansCount.value = data.active_plans_count
            viewModel._totalActiveInvested.value = data.total_active_invested
            viewModel._recentTransactions.value = data.recent_transactions
        }
        // A null exception message falls back to fixed text.
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Failed to save payout details"
        }
    }
}
