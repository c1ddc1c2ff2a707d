/*
 * Shared card container: a Material3 Card with a fixed shape, colour and border, whose content is
 * laid out in a padded Column.
 */
package com.talvevo.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvevo.app.ui.theme.cardBackground
import com.talvevo.app.ui.theme.inputBorder

/**
 * Rounded card on cardBackground with a thin inputBorder edge; content is padded by 16dp.
 */
@Composable
fun CPCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier sizes and places the card itself; the padding applies only inside it.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = cardBackground),
        border = BorderStroke(1.dp, inputBorder)
    ) {
        // Passing content to the Column gives callers ColumnScope, so they can use weight and
        // align.
        Column(modifier = Modifier.padding(16.dp), content = content)
    }
}
