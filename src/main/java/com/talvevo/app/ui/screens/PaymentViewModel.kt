/*
 * Holds the payment screen's state as read-only StateFlows that the repository fills in two steps:
 * creating an order, then verifying it with a transaction ID. createOrder clears every earlier
 * result and error before it starts. verifyPayment clears only the error, so the created order
 * stays visible, and it also reports the outcome through its onComplete callback. Each result the
 * repository emits switches the matching loading flag off and sets either the payload or an error
 * message. resetState returns all five flows to their starting values.
 */
package com.talvevo.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvevo.app.data.model.CreateOrderResponse
import com.talvevo.app.data.model.Order
import com.talvevo.app.data.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val mainRepository: MainRepository
) : ViewModel() {

    private val _orderResponse = MutableStateFlow<CreateOrderResponse?>(null)
    val orderResponse: StateFlow<CreateOrderResponse?> = _orderResponse.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()
    
    private val _verificationLoading = MutableStateFlow(false)
    val verificationLoading: StateFlow<Boolean> = _verificationLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _paymentVerifiedOrder = MutableStateFlow<Order?>(null)
    val paymentVerifiedOrder: StateFlow<Order?> = _paymentVerifiedOrder.asStateFlow()

    fun createOrder(planId: Long, paymentMethod: String) {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            _orderResponse.value = null
            // Clearing the verified order here stops a verification from an earlier order from
            // showing beside the new order.
            _paymentVerifiedOrder.value = null
            mainRepository.createOrder(planId, paymentMethod).collect { result ->
                _loading.value = false
                result.onSuccess {
                    _orderResponse.value = it
                }.onFailure { exception ->
                    _error.value = exception.message ?: "Failed to initiate order"
                }
            }
        }
    }

    fun verifyPayment(orderId: String, paymentTxid: String, onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            _verificationLoading.value = true
            _error.value = null
            // A failure leaves orderResponse as it is, so the user can retry verification against
            // the same order.
            mainRepository.verifyPayment(orderId, paymentTxid).collect { result ->
                _verificationLoading.value = false
                result.onSuccess {
                    _paymentVerifiedOrder.value = it
                    // The callback runs after the flow is updated, so a caller reading
                    // paymentVerifiedOrder inside it sees the new order.
                    onComplete(true)
                }.onFailure { exception ->
                    _error.value = exception.message ?: "Payment verification failed"
                    onComplete(false)
                }
            }
        }
    }

    /**
     * PaymentSuccessAction calls this after the success dialog closes, which leaves the screen
     * ready for a new order.
     */
    fun resetState() {
        _orderResponse.value = null
        _paymentVerifiedOrder.value = null
        _error.value = null
        _loading.value = false
        _verificationLoading.value = false
    }
}
