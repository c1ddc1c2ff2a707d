/*
 * Composable save button for the bank confirmation dialog, whose content is
 * WalletConfirmButtonTexts.bankSave.
 */
package com.talvevo.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SaveBankButton(
	private val authViewModel: AuthViewModel,
	private val showBankConfirmDialog: MutableState<Boolean>,
	private val accountNumber: MutableState<String>,
	private val ifscCode: MutableState<String>,
	private val accountHolderName: MutableState<String>,
	private val showAddBankForm: MutableState<Boolean>,
) {
	@Composable
	operator fun invoke() {
		// The field values are read when the click happens, so the latest edits are sent; bank
		// name and UPI id go as null, then both the dialog and the add-bank form close.
		TextButton(onClick = { authViewModel.savePayoutDetails(bankName = null, accountNumber = this.accountNumber.value, ifscCode = this.ifscCode.value, accountHolderName = this.accountHolderName.value, upiId = null)
		this.showBankConfirmDialog.value = false
			this.showAddBankForm.value = false
		}, content = WalletConfirmButtonTexts.bankSave)
	}
}
