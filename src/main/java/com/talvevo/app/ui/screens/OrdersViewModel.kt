/*
 * Holds the order list for OrdersScreen and fetches it from MainRepository on creation and on each
 * refresh. fetchOrders and refreshOrders share one load routine and differ only in which busy flag
 * they raise, which lets the screen tell a first load from a pull-to-refresh.
 */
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

    fun fetchOrders() = load(_loading)

    fun refreshOrders() = load(_refreshing)

    /** One request; [flag] is loading for a first fetch and refreshing for a pull-to-refresh. */
    private fun load(flag: MutableStateFlow<Boolean>) {
        flag.value = true
        // A new request clears the previous error first, so a message remains only if this request
        // fails.
        _error.value = null

        viewModelScope.launch {
            // The flag is lowered on every result, success or failure. A failure keeps the last
            // loaded orders and only sets the message, with a fixed fallback when the exception
            // carries none.
            mainRepository.getOrders().collect { result ->
                flag.value = false
                result.onSuccess { data ->
                    _orders.value = data
                }.onFailure { e ->
                    _error.value = e.message ?: "Failed to fetch orders"
                }
            }
        }
    }
}
