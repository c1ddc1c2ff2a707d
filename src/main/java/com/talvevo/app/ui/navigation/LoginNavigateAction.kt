/*
 * Navigates to login after popping forgot-password and everything above it from the back stack.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.NavHostController

internal class LoginNavigateAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Login.route, ForgotPasswordNavOptions)
    }
}
