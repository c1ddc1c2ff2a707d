/*
 * Applies an OTP verification result to the view model, always clearing loading first.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.VerifyOtpData
import kotlinx.coroutines.flow.FlowCollector

internal class VerifyOtpCollector(private val viewModel: AuthViewModel) : FlowCollector<Result<VerifyOtpData>> {
    override suspend fun emit(value: Result<VerifyOtpData>) {
        viewModel._loading.value = false
        value.onSuccess { data ->
            viewModel._isNewUser.value = data.is_new_user
            viewModel._user.value = data.user
            viewModel._otpVerified.value = true
        }
        value.onFailure { e ->
            viewModel._error.value = e.message ?: "Failed to verify OTP"
        }
    }
}
