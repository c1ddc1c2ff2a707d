/*
 * Wraps a single payment transaction id, which may be null.
 */
package com.talvevo.app.data.model

data class VerifyPaymentRequest(
    val payment_txid: String?
)
