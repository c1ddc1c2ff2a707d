/*
 * Applies a signup verification result: loading is cleared, then success stores the user and sets
 * both verified and authenticated, while failure records an error.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.VerifyOtpData
import kotlinx.coroutines.flow.FlowCollector

internal class VerifySignupCollector(private val viewModel: AuthViewModel) : FlowCollector<Result<VerifyOtpData>> {
    override suspend fun emit(value: Result<VerifyOtpData>) {
        viewModel._loading.value = false
        // Unlike VerifyOtpCollector, this sets no new-user flag.
        value.onSuccess { data ->
            viewModel._user.value = data.user
            viewModel._otpVerified.value = true
            viewModel._isAuthenticated.value = true
        }
        value.onFailure { e -> viewModel._error.value = e.message ?: "Signup verification failed" }
    }
}
