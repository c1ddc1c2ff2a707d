/*
 * Holds the team screen state as read-only StateFlows over private mutable ones, loaded from
 * MainRepository.getTeam when the ViewModel is created. fetchTeamData and refreshTeam send the
 * same request and differ only in which flag, loading or refreshing, they raise and lower. This
 * lets the UI show either a full loading indicator or a pull-to-refresh one.
 */
package com.talvevo.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvevo.app.data.model.TeamData
import com.talvevo.app.data.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TeamViewModel @Inject constructor(
    private val mainRepository: MainRepository
) : ViewModel() {

    /**
     * Stays null until the first successful result arrives. A later failure keeps the last team
     * data and only sets error.
     */
    private val _teamData = MutableStateFlow<TeamData?>(null)
    val teamData: StateFlow<TeamData?> = _teamData.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        fetchTeamData()
    }

    fun fetchTeamData() {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            mainRepository.getTeam().collect { result ->
                _loading.value = false
                result.onSuccess { team -> _teamData.value = team }
                result.onFailure { e -> _error.value = e.message ?: "Failed to fetch team data" }
            }
        }
    }

    fun refreshTeam() {
        _refreshing.value = true
        _error.value = null
        viewModelScope.launch {
            mainRepository.getTeam().collect { result ->
                _refreshing.value = false
                result.onSuccess { team -> _teamData.value = team }
                result.onFailure { e -> _error.value = e.message ?: "Failed to fetch team data" }
            }
        }
    }
}
