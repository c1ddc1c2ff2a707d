/*
 * Ignores the verification result; VerifyPaymentAction passes it as verifyPayment's onComplete.
 */
package com.talvevo.app.ui.screens

object VerificationNoOpCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
    }

}
