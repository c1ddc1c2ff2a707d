/*
 * Each call flips the shared Boolean state, so two calls restore its original value.
 */
package com.talvevo.app.ui.screens

import androidx.compose.runtime.MutableState

internal class RewardCardToggleLambda(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
