/*
 * Holds one member's record; the investment total and creation time are strings, and activity is a
 * boolean flag.
 */
package com.talvevo.app.data.model

data class Member(
    val id: Long,
    val name: String,
    val mobile: String,
    val total_investment: String,
    val level: String,
    val created_at: String,
    val is_active: Boolean
)
