/*
 * Shows a full-screen maintenance notice by filling a shared notice layout with a build icon, a
 * fixed title, the caller's message or a default, and a thank-you footer. NoticeScreen stacks an
 * icon badge, title, message and a caller-supplied footer slot in a centered column over a dark
 * background. Nothing here holds state, so each recomposition simply redraws from the arguments.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.magentaAccent
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

/**
 * Maintenance Screen
 */
@Composable
fun MaintenanceScreen(message: String?) {
    // Only a null message is replaced by the default text; any non-null message is shown exactly
    // as given.
    NoticeScreen(
        icon = Icons.Default.Build,
        iconDescription = "Maintenance Mode",
        title = "Under Maintenance",
        message = message ?: "The system is currently undergoing scheduled maintenance. Please check back later."
    ) {
        // This trailing lambda becomes NoticeScreen's footer, drawn after the 48dp gap below the
        // message.
        Text(
            text = "Thank you for your patience.",
            color = goldenYellow,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A full screen that replaces the app: an icon in a tinted circle, a title, a message and, set
 * apart below them, [footer].
 */
@Composable
internal fun NoticeScreen(
    icon: ImageVector,
    iconDescription: String,
    title: String,
    message: String,
    footer: @Composable () -> Unit
) {
    // The background is painted before the padding, so the dark color fills the whole screen while
    // content is inset by 32dp on every side and centered in what remains.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkPurple)
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        // Filling the width and centering children horizontally keeps every item centered and lets
        // long text wrap at the padded width.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Clip must come before background so the tint is drawn as a circle rather than a
            // square; at 15% alpha the accent lets the dark backdrop show through.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(magentaAccent.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                // A 48dp icon inside the 96dp badge leaves a 24dp margin on each side.
                Icon(
                    imageVector = icon,
                    contentDescription = iconDescription,
                    modifier = Modifier.size(48.dp),
                    tint = goldenYellow
                )
            }

            // Gaps grow down the column: 24dp after the badge, 16dp after the title, 48dp before
            // the footer.
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = title,
                color = onSurfaceLight,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // A 22sp line height on 15sp text adds 7sp of spacing between wrapped lines.
            Text(
                text = message,
                color = onSurfaceSecondary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )

            // The widest gap visually separates the footer from the notice itself.
            Spacer(modifier = Modifier.height(48.dp))

            footer()
        }
    }
}
