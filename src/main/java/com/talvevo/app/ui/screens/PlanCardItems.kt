/*
 * Contributes plan rows to a lazy list: when invoked with a LazyListScope, it emits either an
 * empty-state item or one PlanCard per plan, giving every card the same commission rate and invest
 * callback.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import com.talvevo.app.data.model.Plan

internal class PlanCardItems(
    private val filteredPlans: List<Plan>,
    private val commissionRate: Double,
    private val onInvestClick: (Long, String, String) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Items are keyed by each plan's id, so ids must be unique within filteredPlans, because
     * Compose rejects duplicate lazy-list keys at runtime.
     */
    override fun invoke(
        scope: LazyListScope,
    ) {
        // With no plans to show, a single empty-state item takes the list's place
        if (filteredPlans.isEmpty()) scope.item(
            content = { Text(text = "No plans found") }) else scope.items(
            count = filteredPlans.size,
            key = {
                filteredPlans[it].id
            },
            contentType = { null },
            itemContent = {
                PlanCard(
                    filteredPlans[it],
                    commissionRate,
                    onInvestClick
                )
            }
        )
    }

}
