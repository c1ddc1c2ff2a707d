/*
 * Defines the palette as theme-switching accessors. Private constants hold the dark values, and
 * each public property is a getter that checks ThemeManager.isLight on every access, returning a
 * light color or the dark constant. Because isLight is Compose state, reads during composition
 * recompose when it changes. transparent is the only fixed public color.
 */
package com.talvevo.app.ui.theme

import androidx.compose.ui.graphics.Color

// Deep purple gradient backgrounds (Dark variants)
private val _darkPurple = Color(0xFF2B003F)
/**
 * In the dark palette the gradient runs from this lighter purple to an end value equal to
 * _darkPurple.
 */
private val _purpleGradientStart = Color(0xFF4B006E)
private val _purpleGradientEnd = Color(0xFF2B003F)

// Accent colors (Dark variants)
private val _magentaAccent = Color(0xFFC2185B)
private val _goldenYellow = Color(0xFFFFC107)
private val _orangeAccent = Color(0xFFFF9800)

// Surface colors (Dark variants)
private val _surfaceDark = Color(0xFF1E002C)

// Text and UI colors
private val _onSurfaceSecondary = Color(0xFFB0A2B7)
/**
 * In ARGB, 0x33 is an alpha of 51/255, about 20% white, so these surfaces tint whatever lies
 * beneath them.
 */
private val _cardBackground = Color(0x33FFFFFF)
/**
 * 0x1A is an alpha of 26/255, about 10% white, which is fainter than the card and border overlays.
 */
private val _inputBackground = Color(0x1AFFFFFF)
private val _inputBorder = Color(0x33FFFFFF)
private val _iconCircleBackground = Color(0x33FFFFFF)
val transparent = Color(0x00000000)

/**
 * This is a getter, not a stored value, so copying it into a val freezes the color at that moment.
 */
val darkPurple get() = if (ThemeManager.isLight) Color.White else _darkPurple
val purpleGradientStart get() = if (ThemeManager.isLight) Color.White else _purpleGradientStart
val purpleGradientEnd get() = if (ThemeManager.isLight) Color(0xFFF8F9FA) else _purpleGradientEnd
val magentaAccent get() = if (ThemeManager.isLight) Color(0xFF5E35B1) else _magentaAccent
/**
 * Light mode returns the same near-black value as onSurfaceLight, not a yellow.
 */
val goldenYellow get() = if (ThemeManager.isLight) Color(0xFF13011C) else _goldenYellow
val orangeAccent get() = if (ThemeManager.isLight) Color(0xFFFF6F00) else _orangeAccent
val surfaceDark get() = if (ThemeManager.isLight) Color(0xFFF5F5FA) else _surfaceDark
val onSurfaceLight get() = if (ThemeManager.isLight) Color(0xFF13011C) else Color.White
val onSurfaceSecondary get() = if (ThemeManager.isLight) Color(0xFF757575) else _onSurfaceSecondary
val cardBackground get() = if (ThemeManager.isLight) Color.White else _cardBackground
val inputBackground get() = if (ThemeManager.isLight) Color(0xFFF5F5FA) else _inputBackground
val inputBorder get() = if (ThemeManager.isLight) Color(0xFFE8E8FC) else _inputBorder
/**
 * Light mode uses a 0x0F (about 6%) black overlay in place of the white one.
 */
val iconCircleBackground get() = if (ThemeManager.isLight) Color(0x0F000000) else _iconCircleBackground
