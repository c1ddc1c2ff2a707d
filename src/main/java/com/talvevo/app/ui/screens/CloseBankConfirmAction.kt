/*
 * Dismisses the bank confirmation dialog when invoked by clearing its shared visibility flag.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

class CloseBankConfirmAction(
    private val showBankConfirmDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBankConfirmDialog.value = false
    }
}
