/*
 * Builds the app's navigation host once the stored session has been checked. isAuthenticated is
 * null until then, and a spinner covers the screen. True or false then picks Main or Login as the
 * start destination. Every auth screen shares the same AuthViewModel, and a successful login or
 * sign-up moves on through openMain.
 */
package com.talvevo.app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.talvevo.app.ui.screens.AuthViewModel
import com.talvevo.app.ui.screens.ForgotPasswordScreen
import com.talvevo.app.ui.screens.LoginScreen
import com.talvevo.app.ui.screens.NotificationsScreen
import com.talvevo.app.ui.screens.OrdersScreen
import com.talvevo.app.ui.screens.PaymentScreen
import com.talvevo.app.ui.screens.SignUpScreen
import com.talvevo.app.ui.screens.WalletScreen
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow

@Composable
fun NavGraph(navController: NavHostController, authViewModel: AuthViewModel) {
    val isAuthenticated by authViewModel.isAuthenticated.collectAsState()
    // Copied into a local val so the null check can smart-cast it to Boolean, which a delegated
    // property does not allow.
    val authenticated = isAuthenticated
    if (authenticated == null) {
        // The stored session has not been checked yet.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(darkPurple),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = goldenYellow)
        }
    } else {
        // Fixed at the first answer; later logins and logouts navigate instead of rebuilding the
        // graph.
        val startDestination = remember { if (authenticated) Screen.Main.route else Screen.Login.route }
        // Clears Login and everything above it before showing Main. From Login then SignUp, a
        // successful sign-up leaves only Main, so Back never returns to a sign-in form. When Main
        // was the start destination, Login is not on the stack and nothing is popped.
        val openMain: () -> Unit = {
            navController.navigate(Screen.Main.route) {
                popUpTo(Screen.Login.route) { inclusive = true }
            }
        }
        NavHost(navController = navController, startDestination = startDestination) {
            composable(Screen.Login.route) {
                LoginScreen(
                    authViewModel = authViewModel,
                    onLoginSuccess = openMain,
                    onNavigateToSignUp = { navController.navigate(Screen.SignUp.route) },
                    onNavigateToForgotPassword = { navController.navigate(Screen.ForgotPassword.route) }
                )
            }
            composable(Screen.SignUp.route) {
                SignUpScreen(authViewModel = authViewModel, onSignUpSuccess = openMain)
            }
            composable(Screen.ForgotPassword.route) {
                // The mobile number entered on that screen becomes the path argument of the reset
                // route.
                ForgotPasswordScreen(
                    authViewModel = authViewModel,
                    onOtpSent = { mobile -> navController.navigate(Screen.ResetPassword.createRoute(mobile)) }
                )
            }
            // Each screen holder is built with the shared view model and controller, then invoked
            // with this destination's scope and back-stack entry.
            composable(Screen.ResetPassword.route) { ResetPasswordComposable(authViewModel, navController)(this, it) }
            composable(Screen.Main.route) { MainComposable(authViewModel, navController)(this, it) }
            // Plain string routes that are not in Screen; navigate calls, such as the one in
            // onPaymentSuccess below, must use the same strings.
            composable("orders") { OrdersScreen(onBack = { navController.popBackStack() }) }
            composable("wallet") {
                WalletScreen(authViewModel = authViewModel, onBackClick = { navController.popBackStack() })
            }
            composable("notifications") { NotificationsScreen(onBack = { navController.popBackStack() }) }
            // Only planId is declared, as a Long; planName and planAmount are read with the
            // default string type.
            composable(
                Screen.Payment.route,
                arguments = listOf(navArgument("planId") { type = NavType.LongType })
            ) { entry ->
                val appConfig by authViewModel.appConfig.collectAsState()
                // appConfig is collected inside this destination, so config changes recompose only
                // the payment screen. Missing arguments fall back to 0 and empty strings rather
                // than failing.
                PaymentScreen(
                    planId = entry.arguments?.getLong("planId") ?: 0L,
                    planName = entry.arguments?.getString("planName") ?: "",
                    planAmount = entry.arguments?.getString("planAmount") ?: "",
                    onBack = { navController.popBackStack() },
                    onPaymentSuccess = {
                        navController.navigate("orders") {
                            // Removes the payment screen while navigating, so a stack of Main then
                            // Payment becomes Main then orders, and Back from orders skips the
                            // finished payment.
                            popUpTo(Screen.Payment.route) { inclusive = true }
                        }
                    },
                    appConfig = appConfig
                )
            }
        }
    }
}
