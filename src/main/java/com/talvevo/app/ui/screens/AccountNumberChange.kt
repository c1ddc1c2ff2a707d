/*
 * Text-change callback that stores each new account number string in shared Compose state.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AccountNumberChange(private val accountNumber: MutableState<String>): Function1<String, Unit> {
	override fun invoke(text: String) {
		this.accountNumber.value = text
	}
}
