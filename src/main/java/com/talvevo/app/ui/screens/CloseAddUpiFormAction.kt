/*
 * Hides the add-UPI form when invoked by setting its shared visibility flag to false.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

class CloseAddUpiFormAction(
    private val showAddUpiForm: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAddUpiForm.value = false
    }
}
