/*
 * A composable button label for a row that draws the stored text in 12sp bold type; the row scope
 * it receives is accepted but not used.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class RewardCardButtonLambda(
    private val buttonText: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = buttonText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
