/*
 * Navigates to the notifications destination by its literal route string, with no back-stack
 * options.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.NavHostController

internal class NotificationsNavigateAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("notifications")
    }
}
