/*
 * Navigation options that pop the back stack up to and including the forgot-password destination.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object ForgotPasswordNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screen.ForgotPassword.route, ForgotPasswordPopUpToBuilder)
    }
}
