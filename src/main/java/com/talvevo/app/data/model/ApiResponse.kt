package com.talvevo.app.data.model

// ── API Response wrapper ──────────────────────────────────────────────────────

data class ApiResponse<T>(
    val success: Boolean,
    val message: String,
    val data: T?
)
