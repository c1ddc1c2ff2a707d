package com.talvevo.app.ui.screens

import android.content.Context
import androidx.compose.ui.platform.ClipboardManager

internal class UpiIdCopier(private val clipboardManager: ClipboardManager, private val context: Context) : (String) -> Unit {
    override fun invoke(left: String) {
        // Hands the value to copyToClipboard with the label "UPI ID".
        return copyToClipboard(clipboardManager, context, left, "UPI ID")
    }

}
