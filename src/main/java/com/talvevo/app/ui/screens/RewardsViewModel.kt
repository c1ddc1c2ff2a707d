/*
 * Holds the rewards screen state as read-only StateFlows, each backed by a private mutable one and
 * filled from MainRepository. Loading starts on construction through fetchRewards. refreshRewards
 * sends the same request but drives the separate refreshing flag, so the UI can tell a
 * pull-to-refresh apart from a full load. claimReward sets a success message and then runs
 * fetchRewards again. clearMessages resets both message flows once the UI has shown them.
 */
package com.talvevo.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvevo.app.data.model.Reward
import com.talvevo.app.data.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RewardsViewModel @Inject constructor(
    private val mainRepository: MainRepository
) : ViewModel() {

    private val _rewards = MutableStateFlow<List<Reward>>(emptyList())
    val rewards: StateFlow<List<Reward>> = _rewards.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _claimSuccessMessage = MutableStateFlow<String?>(null)
    val claimSuccessMessage: StateFlow<String?> = _claimSuccessMessage.asStateFlow()

    init {
        fetchRewards()
    }

    fun fetchRewards() {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            // Each result the repository flow emits turns loading off and then either replaces the
            // list or sets the error. On failure the previous list stays in place, and a null
            // exception message falls back to the fixed text.
            mainRepository.getRewards().collect { result ->
                _loading.value = false
                result.onSuccess { list -> _rewards.value = list }
                result.onFailure { e -> _error.value = e.message ?: "Failed to fetch rewards" }
            }
        }
    }

    fun refreshRewards() {
        _refreshing.value = true
        _error.value = null
        viewModelScope.launch {
            mainRepository.getRewards().collect { result ->
                _refreshing.value = false
                result.onSuccess { list -> _rewards.value = list }
                result.onFailure { e -> _error.value = e.message ?: "Failed to fetch rewards" }
            }
        }
    }

    fun claimReward(rewardId: Long) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            mainRepository.claimReward(rewardId).collect { result ->
                _loading.value = false
                // On success, loading has just been switched off, and fetchRewards turns it on
                // again at once and also clears any error.
                result.onSuccess {
                    _claimSuccessMessage.value = "Reward claimed successfully!"
                    fetchRewards() // Reload the rewards list
                }
                result.onFailure { e -> _error.value = e.message ?: "Failed to claim reward" }
            }
        }
    }

    fun clearMessages() {
        _claimSuccessMessage.value = null
        _error.value = null
    }
}
