/*
 * Click handler that flips the shared password-visibility state on every invocation.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(private val passwordVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
