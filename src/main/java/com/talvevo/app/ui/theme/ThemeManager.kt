package com.talvevo.app.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Simple object to hold the current theme state globally.
 */
object ThemeManager {
    /**
     * Snapshot state, so composables reading it recompose. Starts dark on every launch.
     */
    var isLight by mutableStateOf(false)
}
