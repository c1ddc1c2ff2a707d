/*
 * Starts verification of the current order using the entered UTR text. orderResponse must be
 * non-null when this runs, and the outcome callback does nothing.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.talvevo.app.data.model.CreateOrderResponse

internal class VerifyPaymentAction(private val viewModel: PaymentViewModel, private val orderResponse: State<CreateOrderResponse?>, private val utrInput: MutableState<String>) : () -> Unit {
    override fun invoke() {
        viewModel.verifyPayment(orderResponse.value!!.order.id, utrInput.value, VerificationNoOpCallback)
    }

}
