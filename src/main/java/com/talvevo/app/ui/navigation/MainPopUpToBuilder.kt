/*
 * Makes popUpTo inclusive, so the main entry itself is popped as well.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.PopUpToBuilder

internal object MainPopUpToBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
