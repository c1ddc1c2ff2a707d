/*
 * Holds the plan list for the UI as read-only StateFlows, along with separate loading and
 * refreshing flags and an error message. The init block starts the first load. fetchPlans and
 * refreshPlans each clear the error, then collect the repository's getPlans flow. On each Result
 * they either replace the plan list or store the failure message. Their own flag is turned off in
 * both cases.
 */
package com.talvevo.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvevo.app.data.model.Plan
import com.talvevo.app.data.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlansViewModel @Inject constructor(
    private val mainRepository: MainRepository
) : ViewModel() {

    /**
     * Stays empty until the first successful result arrives.
     */
    private val _plans = MutableStateFlow<List<Plan>>(emptyList())
    val plans: StateFlow<List<Plan>> = _plans.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        // Always fetch plans when ViewModel is created
        fetchPlans()
    }

    fun fetchPlans() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            // The list is replaced on every successful emission. A failure leaves the previous
            // plans in place.
            mainRepository.getPlans().collect { result ->
                result.fold(
                    onSuccess = {
                        _loading.value = false
                        _plans.value = it
                    },
                    onFailure = {
                        _loading.value = false
                        _error.value = it.message ?: "Failed to fetch plans"
                    }
                )
            }
        }
    }

    /**
     * Same steps as fetchPlans, but it toggles refreshing instead of loading, so a refresh is kept
     * apart from the first load.
     */
    fun refreshPlans() {
        viewModelScope.launch {
            _refreshing.value = true
            _error.value = null
            mainRepository.getPlans().collect { result ->
                result.fold(
                    onSuccess = {
                        _refreshing.value = false
                        _plans.value = it
                    },
                    onFailure = {
                        _refreshing.value = false
                        _error.value = it.message ?: "Failed to fetch plans"
                    }
                )
            }
        }
    }
}
