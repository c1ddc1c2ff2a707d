/*
 * Wraps content in a Material3 PullToRefreshBox with the app's colours. The caller owns both the
 * refreshing flag and the refresh action.
 */
package com.talvevo.app.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.surfaceDark

/**
 * Pull-down gesture over a scrolling content; the indicator shows while isRefreshing is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CPPullToRefresh(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // One remembered state is given to both the box and the indicator, so the indicator follows
    // the same gesture the box tracks.
    val state = rememberPullToRefreshState()
    // The default indicator is replaced only to set its colours, which means it has to align
    // itself to the top centre.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = surfaceDark,
                color = goldenYellow
            )
        }
    ) {
        content()
    }
}
