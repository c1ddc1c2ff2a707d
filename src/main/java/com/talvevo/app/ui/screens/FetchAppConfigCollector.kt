/*
 * Turns an app configuration load into _appConfig state. A loaded config is stored as it is, and a
 * failed load is replaced by a fixed built-in AppConfig, so the state is set on either outcome.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.AppConfig
import kotlinx.coroutines.flow.FlowCollector

// -------------------------------------------------------------------------
// Fetch App Config Collector
// -------------------------------------------------------------------------
private class FetchAppConfigCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<Result<AppConfig>> {
    override suspend fun emit(value: Result<AppConfig>) {
        value.onSuccess { config ->
            viewModel._appConfig.value = config
        }
        // The exception is dropped and _error is never written, so this collector reports nothing
        // about the failure. The arguments are positional and must follow AppConfig's constructor
        // order.
        value.onFailure {
            // Fallback configuration used when the remote config cannot be loaded
            viewModel._appConfig.value = AppConfig(
                "Sample Wallet",
                null,
                "support@samplewallet.example",
                true,
                true,
                true,
                true,
                "1.0.0",
                null,
                false,
                false,
                null,
                null,
                null,
                null,
                3.8,
                "upi_qr",
                true,
                true,
                "Paytm Auto Gateway",
                "Manual QR Gateway",
                null
            )
        }
    }
}
