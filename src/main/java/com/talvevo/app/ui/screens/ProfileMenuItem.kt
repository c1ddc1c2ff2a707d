/*
 * A menu row's title, click action, and destructive flag, which defaults to false.
 */
package com.talvevo.app.ui.screens

data class ProfileMenuItem(
    val title: String,
    val onClick: () -> Unit,
    val isDestructive: Boolean = false
)
