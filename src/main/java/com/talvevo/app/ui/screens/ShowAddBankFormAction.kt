/*
 * Click action that reveals the add-bank form by setting its shared visibility flag to true.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowAddBankFormAction(private val showAddBankForm: MutableState<Boolean>): Function0<Unit> {
	override fun invoke() {
		this.showAddBankForm.value = true
	}
}
