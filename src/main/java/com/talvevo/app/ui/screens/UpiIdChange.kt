/*
 * Text-change callback that stores each edit of the UPI id in shared Compose state.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class UpiIdChange(private val upiIdInput: MutableState<String>): Function1<String, Unit> {
	override fun invoke(text: String) {
		this.upiIdInput.value = text
	}
}
