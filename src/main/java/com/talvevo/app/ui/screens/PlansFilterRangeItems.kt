/*
 * Emits one clickable filter chip per range string into a lazy list and keeps the chosen range in
 * a shared MutableState. A click writes that chip's string into the state. Each chip reads the
 * state while composing, so the old chip loses its highlight and the new one gains it. The chip
 * colors depend only on isLight.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Selection is matched by string equality. If filterRanges holds the same string twice, both chips
 * appear selected. If the state holds a string not in the list, no chip does.
 */
internal class PlansFilterRangeItems(
    private val filterRanges: List<String>,
    private val isLight: Boolean,
    private val selectedFilterRange: MutableState<String>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        scope: LazyListScope,
    ) {
        // No key is supplied, so chips are tracked by position, and reordering filterRanges
        // rebinds chips by index rather than by range.
        scope.items(
            count = filterRanges.size,
            key = null,
            contentType = { null },
            itemContent = {
                val range = filterRanges[it]
                val isSelected = range == selectedFilterRange.value
                val chipBg =
                    if (isLight) Color(0xFFF5F5FA) else Color(0xFF1C0E35)
                val chipText =
                    if (isLight) Color(0xFF5E35B1) else Color(0xFFFFC107)
                val chipBorder =
                    if (isLight) Color(0xFFEDE8FC) else Color(0xFF2D164E)
                Box(
                    modifier =
                    Modifier.clip(shape = RoundedCornerShape(18.dp)).background(color = chipBg)
                        .border(
                            width = if (isSelected) 1.5.dp else 1.dp,
                            color = if (isSelected) chipText else chipBorder,
                            shape = RoundedCornerShape(18.dp)
                        ).clickable(onClick = {
                            selectedFilterRange.value = range
                        }
                    ).padding(horizontal = 20.dp, vertical = 10.dp)
                ) { Text(
                    text = range,
                    color = if (isSelected) chipText else Color.Gray,
                    fontSize = 13.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                ) }
            }
        )
    }

}
