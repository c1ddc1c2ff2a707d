/*
 * Invoking it writes its index into the shared selected-tab state, which selects that tab.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class TabSelectLambda(
    private val index: Int,
    private val selectedTab: MutableIntState
) : () -> Unit {
    override fun invoke() {
        selectedTab.intValue = index
    }
}
