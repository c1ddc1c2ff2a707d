/*
 * Carries a required name plus an email and a referral code, either of which may be null.
 */
package com.talvevo.app.data.model

data class RegisterRequest(
    val name: String,
    val email: String?,
    val referral_code: String?
)
