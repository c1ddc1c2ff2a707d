/*
 * Declares the backend's REST endpoints as Retrofit suspend functions, grouped by feature. Every
 * call returns the ApiResponse envelope, whose data field is nullable, so callers must check
 * success and data before using the payload. Endpoints typed ApiResponse<Any> leave data untyped,
 * so only success and message are usable without casting. Paths have no leading slash, so Retrofit
 * resolves them against the base URL set in NetworkModule, and the bearer token is attached there
 * rather than per method. Because these suspend functions return bodies, non-2xx responses surface
 * as HttpException and network failures as IOException, not as an ApiResponse.
 */
package com.talvevo.app.data.api

import com.talvevo.app.data.model.ApiResponse
import com.talvevo.app.data.model.AppConfig
import com.talvevo.app.data.model.ClaimRewardData
import com.talvevo.app.data.model.CreateOrderRequest
import com.talvevo.app.data.model.CreateOrderResponse
import com.talvevo.app.data.model.FcmTokenRequest
import com.talvevo.app.data.model.LoginRequest
import com.talvevo.app.data.model.Notification
import com.talvevo.app.data.model.Order
import com.talvevo.app.data.model.Plan
import com.talvevo.app.data.model.ProfileData
import com.talvevo.app.data.model.RegisterData
import com.talvevo.app.data.model.RegisterRequest
import com.talvevo.app.data.model.ResetPasswordRequest
import com.talvevo.app.data.model.Reward
import com.talvevo.app.data.model.SavePayoutDetailsRequest
import com.talvevo.app.data.model.SendOtpRequest
import com.talvevo.app.data.model.SignUpRequest
import com.talvevo.app.data.model.StatisticsData
import com.talvevo.app.data.model.TeamData
import com.talvevo.app.data.model.VerifyOtpData
import com.talvevo.app.data.model.VerifyOtpRequest
import com.talvevo.app.data.model.VerifyPaymentRequest
import com.talvevo.app.data.model.WalletData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit builds the implementation at runtime, so adding an endpoint needs only an HTTP
 * annotation and a path relative to the base URL.
 */
interface ApiService {

    // ── Auth ──────────────────────────────────────────────────────────────────

    @POST("login")
    suspend fun login(@Body request: LoginRequest): ApiResponse<VerifyOtpData>

    /**
     * Takes no body, so the only credential sent is the bearer header that the auth interceptor
     * adds.
     */
    @POST("logout")
    suspend fun logout(): ApiResponse<Any>

    /**
     * Single-call registration returning RegisterData, separate from the two-step request and
     * verify flow below.
     */
    @POST("register")
    suspend fun register(@Body request: RegisterRequest): ApiResponse<RegisterData>

    // Register two-step flow:
    //   1. registerRequest  → POST /register/request
    //   2. registerVerify   → POST /register/verify
    @POST("register/request")
    suspend fun registerRequest(@Body request: SignUpRequest): ApiResponse<Any>

    /**
     * Returns the same VerifyOtpData type as login and verifyOtp, so one result handler can serve
     * all three.
     */
    @POST("register/verify")
    suspend fun registerVerify(@Body request: VerifyOtpRequest): ApiResponse<VerifyOtpData>

    // Forgot-password flow:
    //   1. forgetPassword     → POST /forget-password
    //   2. verifyOtp          → POST /verify-otp
    //   3. resetPassword      → POST /reset-password
    @POST("forget-password")
    suspend fun forgetPassword(@Body request: SendOtpRequest): ApiResponse<Any>

    /**
     * Returns ApiResponse<Any>, so success and message are the only outcome signals for the reset.
     */
    @POST("reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): ApiResponse<Any>

    // OTP
    @POST("send-otp")
    suspend fun sendOtp(@Body request: SendOtpRequest): ApiResponse<Any>

    /**
     * Takes the same VerifyOtpRequest type as registerVerify, so one request builder can serve
     * both flows.
     */
    @POST("verify-otp")
    suspend fun verifyOtp(@Body request: VerifyOtpRequest): ApiResponse<VerifyOtpData>

    // ── Profile ───────────────────────────────────────────────────────────────

    @GET("profile")
    suspend fun getProfile(): ApiResponse<ProfileData>

    /**
     * Returns the updated ProfileData, so callers can replace a cached profile without a second
     * getProfile call.
     */
    @POST("profile/payout-details")
    suspend fun savePayoutDetails(@Body request: SavePayoutDetailsRequest): ApiResponse<ProfileData>

    /**
     * Like the other profile calls, it relies on the bearer header from the interceptor, so a
     * token must already be stored for the request to be authenticated.
     */
    @POST("profile/fcm-token")
    suspend fun updateFcmToken(@Body request: FcmTokenRequest): ApiResponse<Any>

    // ── Wallet ────────────────────────────────────────────────────────────────

    @GET("wallet")
    suspend fun getWallet(): ApiResponse<WalletData>

    // ── Plans ─────────────────────────────────────────────────────────────────

    @GET("plans")
    suspend fun getPlans(): ApiResponse<List<Plan>>

    // ── Orders ────────────────────────────────────────────────────────────────

    @POST("orders")
    suspend fun createOrder(@Body request: CreateOrderRequest): ApiResponse<CreateOrderResponse>

    /**
     * Retrofit replaces {id} with orderId and URL-encodes it. For example, orderId "A1" gives POST
     * orders/A1/verify. The response is the resulting Order.
     */
    @POST("orders/{id}/verify")
    suspend fun verifyPayment(
        @Path("id") orderId: String,
        @Body request: VerifyPaymentRequest
    ): ApiResponse<Order>

    /**
     * Uses the same relative path as createOrder; only the GET method selects listing instead of
     * creation.
     */
    @GET("orders")
    suspend fun getOrders(): ApiResponse<List<Order>>

    // ── Team ──────────────────────────────────────────────────────────────────

    @GET("team")
    suspend fun getTeam(): ApiResponse<TeamData>

    // ── Rewards ───────────────────────────────────────────────────────────────

    @GET("rewards")
    suspend fun getRewards(): ApiResponse<List<Reward>>

    /**
     * The Long id is written into the path as decimal text, so 42 gives rewards/42/claim. No
     * request body is sent.
     */
    @POST("rewards/{id}/claim")
    suspend fun claimReward(@Path("id") rewardId: Long): ApiResponse<ClaimRewardData>

    // ── Statistics ────────────────────────────────────────────────────────────

    @GET("statistics")
    suspend fun getStatistics(): ApiResponse<StatisticsData>

    // ── Notifications ─────────────────────────────────────────────────────────

    @GET("notifications")
    suspend fun getNotifications(): ApiResponse<List<Notification>>

    // ── Config ────────────────────────────────────────────────────────────────

    @GET("config")
    suspend fun getConfig(): ApiResponse<AppConfig>
}
