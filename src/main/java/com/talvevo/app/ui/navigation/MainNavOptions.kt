package com.talvevo.app.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object MainNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Pops entries up to and including Main before the next destination is pushed.
        navigate.popUpTo(Screen.Main.route, MainPopUpToBuilder)
    }
}
