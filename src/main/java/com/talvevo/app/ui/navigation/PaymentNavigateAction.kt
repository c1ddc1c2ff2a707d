/*
 * Opens payment for a chosen plan, building the route from the plan's id, name and amount through
 * Screen.Payment.createRoute.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.NavHostController

internal class PaymentNavigateAction(
    private val navController: NavHostController,
) : (Long, String, String) -> Unit {
    override fun invoke(
        planId: Long,
        planName: String,
        planAmount: String,
    ) {
        navController.navigate(Screen.Payment.createRoute(planId, planName, planAmount))
    }
}
