/*
 * Ends a login call. It clears the loading flag, then stores the user from VerifyOtpData and marks
 * the session authenticated, or stores an error message on failure.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.VerifyOtpData
import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// Login Collector
// -------------------------------------------------------------------------
private class LoginCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<VerifyOtpData>> {
    override suspend fun emit(value: Result<VerifyOtpData>) {
        viewModel._loading.value = false
        // Only the user is read from the data; on failure the user and the authenticated flag are
        // left unchanged.
        value.onSuccess { data ->
            viewModel._user.value = data.user
            viewModel._isAuthenticated.value = true
        }
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Login failed"
        }
    }
}
