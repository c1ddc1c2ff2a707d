/*
 * Navigates to the wallet route by literal string, without popping any entries.
 */
package com.talvevo.app.ui.navigation

import androidx.navigation.NavHostController

internal class WalletNavigateAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("wallet")
    }
}
