/*
 * Invoking it asks the view model to claim the held reward by its id.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.Reward

internal class ClaimRewardLambda(
    private val viewModel: RewardsViewModel,
    private val reward: Reward
) : () -> Unit {
    override fun invoke(): Unit = viewModel.claimReward(rewardId = reward.id)
}
