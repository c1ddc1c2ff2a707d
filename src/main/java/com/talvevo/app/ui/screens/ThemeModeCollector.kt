/*
 * Mirrors each emitted theme mode into view model state and into ThemeManager.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.ui.theme.ThemeManager
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeModeCollector(
    private val viewModel: AuthViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._themeMode.value = value
        // Only the exact string "light" turns isLight on; any other value, such as "Light", turns
        // it off.
        ThemeManager.isLight = value == "light"
    }
}
