/*
 * Composable cancel button for the UPI confirmation dialog; clicking it clears the shared dialog
 * flag, and its content is WalletConfirmButtonTexts.upiCancel.
 */
package com.talvevo.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DismissUpiConfirmButton(private val showUpiConfirmDialog: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { this.showUpiConfirmDialog.value = false }, content = WalletConfirmButtonTexts.upiCancel)
    }
}
