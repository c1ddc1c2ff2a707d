/*
 * Ends a password reset by clearing the loading flag, then raising _passwordResetSuccess on
 * success or storing the error message, with a fixed text when the message is null.
 */
package com.talvevo.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

private class ResetPasswordCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        viewModel._loading.value = false
        value.onSuccess {
            viewModel._passwordResetSuccess.value = true
        }
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Password reset failed"
        }
    }
}
