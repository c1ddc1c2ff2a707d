package com.talvevo.app.data.model

// Login request
data class LoginRequest(
    val mobile: String,
    val password: String
)
