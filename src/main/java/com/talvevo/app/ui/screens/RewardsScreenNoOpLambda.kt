/*
 * A single shared callback that does nothing when it is invoked.
 */
package com.talvevo.app.ui.screens

internal object RewardsScreenNoOpLambda : () -> Unit {
    override fun invoke() { // No-op
    }
}
