/*
 * Text-change callback that stores each edit of the IFSC code in shared Compose state.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class IfscCodeChange(private val ifscCode: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(text: String) {
        this.ifscCode.value = text
    }
}
