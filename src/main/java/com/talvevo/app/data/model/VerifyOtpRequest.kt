/*
 * Carries a mobile number and the OTP for it, both as strings.
 */
package com.talvevo.app.data.model

data class VerifyOtpRequest(
    val mobile: String,
    val otp: String
)
