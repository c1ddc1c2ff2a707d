/*
 * Ends a registration call by clearing the loading flag, then storing either the new user with a
 * success flag or an error message.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.User
import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// Register Collector
// -------------------------------------------------------------------------
private class RegisterCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<User>> {
    override suspend fun emit(value: Result<User>) {
        viewModel._loading.value = false
        // Success sets the user but leaves _isAuthenticated as it is, unlike the login path.
        value.onSuccess { user ->
            viewModel._user.value = user
            viewModel._registrationSuccess.value = true
        }
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Registration failed"
        }
    }
}
