/*
 * Loads wallet details from MainRepository into observable state for a screen. Construction starts
 * an initial load. fetchWalletData and refreshWallet each collect the repository flow in
 * viewModelScope, and differ only in which progress flag they raise and lower. Both write to the
 * same walletData and error flows, so the latest emission from either call wins.
 */
package com.talvevo.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvevo.app.data.model.WalletData
import com.talvevo.app.data.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val mainRepository: MainRepository
) : ViewModel() {

    /**
     * Stays null until a success arrives, and a later failure does not clear previously loaded
     * data.
     */
    private val _walletData = MutableStateFlow<WalletData?>(null)
    val walletData: StateFlow<WalletData?> = _walletData.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        fetchWalletData()
    }

    fun fetchWalletData() {
        // These are set before launching, so observers see the busy state at once and no stale
        // message from an earlier attempt.
        _loading.value = true
        _error.value = null

        viewModelScope.launch {
            mainRepository.getWallet().collect { result ->
                _loading.value = false
                result.onSuccess { data ->
                    _walletData.value = data
                }.onFailure { e ->
                    _error.value = e.message ?: "Failed to fetch wallet details"
                }
            }
        }
    }

    fun refreshWallet() {
        // Only refreshing changes here, so loading keeps whatever value it had during a refresh.
        _refreshing.value = true
        _error.value = null

        viewModelScope.launch {
            mainRepository.getWallet().collect { result ->
                _refreshing.value = false
                result.onSuccess { data ->
                    _walletData.value = data
                }.onFailure { e ->
                    _error.value = e.message ?: "Failed to fetch wallet details"
                }
            }
        }
    }
}
