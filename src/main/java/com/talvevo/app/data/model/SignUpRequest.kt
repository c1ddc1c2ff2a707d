/*
 * Name, mobile and password are required strings, while email and referral code may be null.
 */
package com.talvevo.app.data.model

data class SignUpRequest(
    val name: String,
    val mobile: String,
    val password: String,
    val email: String?,
    val referral_code: String?
)
