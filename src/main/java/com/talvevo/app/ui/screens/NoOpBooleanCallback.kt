/*
 * A Boolean callback that ignores its argument and does nothing when invoked.
 */
package com.talvevo.app.ui.screens

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
    }

}
