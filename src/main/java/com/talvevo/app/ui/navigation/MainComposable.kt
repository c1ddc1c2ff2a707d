/*
 * Renders the main screen for its navigation destination, wiring each of its callbacks to an
 * action object that drives the given NavHostController. The same AuthViewModel goes to the screen
 * and to the logout action, so logout runs through the view model the screen receives.
 */
package com.talvevo.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvevo.app.ui.screens.AuthViewModel
import com.talvevo.app.ui.screens.MainScreen

internal class MainComposable(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        MainScreen(
            authViewModel = authViewModel,
            onNavigateToOrders = OrdersNavigateAction(navController),
            onNavigateToWallet = WalletNavigateAction(navController),
            onNavigateToNotifications = NotificationsNavigateAction(navController),
            onNavigateToPayment = PaymentNavigateAction(navController),
            onLogout = LogoutAction(authViewModel, navController),
        )
    }
}
