/*
 * Renders the reset-password screen with the given AuthViewModel and a login callback that pops
 * forgot-password and everything above it before showing login.
 */
package com.talvevo.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvevo.app.ui.screens.AuthViewModel
import com.talvevo.app.ui.screens.ResetPasswordScreen

// Content of the reset-password destination; the mobile number comes from the back stack arguments.
internal class ResetPasswordComposable(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing arguments bundle and a missing mobile key both fall back to an empty string,
        // so the screen always gets a non-null value.
        val mobile = backStackEntry.arguments?.getString("mobile") ?: ""
        ResetPasswordScreen(
            mobile = mobile,
            viewModel = authViewModel,
            onNavigateToLogin = LoginNavigateAction(navController),
        )
    }
}
