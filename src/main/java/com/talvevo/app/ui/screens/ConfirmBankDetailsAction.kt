/*
 * Click action that opens the bank confirmation dialog only when all three bank fields hold text,
 * and otherwise shows a short toast asking the user to fill them in.
 */
package com.talvevo.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class ConfirmBankDetailsAction(
    private val context: Context,
    private val accountHolderName: MutableState<String>,
    private val accountNumber: MutableState<String>,
    private val ifscCode: MutableState<String>,
    private val showBankConfirmDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // isNotBlank rejects empty and whitespace-only values, so an account number of "  " still
        // leads to the toast.
        if (this.accountHolderName.value.isNotBlank() && this.accountNumber.value.isNotBlank() && this.ifscCode.value.isNotBlank()) {
            this.showBankConfirmDialog.value = true
        } else {
            Toast.makeText(this.context, "Please fill in all bank details.", Toast.LENGTH_SHORT).show()
        }
    }
}
