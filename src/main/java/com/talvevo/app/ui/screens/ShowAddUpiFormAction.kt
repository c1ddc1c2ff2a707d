/*
 * Click action that reveals the add-UPI form by setting its shared flag to true.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowAddUpiFormAction(private val showAddUpiForm: MutableState<Boolean>): Function0<Unit> {
	override fun invoke() {
		this.showAddUpiForm.value = true
	}
}
