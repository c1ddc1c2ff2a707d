/*
 * Holds the UI state for sign-in, sign-up, password reset and the signed-in account as pairs of a
 * mutable StateFlow, written here or by the collector classes, and a read-only view that screens
 * observe. Each public action sets state, launches a coroutine in viewModelScope that collects a
 * repository flow, and turns each emitted Result into flag, user or error updates. Construction
 * starts config loading, the token check and long-lived observers of theme, payment settings and
 * the last-read notification id. The loading and error flows are shared by many requests, so
 * requests running at the same time overwrite each other's values.
 */
package com.talvevo.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvevo.app.data.model.AppConfig
import com.talvevo.app.data.model.Notification
import com.talvevo.app.data.model.StatisticsData
import com.talvevo.app.data.model.Transaction
import com.talvevo.app.data.model.User
import com.talvevo.app.data.repository.AuthRepository
import com.talvevo.app.data.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    internal val authRepository: AuthRepository,
    private val mainRepository: MainRepository
) : ViewModel() {

    /**
     * Shared by every form action, fetchStatistics and savePayoutDetails; whichever request emits
     * first sets it false even if another is still running.
     */
    internal val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Holds the message of the last failure; it is cleared at the start of each form action and by
     * resetState, and becomes null when the failing exception has no message.
     */
    internal val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    /**
     * Nothing in this class writes it; being internal, it can be written from elsewhere in the
     * module.
     */
    internal val _isNewUser = MutableStateFlow(false)
    val isNewUser = _isNewUser.asStateFlow()

    internal val _otpSent = MutableStateFlow(false)
    val otpSent = _otpSent.asStateFlow()

    internal val _otpVerified = MutableStateFlow(false)
    val otpVerified = _otpVerified.asStateFlow()

    internal val _registrationSuccess = MutableStateFlow(false)
    val registrationSuccess = _registrationSuccess.asStateFlow()

    private val _deepLinkReferralCode = MutableStateFlow<String?>(null)
    val deepLinkReferralCode = _deepLinkReferralCode.asStateFlow()

    internal val _signupRequested = MutableStateFlow(false)
    val signupRequested = _signupRequested.asStateFlow()

    internal val _forgotPasswordRequested = MutableStateFlow(false)
    val forgotPasswordRequested = _forgotPasswordRequested.asStateFlow()

    internal val _passwordResetSuccess = MutableStateFlow(false)
    val passwordResetSuccess = _passwordResetSuccess.asStateFlow()

    /**
     * Replaces any earlier code; resetState and logout leave it as it is.
     */
    fun setDeepLinkReferralCode(code: String) {
        _deepLinkReferralCode.value = code
    }

    internal val _user = MutableStateFlow<User?>(null)
    val user = _user.asStateFlow()

    internal val _activePlansCount = MutableStateFlow(0)
    val activePlansCount = _activePlansCount.asStateFlow()

    /**
     * The invested total is kept as the string received; "0.00" is both the start value and the
     * fallback when the profile has none.
     */
    internal val _totalActiveInvested = MutableStateFlow("0.00")
    val totalActiveInvested = _totalActiveInvested.asStateFlow()

    internal val _recentTransactions = MutableStateFlow<List<Transaction>>(emptyList())
    val recentTransactions = _recentTransactions.asStateFlow()

    internal val _refreshing = MutableStateFlow(false)
    val refreshing = _refreshing.asStateFlow()

    /**
     * null means the stored token has not been checked yet; checkAuthStatus, login and logout
     * settle it to true or false.
     */
    internal val _isAuthenticated = MutableStateFlow<Boolean?>(null)
    val isAuthenticated = _isAuthenticated.asStateFlow()

    internal val _appConfig = MutableStateFlow<AppConfig?>(null)
    val appConfig = _appConfig.asStateFlow()
    
    /**
     * Stays "dark" until the stored mode is observed.
     */
    internal val _themeMode = MutableStateFlow("dark")
    val themeMode = _themeMode.asStateFlow()

    internal val _storeName = MutableStateFlow<String?>(null)
    val storeName = _storeName.asStateFlow()

    internal val _customUpiId = MutableStateFlow<String?>(null)
    val customUpiId = _customUpiId.asStateFlow()

    internal val _notifications = MutableStateFlow<List<Notification>>(emptyList())
    val notifications = _notifications.asStateFlow()

    internal val _unreadNotificationsCount = MutableStateFlow(0)
    val unreadNotificationsCount = _unreadNotificationsCount.asStateFlow()

    /**
     * Recomputes the unread count whenever the stored last-read id emits, against whatever list is
     * loaded at that moment; before any notifications load, the count is 0.
     */
    private fun observeUnreadNotifications() {
        viewModelScope.launch {
            authRepository.getLastReadNotifId().collect { lastReadId ->
                updateUnreadCount(lastReadId)
            }
        }
    }

    /**
     * Counts notifications whose id is above the last read one: ids 3, 5 and 8 with lastReadId 5
     * give 1, and an empty list gives 0.
     */
    internal fun updateUnreadCount(lastReadId: Long) {
        _unreadNotificationsCount.value = _notifications.value.count { it.id > lastReadId }
    }

    /**
     * Failures are ignored, leaving the old list and count in place.
     */
    fun fetchNotificationsForCount() {
        viewModelScope.launch {
            mainRepository.getNotifications().collect { result ->
                result.onSuccess { list ->
                    _notifications.value = list
                    // Reads the current last-read id once, after the list is replaced, so the
                    // count covers the new list; the observer in observeUnreadNotifications reacts
                    // to the stored id, not to list changes.
                    val lastReadId = authRepository.getLastReadNotifId().first()
                    updateUnreadCount(lastReadId)
                }
            }
        }
    }

    internal val _statistics = MutableStateFlow<StatisticsData?>(null)
    val statistics = _statistics.asStateFlow()

    private fun observeThemeMode() {
        viewModelScope.launch {
            // Each stored theme value is passed to a ThemeModeCollector built on this view model.
            authRepository.getThemeMode().collect(ThemeModeCollector(this@AuthViewModel))
        }
    }

    private fun observePaymentSettings() {
        viewModelScope.launch {
            authRepository.getStoreName().collect { name ->
                _storeName.value = name
            }
        }
        // A second coroutine is needed because collect on the store-name flow suspends until that
        // flow completes, which would hold back the UPI observer.
        viewModelScope.launch {
            authRepository.getCustomUpiId().collect { upi ->
                _customUpiId.value = upi
            }
        }
    }

    /**
     * Writes only to the repository, in order, store name first; the flows pick up the new values
     * through observePaymentSettings.
     */
    fun savePaymentSettings(storeName: String, upiId: String) {
        viewModelScope.launch {
            authRepository.saveStoreName(storeName)
            authRepository.saveCustomUpiId(upiId)
        }
    }

    /**
     * Each call launches its own coroutine, so this order fixes only the launch order, not which
     * result arrives first.
     */
    init {
        fetchAppConfig()
        checkAuthStatus()
        observeThemeMode()
        observePaymentSettings()
        observeUnreadNotifications()
    }

    fun toggleTheme() {
        viewModelScope.launch {
            // Any value other than "light", including the start value "dark", flips to "light";
            // _themeMode is not set here, so it changes only through the theme observation.
            val newTheme = if (_themeMode.value == "light") "dark" else "light"
            authRepository.saveThemeMode(newTheme)
        }
    }

    /**
     * Only successes are applied; a failure leaves the previous config, which is null until one
     * loads.
     */
    fun fetchAppConfig() {
        viewModelScope.launch {
            authRepository.getAppConfig().collect { result ->
                result.onSuccess { config ->
                    _appConfig.value = config
                }
            }
        }
    }

    fun checkAuthStatus() {
        viewModelScope.launch {
            val token = authRepository.getAuthToken().first()
            // A null or empty token marks the user signed out at once, without a profile request.
            if (!token.isNullOrEmpty()) {
                // The stored token is only trusted once the profile request succeeds
                authRepository.getProfile().collect { result ->
                    result.onSuccess { data ->
                        _user.value = data.user
                        _activePlansCount.value = data.active_plans_count ?: 0
                        _totalActiveInvested.value = data.total_active_invested ?: "0.00"
                        _recentTransactions.value = data.recent_transactions ?: emptyList()
                        // Notifications load in a separate coroutine started before authentication
                        // is flagged, so the unread count can arrive after screens see true.
                        fetchNotificationsForCount()
                        _isAuthenticated.value = true
                    }.onFailure {
                        // A failed profile request also counts as signed out, but keeps any user
                        // and figures already held.
                        _isAuthenticated.value = false
                    }
                }
            } else {
                _isAuthenticated.value = false
            }
        }
    }

    fun refreshProfile(onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            _refreshing.value = true
            authRepository.getProfile().collect { result ->
                result.onSuccess { data ->
                    _user.value = data.user
                    _activePlansCount.value = data.active_plans_count ?: 0
                    _totalActiveInvested.value = data.total_active_invested ?: "0.00"
                    _recentTransactions.value = data.recent_transactions ?: emptyList()
                }
                // refreshing is cleared and onComplete runs on each emission, success or not; a
                // failure sets no error and keeps the old figures.
                _refreshing.value = false
                onComplete()
            }
        }
    }

    fun fetchStatistics() {
        viewModelScope.launch {
            _loading.value = true
            // Statistics use the shared loading flag but not the error flow, so failures are
            // silent and keep the previous data.
            authRepository.getStatistics().collect { result ->
                result.onSuccess { data ->
                    _statistics.value = data
                }
                _loading.value = false
            }
        }
    }

    fun sendOtp(mobile: String) {
        // loading and error are set before the coroutine starts, so observers see the busy state
        // right away.
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            authRepository.sendOtp(mobile).collect { result ->
                result.onSuccess {
                    _otpSent.value = true
                }.onFailure { e ->
                    _error.value = e.message
                }
                _loading.value = false
            }
        }
    }

    fun verifyOtp(mobile: String, otp: String) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            // The result goes to a VerifyOtpCollector; loading is set true above and is not reset
            // in this method.
            authRepository.verifyOtp(mobile, otp).collect(VerifyOtpCollector(this@AuthViewModel))
        }
    }

    fun register(name: String, email: String?, referralCode: String?) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            authRepository.register(name, email, referralCode).collect { result ->
                result.onSuccess {
                    _registrationSuccess.value = true
                }.onFailure { e ->
                    _error.value = e.message
                }
                _loading.value = false
            }
        }
    }

    /**
     * Clears the step flags and error between flows; loading, isNewUser, user and authentication
     * are left unchanged.
     */
    fun resetState() {
        _otpSent.value = false
        _otpVerified.value = false
        _registrationSuccess.value = false
        _signupRequested.value = false
        _forgotPasswordRequested.value = false
        _passwordResetSuccess.value = false
        _error.value = null
    }

    fun login(mobile: String, password: String) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            authRepository.login(mobile, password).collect { result ->
                result.onSuccess { data ->
                    _user.value = data.user
                    _isAuthenticated.value = true
                }.onFailure { e ->
                    _error.value = e.message
                }
                _loading.value = false
            }
        }
    }

    fun requestSignup(name: String, mobile: String, password: String, email: String?, referralCode: String?) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            authRepository.requestSignup(name, mobile, password, email, referralCode).collect { result ->
                result.onSuccess {
                    // Success only sets signupRequested; nothing is signed in by this call.
                    _signupRequested.value = true
                }.onFailure { e ->
                    _error.value = e.message
                }
                _loading.value = false
            }
        }
    }

    fun verifySignup(mobile: String, otp: String) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            // The result goes to a VerifySignupCollector; loading is set true above and is not
            // reset in this method.
            authRepository.verifySignup(mobile, otp).collect(VerifySignupCollector(this@AuthViewModel))
        }
    }

    fun requestForgotPassword(mobile: String) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            authRepository.requestForgotPassword(mobile).collect { result ->
                result.onSuccess {
                    _forgotPasswordRequested.value = true
                }.onFailure { e ->
                    _error.value = e.message
                }
                _loading.value = false
            }
        }
    }

    fun resetPassword(mobile: String, otp: String, newPassword: String) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            authRepository.resetPassword(mobile, otp, newPassword).collect { result ->
                result.onSuccess {
                    // Success sets passwordResetSuccess but neither signs in nor changes the user.
                    _passwordResetSuccess.value = true
                }.onFailure { e ->
                    _error.value = e.message
                }
                _loading.value = false
            }
        }
    }

    fun savePayoutDetails(bankName: String?, accountNumber: String?, ifscCode: String?, accountHolderName: String?, upiId: String?) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            // On success the user returned by the request replaces the one held, without a profile
            // refresh.
            mainRepository.savePayoutDetails(bankName, accountNumber, ifscCode, accountHolderName, upiId).collect { result ->
                result.onSuccess { data ->
                    _user.value = data.user
                }.onFailure { e ->
                    _error.value = e.message
                }
                _loading.value = false
            }
        }
    }

    /**
     * Theme, payment settings, app config and any deep-link referral code survive logout.
     */
    fun logout() {
        viewModelScope.launch {
            authRepository.logout().collect { result ->
                result.onSuccess {
                    // State is cleared only when logout succeeds, the account's figures with it, so
                    // the next account does not see them. On failure the user stays authenticated
                    // and the error is set.
                    _isAuthenticated.value = false
                    _user.value = null
                    _activePlansCount.value = 0
                    _totalActiveInvested.value = "0.00"
                    _recentTransactions.value = emptyList()
                    _notifications.value = emptyList()
                    _unreadNotificationsCount.value = 0
                    _statistics.value = null
                }.onFailure { e ->
                    _error.value = e.message
                }
            }
        }
    }
}
