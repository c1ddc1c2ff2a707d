/*
 * Ends a statistics load: it clears the loading flag, then stores either the stats or an error
 * message.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.StatisticsData
import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// Fetch Statistics Collector
// -------------------------------------------------------------------------
private class FetchStatisticsCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<StatisticsData>> {
    override suspend fun emit(value: Result<StatisticsData>) {
        // Cleared before branching, so loading ends on success and failure alike; a null exception
        // message falls back to a fixed text.
        viewModel._loading.value = false
        value.onSuccess { stats ->
            viewModel._statistics.value = stats
        }
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Failed to fetch statistics"
        }
    }
}
