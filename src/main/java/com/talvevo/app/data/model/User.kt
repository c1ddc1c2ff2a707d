/*
 * Holds one account's profile, referral links, money totals and optional payout details as an
 * immutable value.
 */
package com.talvevo.app.data.model

/**
 * Amounts are strings; the five payout fields default to null, so callers may omit them.
 */
data class User(
    val id: Long,
    val mobile: String,
    val name: String?,
    val email: String?,
    val referral_code: String?,
    val referred_by: Long?,
    val wallet_balance: String,
    val total_investment: String,
    val total_commission: String,
    val total_withdrawn: String,
    val bank_name: String? = null,
    val account_number: String? = null,
    val ifsc_code: String? = null,
    val account_holder_name: String? = null,
    val upi_id: String? = null,
    val created_at: String,
    val updated_at: String
)
