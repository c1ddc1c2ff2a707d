/*
 * Signs the view model out each time the logout flow emits, clearing the authenticated flag and
 * the user.
 */
package com.talvevo.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// Logout Collector
// -------------------------------------------------------------------------
private class LogoutCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel._isAuthenticated.value = false
        viewModel._user.value = null
        // Runs last, after the flag and the user have been cleared directly here.
        viewModel.resetState()
    }
}
