/*
 * Bundles a user with their active plan count, invested total and recent transactions.
 */
package com.talvevo.app.data.model

data class ProfileData(
    val user: User,
    val active_plans_count: Int,
    val total_active_invested: String,
    val recent_transactions: List<Transaction>
)
