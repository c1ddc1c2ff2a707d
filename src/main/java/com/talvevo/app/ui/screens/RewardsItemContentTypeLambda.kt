/*
 * Looks up the reward at an index and returns the content type the given function assigns to it.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.Reward

internal class RewardsItemContentTypeLambda(
    private val contentType: (Reward) -> Any?,
    private val items: List<Reward>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
