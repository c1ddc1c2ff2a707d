/*
 * Loads the notification list from MainRepository into a state flow and saves the newest id as
 * read in PreferenceManager. Both public entry points go through one load routine and differ only
 * in which busy flag it raises and lowers. The error is cleared at the start of each request and
 * set again only on failure. Loading starts in init, so the screen gets data without calling
 * anything.
 */
package com.talvevo.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvevo.app.data.model.Notification
import com.talvevo.app.data.repository.MainRepository
import com.talvevo.app.utils.PreferenceManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val mainRepository: MainRepository,
    private val preferenceManager: PreferenceManager
) : ViewModel() {

    private val _notifications = MutableStateFlow<List<Notification>>(emptyList())
    val notifications: StateFlow<List<Notification>> = _notifications.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        // Runs when Hilt creates the view model, so the first request raises loading rather than
        // refreshing.
        fetchNotifications()
    }

    fun fetchNotifications() = load(_loading)

    fun refreshNotifications() = load(_refreshing)

    /** One request; [flag] is loading for a first fetch and refreshing for a pull-to-refresh. */
    private fun load(flag: MutableStateFlow<Boolean>) {
        flag.value = true
        // Cleared before the request, so an old message does not stay on screen while the new
        // request is under way.
        _error.value = null

        viewModelScope.launch {
            // The flag is lowered on each result before success or failure is handled, so a failed
            // request does not leave a spinner running. On success the list is replaced whole, not
            // merged.
            mainRepository.getNotifications().collect { result ->
                flag.value = false
                result.onSuccess { list ->
                    _notifications.value = list
                    markAllRead(list)
                }.onFailure { e ->
                    _error.value = e.message ?: "Failed to fetch notifications"
                }
            }
        }
    }

    /**
     * The list is on screen once fetched, so its newest id becomes the last-read id, which clears
     * the unread count that AuthViewModel derives from it.
     */
    private suspend fun markAllRead(list: List<Notification>) {
        // An empty list has no maximum, so nothing is saved and the last-read id stays as it was.
        // For example, ids 3, 9 and 5 save 9.
        list.maxOfOrNull { it.id }?.let { preferenceManager.saveLastReadNotifId(it) }
    }
}
