/*
 * Maps a reward to its id, which the rewards list uses as each item's key.
 */
package com.talvevo.app.ui.screens

import com.talvevo.app.data.model.Reward

internal object RewardIdSelector : (Reward) -> Any {
    override fun invoke(reward: Reward): Any = reward.id
}
