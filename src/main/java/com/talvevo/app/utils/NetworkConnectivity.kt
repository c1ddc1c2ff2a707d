/*
 * Holds a single process-wide StateFlow flag, starting false, that any code can set or observe.
 */
package com.talvevo.app.utils

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Set by NetworkConnectionInterceptor when a request finds no connection; MainActivity shows the
 * no-internet dialog while it is true and resets it on Retry.
 */
object NetworkConnectivity {
    val showNoInternetDialog = MutableStateFlow(false)
}
