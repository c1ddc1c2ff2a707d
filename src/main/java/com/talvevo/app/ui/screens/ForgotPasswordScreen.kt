/*
 * First step of password reset. The user enters a mobile number and the view model requests an OTP
 * for it. When the view model's forgotPasswordRequested flag turns true, the screen hands that
 * number to onOtpSent.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun ForgotPasswordScreen(
    authViewModel: AuthViewModel,
    onOtpSent: (String) -> Unit
) {
    val loading by authViewModel.loading.collectAsState()
    val error by authViewModel.error.collectAsState()
    val forgotPasswordRequested by authViewModel.forgotPasswordRequested.collectAsState()
    var mobile by remember { mutableStateOf("") }

    // Calls resetState once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) { authViewModel.resetState() }
    // Keyed on the flag, so this effect restarts each time the flag changes and acts only when it
    // becomes true.
    LaunchedEffect(forgotPasswordRequested) {
        if (forgotPasswordRequested) {
            // Cleared before leaving, so the reset screen starts at the OTP step and Back here
            // does not forward again.
            authViewModel.resetState()
            onOtpSent(mobile)
        }
    }

    AuthScreenColumn(title = "Forgot Password") {
        AuthTextField(mobile, { mobile = it }, "Mobile Number", KeyboardType.Phone)
        ErrorText(error)
        AuthButton("Send OTP", loading) { authViewModel.requestForgotPassword(mobile) }
    }
}
