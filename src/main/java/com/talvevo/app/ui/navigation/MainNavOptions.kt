/*
 * Options that pop main and every entry above it off the back stack.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object MainNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screen.Main.route, MainPopUpToBuilder)
    }
}
