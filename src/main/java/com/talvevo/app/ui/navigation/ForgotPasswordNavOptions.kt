package com.talvevo.app.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object ForgotPasswordNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Clears the back stack through the forgot-password screen, so Back cannot return there.
        navigate.popUpTo(Screen.ForgotPassword.route, ForgotPasswordPopUpToBuilder)
    }
}
