/*
 * Handles sign-in, sign-up, password reset and local settings on top of ApiService and
 * PreferenceManager. The network methods return the single-result flows built by apiResult,
 * apiData and apiUnit. The sign-in calls go through session, which writes the returned token to
 * PreferenceManager before the success reaches the collector. The remaining methods pass settings
 * straight through to PreferenceManager without any network call.
 */
package com.talvevo.app.data.repository

import com.talvevo.app.data.api.ApiService
import com.talvevo.app.data.model.ApiResponse
import com.talvevo.app.data.model.AppConfig
import com.talvevo.app.data.model.LoginRequest
import com.talvevo.app.data.model.ProfileData
import com.talvevo.app.data.model.RegisterRequest
import com.talvevo.app.data.model.ResetPasswordRequest
import com.talvevo.app.data.model.SendOtpRequest
import com.talvevo.app.data.model.SignUpRequest
import com.talvevo.app.data.model.StatisticsData
import com.talvevo.app.data.model.User
import com.talvevo.app.data.model.VerifyOtpData
import com.talvevo.app.data.model.VerifyOtpRequest
import com.talvevo.app.utils.PreferenceManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class AuthRepository @Inject constructor(
    private val apiService: ApiService,
    private val preferenceManager: PreferenceManager
) {
    fun getAuthToken(): Flow<String?> = preferenceManager.authToken

    fun getProfile(): Flow<Result<ProfileData>> = apiData { apiService.getProfile() }

    fun getAppConfig(): Flow<Result<AppConfig>> = apiData { apiService.getConfig() }

    fun getStatistics(): Flow<Result<StatisticsData>> = apiData { apiService.getStatistics() }

    /**
     * login, verifyOtp and verifySignup all go through session, so any of them replaces the stored
     * token when it succeeds.
     */
    fun login(mobile: String, password: String): Flow<Result<VerifyOtpData>> =
        session { apiService.login(LoginRequest(mobile, password)) }

    /** The stored token is cleared only when the server accepts the logout. */
    fun logout(): Flow<Result<Unit>> = apiResult({ apiService.logout() }) { preferenceManager.clearAuthToken() }

    /**
     * success=true alone counts as success, and any data in the reply is ignored.
     */
    fun sendOtp(mobile: String): Flow<Result<Unit>> = apiUnit { apiService.sendOtp(SendOtpRequest(mobile)) }

    fun verifyOtp(mobile: String, otp: String): Flow<Result<VerifyOtpData>> =
        session { apiService.verifyOtp(VerifyOtpRequest(mobile, otp)) }

    /**
     * Returns only the user part of the data and stores no token, unlike session; a reply without
     * data fails with the server's message.
     */
    fun register(name: String, email: String?, referralCode: String?): Flow<Result<User>> =
        apiResult({ apiService.register(RegisterRequest(name, email, referralCode)) }) { it.requireData().user }

    /**
     * Stores nothing; the token is saved only when verifySignup, which goes through session,
     * succeeds.
     */
    fun requestSignup(name: String, mobile: String, password: String, email: String?, referralCode: String?): Flow<Result<Unit>> =
        apiUnit { apiService.registerRequest(SignUpRequest(name, mobile, password, email, referralCode)) }

    fun verifySignup(mobile: String, otp: String): Flow<Result<VerifyOtpData>> =
        session { apiService.registerVerify(VerifyOtpRequest(mobile, otp)) }

    fun requestForgotPassword(mobile: String): Flow<Result<Unit>> =
        apiUnit { apiService.forgetPassword(SendOtpRequest(mobile)) }

    /**
     * Succeeds without storing any token, so the user is not signed in by this call.
     */
    fun resetPassword(mobile: String, otp: String, newPassword: String): Flow<Result<Unit>> =
        apiUnit { apiService.resetPassword(ResetPasswordRequest(mobile, otp, newPassword)) }

    /**
     * Clears the token locally without calling the server, unlike logout, which clears it only
     * after the server accepts.
     */
    suspend fun clearAuthToken() = preferenceManager.clearAuthToken()

    /**
     * Theme, store name, UPI id and the last-read notification id are local settings only; the
     * save functions suspend and must be called from a coroutine.
     */
    fun getThemeMode(): Flow<String> = preferenceManager.themeMode

    suspend fun saveThemeMode(theme: String) = preferenceManager.saveThemeMode(theme)

    fun getStoreName(): Flow<String?> = preferenceManager.storeName

    suspend fun saveStoreName(name: String) = preferenceManager.saveStoreName(name)

    fun getCustomUpiId(): Flow<String?> = preferenceManager.customUpiId

    suspend fun saveCustomUpiId(upi: String) = preferenceManager.saveCustomUpiId(upi)

    fun getLastReadNotifId(): Flow<Long> = preferenceManager.lastReadNotifId

    /** Calls that sign the user in: the returned token becomes the stored session. */
    private fun session(call: suspend () -> ApiResponse<VerifyOtpData>): Flow<Result<VerifyOtpData>> =
        apiResult(call) { response ->
            response.requireData().also { preferenceManager.saveAuthToken(it.token) }
        }
}
