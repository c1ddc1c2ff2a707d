/*
 * Fills a lazy list scope with the rewards. An empty list produces a single gray placeholder line.
 * Otherwise it adds one reward card per reward, keyed by the reward's id, with a null content type
 * for each item, and each card's claim callback calls the view model.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color

import com.talvevo.app.data.model.Reward

internal class RewardsListLambda(
    private val filteredRewards: List<Reward>,
    private val viewModel: RewardsViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (filteredRewards.isEmpty()) {
            // Empty state shown when no reward matches the selected category
            scope.item {
                Text(text = "No rewards available", color = Color.Gray)
            }
        } else {
            // Lazy list keys must be unique among the items, so each reward id must appear only
            // once in filteredRewards.
            scope.items(
                count = filteredRewards.size,
                key = RewardsItemKeyLambda(RewardIdSelector, filteredRewards),
                contentType = RewardsItemContentTypeLambda(RewardsItemNoContentType, filteredRewards),
                itemContent = { RewardsItemContentLambda(filteredRewards, viewModel)(this, it) }
            )
        }
    }
}
