/*
 * Copies each emitted custom UPI ID, null included, into the view model's _customUpiId state.
 */
package com.talvevo.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

private class CustomUpiIdCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        viewModel._customUpiId.value = value
    }
}
