/*
 * Signs a user in with mobile number and password through the shared AuthViewModel, reading its
 * loading, error and isAuthenticated flows. The Login button marks the form as submitted and then
 * calls login. An effect keyed on both the submitted flag and isAuthenticated fires onLoginSuccess
 * only once both hold. Two text buttons lead to the sign-up and forgot-password screens.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.onSurfaceSecondary

@Composable
fun LoginScreen(
    authViewModel: AuthViewModel,
    onLoginSuccess: () -> Unit,
    onNavigateToSignUp: () -> Unit,
    onNavigateToForgotPassword: () -> Unit
) {
    val loading by authViewModel.loading.collectAsState()
    val error by authViewModel.error.collectAsState()
    val isAuthenticated by authViewModel.isAuthenticated.collectAsState()
    // The two fields and the submitted flag live in remember, so they survive recomposition but
    // start again as empty and false each time the screen enters composition.
    var mobile by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var submitted by remember { mutableStateOf(false) }

    // Keyed on Unit, so resetState runs once each time the screen enters composition, not on every
    // recomposition, and before any submit is possible.
    LaunchedEffect(Unit) { authViewModel.resetState() }
    // Only a login made here opens Main; right after Logout isAuthenticated may still be true
    // until the logout call returns.
    LaunchedEffect(submitted, isAuthenticated) {
        // The check compares with true, so any other value of isAuthenticated keeps the user on
        // this screen even after a submit.
        if (submitted && isAuthenticated == true) onLoginSuccess()
    }

    AuthScreenColumn(title = "Welcome Back") {
        AuthTextField(mobile, { mobile = it }, "Mobile Number", KeyboardType.Phone)
        AuthTextField(password, { password = it }, "Password", KeyboardType.Password, PasswordVisualTransformation())
        TextButton(onClick = onNavigateToForgotPassword, modifier = Modifier.align(Alignment.End)) {
            Text("Forgot Password?", color = goldenYellow)
        }
        ErrorText(error)
        AuthButton("Login", loading) {
            // submitted is set before login is called, so the effect above is already armed when
            // the view model reports the result.
            submitted = true
            authViewModel.login(mobile, password)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Don't have an account?", color = onSurfaceSecondary)
            TextButton(onClick = onNavigateToSignUp) {
                Text("Sign Up", color = goldenYellow, fontWeight = FontWeight.Bold)
            }
        }
    }
}
