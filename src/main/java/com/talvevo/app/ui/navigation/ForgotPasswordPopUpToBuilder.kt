/*
 * Makes popUpTo inclusive, so the target destination itself is also popped.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.PopUpToBuilder

internal object ForgotPasswordPopUpToBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
