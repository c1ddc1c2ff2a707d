package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class UtrInputHandler(private val utrInput: MutableState<String>) : (String) -> Unit {
    /**
     * Longer input is dropped whole, so the field keeps its previous value.
     */
    override fun invoke(input: String) {
        // UTR numbers are at most 12 characters long
        if (input.length <= 12) {
            utrInput.value = input
        }
    }

}
