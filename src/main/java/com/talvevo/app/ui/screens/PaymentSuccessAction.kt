/*
 * Closes the success dialog, clears all payment state in the view model, and then runs the
 * caller's success callback, in that order.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PaymentSuccessAction(private val viewModel: PaymentViewModel, private val onPaymentSuccess: () -> Unit, private val showSuccessDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSuccessDialog.value = false
        viewModel.resetState()
        onPaymentSuccess()
    }

}
