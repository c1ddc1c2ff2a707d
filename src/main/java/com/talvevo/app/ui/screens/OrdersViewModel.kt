package com.talvevo.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvevo.app.data.model.Order
import com.talvevo.app.data.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OrdersViewModel @Inject constructor(
    private val mainRepository: MainRepository
) : ViewModel() {

    private val _orders = MutableStateFlow<List<Order>>(emptyList())
    val orders: StateFlow<List<Order>> = _orders.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        fetchOrders()
    }

    fun fetchOrders() {
        _loading.value = true
        _error.value = null

        viewModelScope.launch {
            mainRepository.getOrders().collect { result ->
                _loading.value = false
                result.onSuccess { data ->
                    _orders.value = data
                }.onFailure { e ->
                    _error.value = e.message ?: "Failed to fetch orders"
                }
            }
        }
    }

    fun refreshOrders() {
        _refreshing.value = true
        _error.value = null

        viewModelScope.launch {
            mainRepository.getOrders().collect { result ->
                _refreshing.value = false
                result.onSuccess { data ->
                    _orders.value = data
                }.onFailure { e ->
                    _error.value = e.message ?: "Failed to fetch orders"
                }
            }
        }
    }
}
