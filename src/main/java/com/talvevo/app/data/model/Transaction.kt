/*
 * Holds one transaction record; only description may be null, and amount stays a string.
 */
package com.talvevo.app.data.model

data class Transaction(
    val id: Long,
    val type: String,
    val amount: String,
    val status: String,
    val description: String?,
    val created_at: String
)
