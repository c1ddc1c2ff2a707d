/*
 * Provides shared building blocks for the screens: a back-arrow title bar, an error line, and a
 * generic list screen with pull-to-refresh. RefreshableListScreen uses the other two and is driven
 * by the order and notification screens with their view model state and a card per item. It
 * chooses among a spinner, an empty message and the list from the item count and the loading flag.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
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
import com.talvevo.app.ui.components.CPPullToRefresh
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

/**
 * Back arrow and title at the top of a screen opened from another one.
 */
@Composable
internal fun BackTitleBar(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.padding(bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's content description lets screen readers announce the button as "Back".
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
    // A null message draws nothing and takes no space. The red is a fixed color rather than a
    // theme color, so it is the same in every theme.
    error?.let { Text(it, color = Color(0xFFFF3B30), fontSize = 14.sp, modifier = Modifier.padding(bottom = 8.dp)) }
}

/**
 * A screen opened from another one that lists what its view model loaded, with pull-to-refresh. The
 * spinner shows only while nothing has loaded yet; a refresh keeps the list.
 */
@Composable
internal fun <T> RefreshableListScreen(
    title: String,
    onBack: () -> Unit,
    items: List<T>,
    loading: Boolean,
    refreshing: Boolean,
    error: String?,
    emptyText: String,
    onRefresh: () -> Unit,
    key: (T) -> Any,
    itemContent: @Composable (T) -> Unit
) {
    CPPullToRefresh(isRefreshing = refreshing, onRefresh = onRefresh) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkPurple)
                .padding(16.dp)
        ) {
            BackTitleBar(title, onBack)
            // The error is drawn above the list or placeholder, so after a failed refresh the old
            // items stay visible under the message.
            ErrorText(error)
            // With no items, the box shows the spinner while loading and emptyText otherwise. A
            // failed first load therefore shows the error together with the empty text.
            if (items.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    if (loading) {
                        CircularProgressIndicator(color = goldenYellow)
                    } else {
                        Text(emptyText, color = onSurfaceSecondary, fontSize = 16.sp)
                    }
                }
            } else {
                // weight(1f) gives the list the height left under the bar and the error, so it
                // scrolls within that space.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The key function lets the lazy list match items across refreshes, and it
                    // must return distinct values within one list.
                    items(items, key = key) { itemContent(it) }
                }
            }
        }
    }
}
