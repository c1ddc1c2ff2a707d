package com.talvevo.app.ui.screens

/**
 * Returns null for every reward, so all items share one content type.
 */
internal object RewardsItemNoKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
