/*
 * Describes a plan with its price and daily commission as strings and its duration in whole days.
 */
package com.talvevo.app.data.model

data class Plan(
    val id: Long,
    val name: String,
    val amount: String,
    val daily_commission: String,
    val duration_days: Int,
    val category: String,
    val status: String
)
