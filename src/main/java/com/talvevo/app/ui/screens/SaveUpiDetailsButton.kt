/*
 * Composable save button for the UPI confirmation dialog: on click it closes the dialog, sends
 * only the entered UPI id to the view model with the other four arguments null, and hides the
 * add-UPI form.
 */
package com.talvevo.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SaveUpiDetailsButton(
	private val authViewModel: AuthViewModel,
	private val showUpiConfirmDialog: MutableState<Boolean>,
	private val upiIdInput: MutableState<String>,
	private val showAddUpiForm: MutableState<Boolean>,
) {
	@Composable
	operator fun invoke() {
		TextButton(onClick = { this.showUpiConfirmDialog.value = false
		authViewModel.savePayoutDetails(null, null, null, null, upiId = this.upiIdInput.value)
			this.showAddUpiForm.value = false
		}, content = WalletConfirmButtonTexts.upiSave)
	}
}
