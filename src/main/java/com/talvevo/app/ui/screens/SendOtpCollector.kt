/*
 * Ends loading when the OTP request result arrives, then marks the OTP as sent or records the
 * error message.
 */
package com.talvevo.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

internal class SendOtpCollector(private val viewModel: AuthViewModel) : FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        viewModel._loading.value = false
        value.onSuccess { viewModel._otpSent.value = true }
        value.onFailure { e -> viewModel._error.value = e.message ?: "Failed to send OTP" }
    }
}
