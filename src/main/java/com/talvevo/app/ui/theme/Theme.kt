/*
 * Wraps content in MaterialTheme, choosing the light or dark scheme from ThemeManager.isLight, and
 * keeps the system status bar in step with that choice. Reading isLight during composition makes a
 * toggle recompose TalveVoTheme and swap the scheme.
 */
package com.talvevo.app.ui.theme

import android.app.Activity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Evaluated once, on first use of this file's top-level values, so entries taken from Color.kt
 * getters keep whatever isLight held at that moment.
 */
private val DarkColorScheme = darkColorScheme(
    primary = magentaAccent,
    onPrimary = Color.White,
    secondary = goldenYellow,
    onSecondary = Color(0xFF2B003F),
    tertiary = orangeAccent,
    background = Color(0xFF2B003F),
    onBackground = Color.White,
    surface = surfaceDark,
    onSurface = Color.White,
    surfaceVariant = surfaceDark
)

private val LightColorScheme = lightColorScheme(
    primary = Color(0xFF5E35B1),
    onPrimary = Color.White,
    secondary = Color(0xFF13011C),
    onSecondary = Color.White,
    tertiary = Color(0xFFFF6F00),
    background = Color.White,
    onBackground = Color(0xFF13011C),
    surface = Color.White,
    onSurface = Color(0xFF13011C),
    surfaceVariant = Color(0xFFF5F5FA)
)

@Composable
fun TalveVoTheme(
    content: @Composable () -> Unit
) {
    val colorScheme: ColorScheme = if (ThemeManager.isLight) LightColorScheme else DarkColorScheme

    // Set status bar color to match the background
    val view = LocalView.current
    // Previews run in edit mode, which has no Activity window to change.
    if (!view.isInEditMode) {
        // Runs after each successful composition, so the bar follows every theme toggle.
        SideEffect {
            // Requires the view's context to be the Activity itself, because the cast throws for
            // any other context.
            val window = (view.context as Activity).window
            window.statusBarColor = (if (ThemeManager.isLight) Color.White else Color(0xFF2B003F)).toArgb()
            // When true, the status bar icons are dark so they stay visible on the white bar.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = ThemeManager.isLight
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}
