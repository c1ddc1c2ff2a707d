/*
 * Carries a wallet balance that is held as a string, not a number.
 */
package com.talvevo.app.data.model

data class ClaimRewardData(val wallet_balance: String)
