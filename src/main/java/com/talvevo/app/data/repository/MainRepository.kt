/*
 * Serves the signed-in features: notifications, payout details, wallet, plans, orders, team and
 * rewards. Almost every method wraps one ApiService call in apiData. A reply with success=false or
 * without data therefore becomes a failure, and each collection of a returned flow sends the
 * request again. The repository keeps no state of its own.
 */
package com.talvevo.app.data.repository

import com.talvevo.app.data.api.ApiService
import com.talvevo.app.data.model.ClaimRewardData
import com.talvevo.app.data.model.CreateOrderRequest
import com.talvevo.app.data.model.CreateOrderResponse
import com.talvevo.app.data.model.FcmTokenRequest
import com.talvevo.app.data.model.Notification
import com.talvevo.app.data.model.Order
import com.talvevo.app.data.model.Plan
import com.talvevo.app.data.model.ProfileData
import com.talvevo.app.data.model.Reward
import com.talvevo.app.data.model.SavePayoutDetailsRequest
import com.talvevo.app.data.model.TeamData
import com.talvevo.app.data.model.VerifyPaymentRequest
import com.talvevo.app.data.model.WalletData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class MainRepository @Inject constructor(
    private val apiService: ApiService
) {
    /** The server may answer without data; the result then holds Unit. */
    fun updateFcmToken(token: String): Flow<Result<Any>> =
        apiResult({ apiService.updateFcmToken(FcmTokenRequest(token)) }) { it.data ?: Unit }

    /**
     * An empty list is a success; only a missing list fails.
     */
    fun getNotifications(): Flow<Result<List<Notification>>> = apiData { apiService.getNotifications() }

    /**
     * All fields are sent as given, nulls included, and the result is the profile the server
     * returns after saving.
     */
    fun savePayoutDetails(
        bankName: String?,
        accountNumber: String?,
        ifscCode: String?,
        accountHolderName: String?,
        upiId: String?
    ): Flow<Result<ProfileData>> = apiData {
        apiService.savePayoutDetails(SavePayoutDetailsRequest(bankName, accountNumber, ifscCode, accountHolderName, upiId))
    }

    fun getWallet(): Flow<Result<WalletData>> = apiData { apiService.getWallet() }

    fun getPlans(): Flow<Result<List<Plan>>> = apiData { apiService.getPlans() }

    /**
     * planId and paymentMethod go in the request body, and the created order comes back as
     * CreateOrderResponse.
     */
    fun createOrder(planId: Long, paymentMethod: String): Flow<Result<CreateOrderResponse>> =
        apiData { apiService.createOrder(CreateOrderRequest(planId, paymentMethod)) }

    /**
     * orderId is passed apart from the request body, and paymentTxid may be null.
     */
    fun verifyPayment(orderId: String, paymentTxid: String?): Flow<Result<Order>> =
        apiData { apiService.verifyPayment(orderId, VerifyPaymentRequest(paymentTxid)) }

    fun getOrders(): Flow<Result<List<Order>>> = apiData { apiService.getOrders() }

    fun getTeam(): Flow<Result<TeamData>> = apiData { apiService.getTeam() }

    fun getRewards(): Flow<Result<List<Reward>>> = apiData { apiService.getRewards() }

    fun claimReward(rewardId: Long): Flow<Result<ClaimRewardData>> = apiData { apiService.claimReward(rewardId) }
}
