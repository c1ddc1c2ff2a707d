package com.talvevo.app.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvevo.app.ui.theme.onSurfaceLight

/**
 * Back arrow and title at the top of a screen opened from another one.
 */
@Composable
internal fun BackTitleBar(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.padding(bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = onSurfaceLight)
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(title, color = onSurfaceLight, fontSize = 24.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * A view model's error message; nothing while there is none.
 */
@Composable
internal fun ErrorText(error: String?) {
    error?.let { Text(it, color = Color(0xFFFF3B30), fontSize = 14.sp, modifier = Modifier.padding(bottom = 8.dp)) }
}
