/*
 * Emits one tab per category in list order. Each tab is clipped to rounded corners and marked
 * selected when its index matches the shared state. Its label comes from TabLabelLambda, and a
 * click selects it through TabSelectLambda.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal class TabRowLambda(
    private val categories: List<String>,
    private val selectedTab: MutableIntState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        categories.forEachIndexed { index, title ->
            Tab(
                selected = selectedTab.intValue == index,
                onClick = remember(index) { TabSelectLambda(index, selectedTab) },
                modifier = Modifier.clip(shape = RoundedCornerShape(size = 20.dp)),
                text = { TabLabelLambda(index, title, selectedTab)() }
            )
        }
    }
}
