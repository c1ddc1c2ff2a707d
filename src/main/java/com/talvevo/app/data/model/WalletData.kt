/*
 * Bundles balance, commission and withdrawn totals as strings with a Transaction list.
 */
package com.talvevo.app.data.model

data class WalletData(
    val wallet_balance: String,
    val total_commission: String,
    val total_withdrawn: String,
    val transactions: List<Transaction>
)
