/*
 * Dismiss button held as an object: it keeps the MutableState the bank confirm dialog reads, and
 * calling the instance draws a text button labelled by WalletConfirmButtonTexts.bankCancel.
 */
package com.talvevo.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DismissBankConfirmButton(private val showBankConfirmDialog: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Only closes the bank confirm dialog; the entered bank details stay in state.
        TextButton(onClick = { this.showBankConfirmDialog.value = false }, content = WalletConfirmButtonTexts.bankCancel)
    }
}
