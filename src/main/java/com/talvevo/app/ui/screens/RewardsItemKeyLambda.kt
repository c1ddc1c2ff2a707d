/*
 * Looks up the reward at an index and returns the key the given function produces for it.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.Reward

internal class RewardsItemKeyLambda(
    private val key: (Reward) -> Any,
    private val items: List<Reward>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
