/*
 * Pairs a token and a new-user flag with the full User record.
 */
package com.talvevo.app.data.model

data class VerifyOtpData(
    val token: String,
    val is_new_user: Boolean,
    val user: User
)
