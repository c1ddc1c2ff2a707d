/*
 * Renders the profile tab: a header card built from the nullable user, a scrollable menu of
 * actions, an app version footer, and three policy dialogs. Each menu row is a ProfileMenuItem
 * holding a title and a click lambda. Most rows forward to the navigation callbacks passed in.
 * Theme goes to the view model, Support opens an external URI, and three rows set local flags that
 * show PolicyDialog with text from the nullable config.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvevo.app.data.model.AppConfig
import com.talvevo.app.data.model.User
import com.talvevo.app.ui.components.CPCard
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.iconCircleBackground
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.inputBackground
import com.talvevo.app.ui.theme.inputBorder
import com.talvevo.app.ui.theme.magentaAccent
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary
import com.talvevo.app.ui.theme.surfaceDark

@Composable
fun ProfileTabScreen(
    user: User?,
    config: AppConfig?,
    authViewModel: AuthViewModel,
    onNavigateToOrders: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToTeam: () -> Unit,
    onNavigateToStatistics: () -> Unit,
    onNavigateToMyAsset: () -> Unit,
    onNavigateToRewards: () -> Unit,
    onLogout: () -> Unit
) {
    // Captured during composition because the Support click lambda runs later, outside
    // composition, where CompositionLocals cannot be read.
    val uriHandler = LocalUriHandler.current
    // Collecting the flow as state makes the screen recompose on each theme change, so the Theme
    // row's label follows the current mode.
    val currentTheme by authViewModel.themeMode.collectAsState()

    // These flags are remembered across recompositions only; plain remember does not restore them
    // after the activity is recreated.
    var showAboutDialog by remember { mutableStateOf(false) }
    var showPrivacyDialog by remember { mutableStateOf(false) }
    var showTermsDialog by remember { mutableStateOf(false) }

    // Rebuilt on every recomposition, and list order is display order. Logout is the only entry
    // marked destructive.
    val menuItems = listOf(
        ProfileMenuItem("Wallet", onNavigateToWallet),
        ProfileMenuItem("Orders", onNavigateToOrders),
        ProfileMenuItem("Notifications", onNavigateToNotifications),
        ProfileMenuItem("Team", onNavigateToTeam),
        ProfileMenuItem("Statistics", onNavigateToStatistics),
        ProfileMenuItem("My Asset", onNavigateToMyAsset),
        ProfileMenuItem("Rewards", onNavigateToRewards),
        ProfileMenuItem("Theme: ${if (currentTheme == "light") "Light (White)" else "Dark"}", {
            // The label above only checks for "light"; any other themeMode value, including an
            // unknown one, reads as "Dark".
            authViewModel.toggleTheme()
        }),
        ProfileMenuItem("About Us", { showAboutDialog = true }),
        ProfileMenuItem("Support", {
            // The fallback is used when config is null or its support_contact is null.
            val support = config?.support_contact ?: "support@novapay.example"
            // Any exception from openUri, such as no app being able to handle the URI, is
            // swallowed, so the tap just does nothing.
            try {
                if (support.startsWith("http")) {
                    uriHandler.openUri(support)
                } else {
                    uriHandler.openUri("mailto:$support")
                }
            } catch (e: Exception) {
                // Ignore browser/mail intent errors
            }
        }),
        ProfileMenuItem("Privacy Policy", { showPrivacyDialog = true }),
        ProfileMenuItem("Terms & Conditions", { showTermsDialog = true }),
        ProfileMenuItem("Logout", onLogout, isDestructive = true)
    )

    // The header and footer take their natural height. The weighted list below fills whatever
    // space is left and scrolls inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkPurple)
            .padding(16.dp)
    ) {
        Text(
            text = "Profile",
            color = onSurfaceLight,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 24.dp)
        )

        CPCard(modifier = Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .clip(CircleShape)
                        .background(iconCircleBackground),
                    contentAlignment = Alignment.Center
                ) {
                    // The !! cannot throw here because isNullOrEmpty has already ruled out a null
                    // user and a null name. For a name "maya" this shows "M"; a null or empty name
                    // shows "U".
                    Text(
                        text = if (!user?.name.isNullOrEmpty()) user!!.name!!.take(1).uppercase() else "U",
                        color = goldenYellow,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    // Only null falls back here. An empty name renders as an empty line, unlike
                    // the avatar, which shows "U".
                    Text(
                        text = user?.name ?: "Nova User",
                        color = onSurfaceLight,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // A null mobile still renders an empty Text, so the card height stays the
                    // same.
                    Text(
                        text = user?.mobile ?: "",
                        color = onSurfaceSecondary,
                        fontSize = 14.sp
                    )
                    // The "ID: " prefix is always shown, even with no user.
                    Text(
                        text = "ID: ${user?.id ?: ""}",
                        color = onSurfaceSecondary,
                        fontSize = 12.sp
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // weight(1f) is only available inside a Column scope and keeps the list from pushing the
        // version text off screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(20.dp))
                .background(inputBackground)
        ) {
            // clickable comes before padding, so the touch and ripple area covers the padded
            // region of the row.
            items(menuItems) { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { item.onClick() }
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = item.title,
                        color = if (item.isDestructive) magentaAccent else onSurfaceLight,
                        fontSize = 16.sp,
                        fontWeight = if (item.isDestructive) FontWeight.Bold else FontWeight.Normal
                    )
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "Arrow",
                        tint = if (item.isDestructive) magentaAccent else Color.Gray
                    )
                }
                // A divider follows every item, including the last one, Logout.
                HorizontalDivider(thickness = 1.dp, color = inputBorder)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // With no config or no app_version, the footer shows the default "1.0.0".
        Text(
            text = "App Version ${config?.app_version ?: "1.0.0"}",
            color = onSurfaceSecondary,
            fontSize = 12.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }

    // Dialogs
    if (showAboutDialog) {
        // The dialogs sit outside the Column, and each one is shown only while its flag is true.
        // Dismissing a dialog clears only its own flag.
        PolicyDialog("About Us", config?.about_us ?: "Nova Pay is a secure commission earning platform.") {
            showAboutDialog = false
        }
    }
    if (showPrivacyDialog) {
        PolicyDialog("Privacy Policy", config?.privacy_policy ?: "Standard Privacy Policy terms apply.") {
            showPrivacyDialog = false
        }
    }
    if (showTermsDialog) {
        PolicyDialog("Terms & Conditions", config?.terms_conditions ?: "Standard Terms and Conditions apply.") {
            showTermsDialog = false
        }
    }
}

/**
 * Shows a title and long text in an alert. Both the Close button and an outside tap or back press
 * call the same onDismiss, so the caller has one place to hide it.
 */
@Composable
fun PolicyDialog(title: String, content: String, onDismiss: () -> Unit) {
    // The scroll position lives only while the dialog is in composition. Reopening a dialog starts
    // again at the top.
    val scrollState = rememberScrollState()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Close") }
        },
        title = { Text(text = title, color = onSurfaceLight, fontWeight = FontWeight.Bold) },
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 300.dp)
                    .verticalScroll(scrollState)
            ) {
                // The wrapping Column caps the text area at 300dp and scrolls anything longer, so
                // long policy text cannot grow the dialog past that height.
                Text(text = content, color = onSurfaceSecondary, fontSize = 14.sp)
            }
        },
        containerColor = surfaceDark
    )
}
