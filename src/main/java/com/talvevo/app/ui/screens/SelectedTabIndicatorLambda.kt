/*
 * Draws the tab row's selected-tab indicator, a 2dp bar under the tab whose index is held in the
 * shared state. The bar is filled with a three-stop horizontal gradient whose two outer colours
 * are the same.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SelectedTabIndicatorLambda(
    private val selectedTab: MutableIntState
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        Box(
            modifier = with(TabRowDefaults) {
                Modifier
                    .tabIndicatorOffset(
                        currentTabPosition = tabPositions[selectedTab.intValue]
                    )
            }
                .height(height = 2.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(color = 0xFFFFB300),
                            Color(color = 0xFFFFE082),
                            Color(color = 0xFFFFB300)
                        )
                    )
                )
        )
    }
}
