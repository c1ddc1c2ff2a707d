/*
 * Checks the entered UPI ID when invoked: blank input shows a toast, and anything else opens the
 * confirmation dialog through the shared flag.
 */
package com.talvevo.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class ValidateUpiIdAction(
    private val context: Context,
    private val upiIdInput: MutableState<String>,
    private val showUpiConfirmDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Whitespace-only input also counts as blank, so "   " shows the toast.
        if (upiIdInput.value.isBlank()) {
            Toast.makeText(context, "Please enter a valid UPI ID.", Toast.LENGTH_SHORT).show()
        } else {
            showUpiConfirmDialog.value = true
        }
    }
}
