/*
 * Holds a single required, non-null mobile string and nothing else.
 */
package com.talvevo.app.data.model

data class SendOtpRequest(
    val mobile: String
)
