/*
 * Runs the OTP and new-password steps for one mobile number through AuthViewModel. Until
 * otpVerified turns true, the screen asks for the OTP and calls verifyOtp. After that it swaps to
 * a new-password field and calls resetPassword with the same OTP. It goes back to login once
 * passwordResetSuccess is true.
 */
package com.talvevo.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.talvevo.app.ui.theme.onSurfaceSecondary

// Steps 2 and 3 of the forgot-password flow: the OTP is verified, then the new password is sent
// with it.
@Composable
fun ResetPasswordScreen(
    mobile: String,
    viewModel: AuthViewModel,
    onNavigateToLogin: () -> Unit
) {
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()
    val otpVerified by viewModel.otpVerified.collectAsState()
    val passwordResetSuccess by viewModel.passwordResetSuccess.collectAsState()
    // otp stays in remembered state after its field is hidden, because resetPassword sends it
    // again with the new password.
    var otp by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }

    // Keyed on the flag, so navigation runs whenever it is true at composition or turns true
    // later. If the view model already holds true on entry, the screen leaves at once.
    LaunchedEffect(passwordResetSuccess) {
        if (passwordResetSuccess) onNavigateToLogin()
    }

    AuthScreenColumn(title = "Recover Account") {
        Text("OTP sent to $mobile", color = onSurfaceSecondary)
        if (!otpVerified) {
            AuthTextField(otp, { otp = it }, "Enter OTP", KeyboardType.Number)
            ErrorText(error)
            // Each step draws its own ErrorText, so the message sits under whichever field is
            // showing.
            AuthButton("Verify", loading) { viewModel.verifyOtp(mobile, otp) }
        } else {
            AuthTextField(newPassword, { newPassword = it }, "New Password", KeyboardType.Password, PasswordVisualTransformation())
            ErrorText(error)
            AuthButton("Reset Password", loading) { viewModel.resetPassword(mobile, otp, newPassword) }
        }
    }
}
