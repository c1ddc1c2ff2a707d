/*
 * Ends a forgot-password request by clearing the loading flag, then either raising
 * _forgotPasswordRequested or storing the error message.
 */
package com.talvevo.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// Forgot Password Collector
// -------------------------------------------------------------------------
private class ForgotPasswordCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        viewModel._loading.value = false
        value.onSuccess {
            viewModel._forgotPasswordRequested.value = true
        }
        // Failure leaves _forgotPasswordRequested as it was, so a true left by an earlier request
        // is not reset here.
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Forget password request failed"
        }
    }
}
