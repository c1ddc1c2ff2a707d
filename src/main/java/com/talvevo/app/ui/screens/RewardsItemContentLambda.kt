/*
 * Draws the list row at a given index as a reward card whose claim callback is bound to that row's
 * reward and the view model.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.talvevo.app.data.model.Reward

internal class RewardsItemContentLambda(
    private val items: List<Reward>,
    private val viewModel: RewardsViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; the lazy list passes only indexes below the count it
        // was given, which is this same list's size.
        val reward = items[index]
        RewardCard(
            reward = reward,
            onClaimClick = ClaimRewardLambda(viewModel, reward)
        )
    }
}
