/*
 * Groups mobile, otp and new password as three required, non-null strings.
 */
package com.talvevo.app.data.model

data class ResetPasswordRequest(
    val mobile: String,
    val otp: String,
    val new_password: String
)
