package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

// Flips the visibility state of the password field on the register screen
internal fun togglePasswordVisibility(passwordVisible: MutableState<Boolean>) {
    // Each call reverses the last one, so two calls restore the start.
    passwordVisible.value = !passwordVisible.value
}
