/*
 * Text-change callback that copies each edit of the account holder name into shared Compose state.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AccountHolderNameChange(private val accountHolderName: MutableState<String>): Function1<String, Unit> {
	override fun invoke(text: String) {
		this.accountHolderName.value = text
	}
}
