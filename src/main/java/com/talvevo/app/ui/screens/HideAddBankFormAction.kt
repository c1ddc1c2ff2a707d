/*
 * Click action that hides the add-bank form by setting its shared visibility flag to false.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class HideAddBankFormAction(private val showAddBankForm: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        this.showAddBankForm.value = false
    }
}
