/*
 * Passes the given text to copyToClipboard with the label "Amount", along with the stored
 * clipboard manager and context.
 */
package com.talvevo.app.ui.screens

import android.content.Context
import androidx.compose.ui.platform.ClipboardManager

internal class AmountCopier(private val clipboardManager: ClipboardManager, private val context: Context) : (String) -> Unit {
    override fun invoke(text: String) {
        copyToClipboard(clipboardManager, context, text, "Amount")
    }

}
