package com.talvevo.app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import com.talvevo.app.ui.theme.onSurfaceLight

@Composable
internal fun PasswordVisibilityIcon(image: ImageVector) {
    Icon(
        imageVector = image,
        contentDescription = "Toggle password visibility",
        tint = onSurfaceLight
    )
}
