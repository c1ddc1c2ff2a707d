/*
 * Draws one tab's title in 13sp bold type, with a colour that depends on whether this tab's index
 * equals the shared selected-tab index.
 */
package com.talvevo.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.talvevo.app.ui.theme.ThemeManager

internal class TabLabelLambda(
    private val index: Int,
    private val title: String,
    private val selectedTab: MutableIntState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading selectedTab.intValue during composition subscribes this label to the selection,
        // so it recomposes and changes colour when this tab becomes selected or stops being
        // selected.
        Text(
            text = title,
            color =
                when {
                    // The selected label's colour depends on ThemeManager.isLight. Every
                    // unselected label is gray.
                    selectedTab.intValue == index ->
                        Color(color = if (ThemeManager.isLight) 0xFF2E7D32 else 0xFFFFC107)
                    else -> Color.Gray
                },
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
