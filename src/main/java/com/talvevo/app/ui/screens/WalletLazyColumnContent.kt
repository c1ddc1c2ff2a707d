/*
 * Fills a lazy list with the wallet screen in a fixed order: a header, the actions, a
 * recent-transactions title, and then either a placeholder or one row per transaction. The header
 * and transaction rows read the WalletData passed in at construction, so showing changed data
 * takes a new instance.
 */
package com.talvevo.app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.talvevo.app.data.model.User
import com.talvevo.app.data.model.WalletData

class WalletLazyColumnContent(
    private val data: WalletData,
    private val isLight: Boolean,
    private val userState: State<User>,
    private val context: Context,
    private val authViewModel: AuthViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { WalletHeaderItem(isLight, data) }
        scope.item { WalletActionsItem(isLight, userState, context, authViewModel) }
        scope.item(content = WalletTransactionListItems.recentTransactionsTitle)
        // Transaction ids must be unique, because lazy list keys may not repeat.
        if (data.transactions.isEmpty()) {
            scope.item(content = WalletTransactionListItems.noTransactions)
        } else {
            // One row per transaction, keyed by its id
            scope.items(
                count = data.transactions.size,
                key = { data.transactions[it].id },
                contentType = { null }
            ) { idx ->
                TransactionItem(data.transactions[idx])
            }
        }
    }
}
