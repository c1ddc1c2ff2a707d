/*
 * Route patterns for NavGraph. The names in braces are the arguments NavGraph reads, and each
 * createRoute fills its pattern with real values, so reset_password is followed by the given
 * number.
 */
package com.talvevo.app.ui.navigation

import android.net.Uri

sealed class Screen(val route: String) {
    object Login : Screen("login")
    object SignUp : Screen("signup")
    object ForgotPassword : Screen("forgot_password")
    object ResetPassword : Screen("reset_password/{mobile}") {
        fun createRoute(mobile: String) = "reset_password/$mobile"
    }
    object Main : Screen("main")
    object Payment : Screen("payment/{planId}/{planName}/{planAmount}") {
        // The plan name may hold spaces or slashes, so it is encoded to stay one path segment.
        fun createRoute(planId: Long, planName: String, planAmount: String) =
            "payment/$planId/${Uri.encode(planName)}/$planAmount"
    }
}
