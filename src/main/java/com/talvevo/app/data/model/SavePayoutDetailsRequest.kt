/*
 * Holds bank-account and UPI payout fields, each nullable, so any combination may be left null.
 */
package com.talvevo.app.data.model

data class SavePayoutDetailsRequest(
    val bank_name: String?,
    val account_number: String?,
    val ifsc_code: String?,
    val account_holder_name: String?,
    val upi_id: String?
)
