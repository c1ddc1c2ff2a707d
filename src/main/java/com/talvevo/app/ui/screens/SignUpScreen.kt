/*
 * Two-step sign-up form driven by AuthViewModel. The user enters their details and requests
 * sign-up, then enters an OTP to verify. The view model's signupRequested flag decides which step
 * is drawn. Its loading and error flows feed the button and the error text of both steps. The
 * field values live in local remember state, so the mobile number typed in the first step is still
 * available when verifying. The screen leaves only through onSignUpSuccess, once verification and
 * authentication have both succeeded.
 */
package com.talvevo.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

@Composable
fun SignUpScreen(
    authViewModel: AuthViewModel,
    onSignUpSuccess: () -> Unit
) {
    val loading by authViewModel.loading.collectAsState()
    val error by authViewModel.error.collectAsState()
    val signupRequested by authViewModel.signupRequested.collectAsState()
    val otpVerified by authViewModel.otpVerified.collectAsState()
    val isAuthenticated by authViewModel.isAuthenticated.collectAsState()
    val deepLinkReferralCode by authViewModel.deepLinkReferralCode.collectAsState()
    var name by remember { mutableStateOf("") }
    var mobile by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    // Keyed on the deep-link code, so when the view model publishes a new code the field is
    // recreated with that code, replacing whatever the user typed. A null code gives an empty
    // field.
    var referralCode by remember(deepLinkReferralCode) { mutableStateOf(deepLinkReferralCode ?: "") }
    var otp by remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }

    // Keyed on Unit, so resetState runs once when the screen enters composition, before the user
    // can act, and not on each recomposition.
    LaunchedEffect(Unit) { authViewModel.resetState() }
    // verifySignup stores the user and signs in; Main opens once both flags are up.
    LaunchedEffect(otpVerified, isAuthenticated) {
        // Comparing with == true means a null authentication state counts as not signed in.
        if (otpVerified && isAuthenticated == true) onSignUpSuccess()
    }

    AuthScreenColumn(title = "Create Account") {
        if (!signupRequested) {
            AuthTextField(name, { name = it }, "Full Name")
            AuthTextField(mobile, { mobile = it }, "Mobile Number", KeyboardType.Phone)
            AuthTextField(
                password, { password = it }, "Password", KeyboardType.Password,
                if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation()
            ) {
                IconButton(onClick = PasswordVisibilityToggle(passwordVisible)) {
                    PasswordVisibilityIcon(if (passwordVisible.value) Icons.Default.VisibilityOff else Icons.Default.Visibility)
                }
            }
            AuthTextField(email, { email = it }, "Email (optional)", KeyboardType.Email)
            AuthTextField(referralCode, { referralCode = it }, "Referral Code")
            ErrorText(error)
            AuthButton("Sign Up", loading) {
                // Blank optional fields are sent as null rather than as empty or whitespace
                // strings; for example, an email of "  " is sent as null.
                authViewModel.requestSignup(name, mobile, password, email.ifBlank { null }, referralCode.ifBlank { null })
            }
        } else {
            AuthTextField(otp, { otp = it }, "Enter OTP", KeyboardType.Number)
            ErrorText(error)
            // Reuses the mobile number held from the first step, even though that field is no
            // longer on screen.
            AuthButton("Verify", loading) { authViewModel.verifySignup(mobile, otp) }
        }
    }
}
