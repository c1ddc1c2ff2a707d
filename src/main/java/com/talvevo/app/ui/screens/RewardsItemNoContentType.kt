/*
 * Returns null for any argument, so every list item gets the same null content type.
 */
package com.talvevo.app.ui.screens

internal object RewardsItemNoContentType : (Any?) -> Nothing? {
    override fun invoke(reward: Any?) = null
}
