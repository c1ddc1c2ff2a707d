/*
 * Update notice built on NoticeScreen, whose trailing content is a single Update Now button.
 * Pressing the button asks the platform URI handler to open downloadUrl. Nothing else on the
 * screen lets the user past it, so the app stays behind this screen.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow

/**
 * Forced-update screen, shown instead of the app while the config requires a newer version.
 */
@Composable
fun UpdateScreen(version: String, downloadUrl: String?) {
    val uriHandler = LocalUriHandler.current
    NoticeScreen(
        icon = Icons.Default.SystemUpdate,
        iconDescription = "Update Required",
        title = "Update Required",
        message = "Version $version is available. Please update the app to continue."
    ) {
        Button(
            onClick = {
                try {
                    // With a null downloadUrl the let block is skipped and the click has no
                    // effect. With a URL, any exception thrown by openUri is caught, so a failed
                    // launch also leaves the screen as it is.
                    downloadUrl?.let { uriHandler.openUri(it) }
                } catch (e: Exception) {
                    // Ignore browser intent errors
                }
            },
            shape = RoundedCornerShape(12.dp),
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = goldenYellow, contentColor = darkPurple)
        ) {
            Text("Update Now", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
