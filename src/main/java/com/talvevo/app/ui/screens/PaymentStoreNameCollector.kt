/*
 * Copies each emitted store name into the view model's _storeName state without changing it.
 */
package com.talvevo.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

private class PaymentStoreNameCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._storeName.value = value
    }
}
