/*
 * Dismiss action that closes the UPI confirmation dialog by setting its shared flag to false.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissUpiConfirmAction(private val showUpiConfirmDialog: MutableState<Boolean>): Function0<Unit> {
	override fun invoke() {
		this.showUpiConfirmDialog.value = false
	}
}
