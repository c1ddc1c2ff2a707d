/*
 * Describes one reward with a required id, text fields, amount string, milestone count and status,
 * plus optional progress and detail fields.
 */
package com.talvevo.app.data.model

data class Reward(
    val id: Long,
    val title: String,
    val description: String,
    val amount: String,
    val category: String,
    val required_milestone: Int,
    val status: String,
    val current_amount: Double? = null,
    val target_amount: Double? = null,
    val date: String? = null,
    val label: String? = null,
    val rules: String? = null
)
