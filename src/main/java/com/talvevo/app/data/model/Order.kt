/*
 * Records one order tying a user to a plan; the transaction id, completion time and nested plan
 * may be null.
 */
package com.talvevo.app.data.model

data class Order(
    val id: String,
    val user_id: Long,
    val plan_id: Long,
    val amount: String,
    val status: String,
    val payment_method: String,
    val payment_txid: String?,
    val commission_earned: String,
    val completed_at: String?,
    val created_at: String,
    val plan: Plan?
)
