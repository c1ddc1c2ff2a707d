package com.talvevo.app.ui.screens

// No-op completion callback for profile refresh
private val EmptyRefreshCallback: () -> Unit = {}
