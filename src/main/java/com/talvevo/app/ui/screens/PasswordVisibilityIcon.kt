package com.talvevo.app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import com.talvevo.app.ui.theme.onSurfaceLight

// Trailing icon of the password field on the register screen
@Composable
internal fun PasswordVisibilityIcon(image: ImageVector) {
    // Draws only the icon and has no click handling. The caller picks image and handles taps.
    Icon(
        imageVector = image,
        contentDescription = "Toggle password visibility",
        tint = onSurfaceLight
    )
}
