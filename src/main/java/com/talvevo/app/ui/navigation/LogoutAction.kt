/*
 * Logs the user out, then navigates to login while popping the main destination and everything
 * above it.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.NavHostController
import com.talvevo.app.ui.screens.AuthViewModel

internal class LogoutAction(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        authViewModel.logout()
        navController.navigate(Screen.Login.route, MainNavOptions)
    }
}
