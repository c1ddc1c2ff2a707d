/*
 * Ends a signup request by clearing the loading flag, then raising _signupRequested on success or
 * storing the error message, falling back to a fixed text.
 */
package com.talvevo.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

private class SignupRequestCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        viewModel._loading.value = false
        value.onSuccess {
            viewModel._signupRequested.value = true
        }
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Signup request failed"
        }
    }
}
