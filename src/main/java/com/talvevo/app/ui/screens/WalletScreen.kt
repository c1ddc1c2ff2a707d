/*
 * Draws a wallet screen with a balance summary, payout details with forms to add a bank account or
 * UPI ID, and a transaction list. WalletScreen collects the wallet, user, loading, refreshing and
 * error flows. It then picks between a spinner, a bare top bar and a lazy list, whose content
 * WalletLazyColumnContent builds from the wallet data, the user as a State, the context and the
 * AuthViewModel. WalletHeaderItem, WalletActionsItem, TransactionItem and the item lambdas in the
 * two objects are the composables such a list can draw. Each transaction row turns its created_at
 * string into a date line and a time line through formatTxDateTime, which never throws.
 */
package com.talvevo.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvevo.app.data.model.Transaction
import com.talvevo.app.data.model.User
import com.talvevo.app.data.model.WalletData
import com.talvevo.app.ui.components.CPPullToRefresh
import com.talvevo.app.ui.theme.ThemeManager
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.inputBorder
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary
import com.talvevo.app.ui.theme.surfaceDark
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Splits a timestamp string into a date shown as day, short English month and year, and a time
 * shown as 12-hour clock with AM/PM. The patterns are tried in order and the first that parses
 * wins. If none parses, it falls back to the raw text.
 */
fun formatTxDateTime(createdAt: String): Pair<String, String> {
    // Order matters: parse(String) only needs a leading match, so the bare "yyyy-MM-dd" must come
    // last. Placed earlier, it would accept a full timestamp and drop its time.
    val formats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )
    // SimpleDateFormat reads S as a count of milliseconds, so a fraction keeps its first three
    // digits: ".123456Z" is 123 ms, not 123456 ms.
    val input = createdAt.replace(Regex("""(\.\d{3})\d+"""), "$1")
    for (fmt in formats) {
        // A failed parse throws ParseException, and the empty catch moves on to the next pattern.
        try {
            val sdfInput = SimpleDateFormat(fmt, Locale.ENGLISH)
            // Patterns ending in a literal Z are read as UTC. The two without it are read in the
            // device's zone, so those values are shown without any shift.
            if (fmt.endsWith("'Z'")) {
                sdfInput.timeZone = TimeZone.getTimeZone("UTC")
            }
            val dateObj = sdfInput.parse(input)
            if (dateObj != null) {
                // Both output formatters use the device zone, so UTC input is converted: 10:20 UTC
                // shows as 03:50 PM on a device at UTC+5:30. Locale.ENGLISH keeps month names and
                // AM/PM in English whatever the device language.
                val datePart = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).apply {
                    timeZone = TimeZone.getDefault()
                }.format(dateObj)
                val timePart = SimpleDateFormat("hh:mm a", Locale.ENGLISH).apply {
                    timeZone = TimeZone.getDefault()
                }.format(dateObj)
                return Pair(datePart, timePart)
            }
        } catch (e: Exception) {}
    }
    // Reached only when no pattern matches the start of the text. It returns the first ten
    // characters of the raw input (the whole string if shorter) and an empty time, which
    // TransactionItem treats as "no time line".
    return Pair(createdAt.take(10), "")
}

/**
 * Shows a top bar and then one of three bodies, chosen from loading, walletData and user: a
 * spinner, nothing more, or the lazy list. The wallet view model comes from Hilt, while the
 * AuthViewModel is passed in and also handed down to the payout item.
 */
@Composable
fun WalletScreen(
    authViewModel: AuthViewModel,
    onBackClick: () -> Unit,
    viewModel: WalletViewModel = hiltViewModel()
) {
    val isLight = ThemeManager.isLight
    val context = LocalContext.current
    val walletData by viewModel.walletData.collectAsState()
    val user by authViewModel.user.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val error by viewModel.error.collectAsState()
    
    // Keyed on error, so a toast appears only when the value changes. The same message set twice
    // in a row with no change between shows once, and null or empty shows nothing.
    LaunchedEffect(error) {
        error?.let { if (it.isNotEmpty()) Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    
    // refreshing is a separate flag from loading, so a pull-to-refresh keeps the current list on
    // screen rather than swapping it for the spinner.
    CPPullToRefresh(
        isRefreshing = refreshing,
        onRefresh = { viewModel.refreshWallet() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLight) Color.White else darkPurple)
                .padding(16.dp)
        ) {
            // Top bar
        Row(
            modifier = Modifier.padding(bottom = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = CPIcons.ArrowBack, contentDescription = "Back", modifier = Modifier.size(22.dp), tint = Color.Unspecified)
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                "My Wallet",
                color = onSurfaceLight,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // The spinner is only for the first load. Once walletData exists, loading=true with data
        // present still draws the list.
        if (loading && walletData == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = goldenYellow)
            }
        } else {
            // With no data and loading false, for example after a failed first load, this returns
            // from the Column lambda, leaving only the top bar.
            val data = walletData ?: return@Column
            // The payout item reads the signed-in user, so without one the body is skipped as well.
            val userState = rememberUpdatedState(user ?: return@Column)
            // weight(1f) gives the list the height left under the top bar, so it scrolls inside
            // that space instead of running past the screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = WalletLazyColumnContent(data, isLight, userState, context, authViewModel)
            )
        }
        }
    }
}

/**
 * Balance card with three figures: wallet_balance as the total, total_commission labelled "Total
 * Earned" and total_withdrawn labelled "Total Spent". Each is printed as ₹ followed by the field's
 * string form, with no rounding or digit grouping.
 */
@Composable
fun WalletHeaderItem(isLight: Boolean, data: WalletData) {
    // Balance + Stats Settlement Card
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(if (isLight) Color.White else Color(0xFF1E1B4B))
            .border(1.dp, if (isLight) Color(0xFFE2E0EC) else Color(0xFF3E3A5B), RoundedCornerShape(24.dp))
            .padding(24.dp)
    ) {
        // Total Credits
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // weight(1f) lets the label and amount take all the width the fixed 56 dp icon box
            // leaves.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Total Credits",
                    color = if (isLight) Color.Gray else Color.LightGray,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    "₹${data.wallet_balance}",
                    color = goldenYellow,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Box(
                modifier = Modifier
                    .size(56.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(if (isLight) Color(0xFFFFFBEB) else Color(0xFF0F0C29))
        .border(1.dp, if (isLight) Color(0xFFFDE68A) else Color(0xFF2D2A45), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(imageVector = CPIcons.CreditCard, contentDescription = "Credits", modifier = Modifier.size(28.dp), tint = goldenYellow)
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Stats Grid
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Total Earned
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
            .background(if (isLight) Color(0xFFF0FDF4) else Color(0xFF0F0C29))
            .border(1.dp, if (isLight) Color(0xFFDCFCE7) else Color(0xFF3E3A5B), RoundedCornerShape(16.dp))
                    .padding(16.dp)
            ) {
                // Each of the two stat tiles has weight(1f), so after the 12 dp gap they split the
                // row evenly whatever their text lengths.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (isLight) Color(0xFFDCFCE7) else Color(0xFF14532D).copy(alpha = 0.3f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(imageVector = CPIcons.TrendingUp, contentDescription = "Earned", modifier = Modifier.size(16.dp), tint = Color.Unspecified)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        "Total Earned",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        color = if (isLight) Color.Gray else Color.LightGray
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    "₹${data.total_commission}",
                    color = if (isLight) Color(0xFF14532D) else Color(0xFF4ADE80),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }

            // Total Spent
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
            .background(if (isLight) Color(0xFFFFF1F2) else Color(0xFF0F0C29))
            .border(1.dp, if (isLight) Color(0xFFFFE4E6) else Color(0xFF3E3A5B), RoundedCornerShape(16.dp))
                    .padding(16.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (isLight) Color(0xFFFFE4E6) else Color(0xFF881337).copy(alpha = 0.3f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(imageVector = CPIcons.TrendingDown, contentDescription = "Spent", modifier = Modifier.size(16.dp), tint = Color.Unspecified)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        "Total Spent",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        color = if (isLight) Color.Gray else Color.LightGray
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    "₹${data.total_withdrawn}",
                    color = if (isLight) Color(0xFF881337) else Color(0xFFFB7185),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        }
    }
}

/**
 * Payout card listing saved bank and UPI details, with a form for each. A form's Submit leads to a
 * confirm dialog, and the save call is wired into that dialog's confirm button together with
 * authViewModel. All form text and open/closed flags are local remembered state.
 */
@Composable
fun WalletActionsItem(isLight: Boolean, userState: State<User>, context: Context, authViewModel: AuthViewModel) {
    // Reading userState.value here subscribes this composable to the State, so it redraws with new
    // saved details when the user changes.
    val user = userState.value
    // Plain remember, not saveable, so typed values and open forms are lost whenever this item is
    // disposed, for example when it scrolls out of the lazy list.
    val showAddBankForm = remember { mutableStateOf(false) }
    val showBankConfirmDialog = remember { mutableStateOf(false) }
    val accountHolderName = remember { mutableStateOf("") }
    val accountNumber = remember { mutableStateOf("") }
    val ifscCode = remember { mutableStateOf("") }
    val showAddUpiForm = remember { mutableStateOf(false) }
    val showUpiConfirmDialog = remember { mutableStateOf(false) }
    val upiIdInput = remember { mutableStateOf("") }
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = onSurfaceLight,
        unfocusedTextColor = onSurfaceLight,
        focusedBorderColor = goldenYellow,
        unfocusedBorderColor = inputBorder,
        focusedLabelColor = goldenYellow,
        unfocusedLabelColor = onSurfaceSecondary
    )
    val buttonColors = ButtonDefaults.buttonColors(containerColor = goldenYellow, contentColor = darkPurple)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(if (isLight) Color.White else Color(0xFF1E1B4B))
            .border(1.dp, if (isLight) Color(0xFFE2E0EC) else Color(0xFF3E3A5B), RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Payout Details", color = onSurfaceLight, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // Saved details come from the user, which a successful save replaces.
        if (user.account_number != null) {
            user.bank_name?.let { Text("Bank: $it", color = onSurfaceSecondary, fontSize = 13.sp) }
            // Holder name and IFSC print as empty text when null, not as "null". The block as a
            // whole depends on account_number alone.
            Text("Account Holder: ${user.account_holder_name ?: ""}", color = onSurfaceSecondary, fontSize = 13.sp)
            Text("Account No: ${user.account_number}", color = onSurfaceSecondary, fontSize = 13.sp)
            Text("IFSC: ${user.ifsc_code ?: ""}", color = onSurfaceSecondary, fontSize = 13.sp)
        }
        // The UPI line is independent of the bank block, so a user with both sees both.
        user.upi_id?.let { Text("UPI: $it", color = onSurfaceSecondary, fontSize = 13.sp) }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each Add action is built from its own flag only, so opening one form cannot close
            // the other, and both can be open at once.
            Button(onClick = ShowAddBankFormAction(showAddBankForm), colors = buttonColors, modifier = Modifier.weight(1f)) {
                Text("Add Bank Account", fontSize = 12.sp)
            }
            Button(onClick = ShowAddUpiFormAction(showAddUpiForm), colors = buttonColors, modifier = Modifier.weight(1f)) {
                Text("Add UPI ID", fontSize = 12.sp)
            }
        }

        // Fields are bound to the remembered strings. Cancel gets only the visibility flag, so
        // text typed before cancelling is still there when the form is reopened.
        if (showAddBankForm.value) {
            OutlinedTextField(value = accountHolderName.value, onValueChange = AccountHolderNameChange(accountHolderName), label = { Text("Account Holder Name") }, singleLine = true, colors = fieldColors, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = accountNumber.value, onValueChange = AccountNumberChange(accountNumber), label = { Text("Account Number") }, singleLine = true, colors = fieldColors, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = ifscCode.value, onValueChange = IfscCodeChange(ifscCode), label = { Text("IFSC Code") }, singleLine = true, colors = fieldColors, modifier = Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Submit does not save anything itself. It gets the context, the three typed
                // fields and the dialog flag, and the save is triggered from the dialog's confirm
                // button.
                Button(onClick = ConfirmBankDetailsAction(context, accountHolderName, accountNumber, ifscCode, showBankConfirmDialog), colors = buttonColors, modifier = Modifier.weight(1f)) {
                    Text("Submit")
                }
                TextButton(onClick = HideAddBankFormAction(showAddBankForm), modifier = Modifier.weight(1f)) {
                    Text("Cancel", color = onSurfaceSecondary)
                }
            }
        }

        if (showAddUpiForm.value) {
            OutlinedTextField(value = upiIdInput.value, onValueChange = UpiIdChange(upiIdInput), label = { Text("UPI ID") }, singleLine = true, colors = fieldColors, modifier = Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Same flow as the bank form with one field: Submit gets the input and the dialog
                // flag, and saving happens in the UPI dialog.
                Button(onClick = ValidateUpiIdAction(context, upiIdInput, showUpiConfirmDialog), colors = buttonColors, modifier = Modifier.weight(1f)) {
                    Text("Submit")
                }
                TextButton(onClick = CloseAddUpiFormAction(showAddUpiForm), modifier = Modifier.weight(1f)) {
                    Text("Cancel", color = onSurfaceSecondary)
                }
            }
        }
    }

    // The dialogs are declared after the card, but AlertDialog opens in its own window, so this
    // placement does not affect the card's layout. The dialog text reads the same remembered
    // fields as the form, so it shows exactly what was typed.
    if (showBankConfirmDialog.value) {
        AlertDialog(
            onDismissRequest = CloseBankConfirmAction(showBankConfirmDialog),
            confirmButton = { SaveBankButton(authViewModel, showBankConfirmDialog, accountNumber, ifscCode, accountHolderName, showAddBankForm)() },
            dismissButton = { DismissBankConfirmButton(showBankConfirmDialog)() },
            title = { Text("Confirm Bank Details", color = onSurfaceLight, fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    Text("Account Holder: ${accountHolderName.value}", color = onSurfaceSecondary, fontSize = 14.sp)
                    Text("Account No: ${accountNumber.value}", color = onSurfaceSecondary, fontSize = 14.sp)
                    Text("IFSC: ${ifscCode.value}", color = onSurfaceSecondary, fontSize = 14.sp)
                }
            },
            containerColor = surfaceDark
        )
    }

    // Mirrors the bank dialog with the single UPI field. Its save button is also handed
    // showAddUpiForm next to the input and the dialog flag.
    if (showUpiConfirmDialog.value) {
        AlertDialog(
            onDismissRequest = DismissUpiConfirmAction(showUpiConfirmDialog),
            confirmButton = { SaveUpiDetailsButton(authViewModel, showUpiConfirmDialog, upiIdInput, showAddUpiForm)() },
            dismissButton = { DismissUpiConfirmButton(showUpiConfirmDialog)() },
            title = { Text("Confirm UPI ID", color = onSurfaceLight, fontWeight = FontWeight.Bold) },
            text = { Text("UPI: ${upiIdInput.value}", color = onSurfaceSecondary, fontSize = 14.sp) },
            containerColor = surfaceDark
        )
    }
}

/**
 * The vals are created once with the object, so every recomposition hands buttons the same lambda
 * instances. Their RowScope receiver matches the content slot of Button and TextButton.
 */
internal object WalletConfirmButtonTexts {
    // Button texts of the bank confirm dialog and the UPI confirm dialog.
    val bankSave: @Composable RowScope.() -> Unit = { Text("Save", color = goldenYellow) }
    val bankCancel: @Composable RowScope.() -> Unit = { Text("Cancel", color = onSurfaceSecondary) }
    val upiSave: @Composable RowScope.() -> Unit = { Text("Save", color = goldenYellow) }
    val upiCancel: @Composable RowScope.() -> Unit = { Text("Cancel", color = onSurfaceSecondary) }
}

/**
 * LazyItemScope lambdas fit the content parameter of a lazy list's item call and, like the button
 * texts, exist once for the whole app.
 */
internal object WalletTransactionListItems {
    // The static title item above the transactions.
    val recentTransactionsTitle: @Composable LazyItemScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(bottom = 16.dp)
        ) {
            Icon(imageVector = CPIcons.History, contentDescription = "History", modifier = Modifier.size(18.dp), tint = goldenYellow)
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                "Recent Transactions",
                color = onSurfaceLight,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    // The single item shown in place of the rows when there are no transactions.
    val noTransactions: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No content description, since the text below carries the meaning.
            // ThemeManager.isLight is read when the item composes, not passed in.
            Icon(CPIcons.Receipt, null, modifier = Modifier.size(36.dp), tint = Color(0xFF64748B))
            Spacer(modifier = Modifier.height(8.dp))
            Text("No transactions yet", color = if (ThemeManager.isLight) Color(0xFF334155) else Color(0xFF94A3B8), fontSize = 14.sp)
        }
    }
}

/**
 * One transaction row: a coloured arrow tile, then title, optional description and type chip, then
 * the signed amount with date and time aligned right. Credit or debit is decided once from tx.type
 * and drives the icon, colours and sign.
 */
@Composable
fun TransactionItem(tx: Transaction) {
    val isLight = ThemeManager.isLight
    // Only the exact types "withdrawal" and "investment" count as debits. Every other value,
    // including unknown ones or other casings such as "Withdrawal", is drawn as a credit with a
    // green up arrow and "+".
    val isCredit = tx.type != "withdrawal" && tx.type != "investment"
    val icon = if (isCredit) Icons.Default.ArrowUpward else Icons.Default.ArrowDownward
    val iconColor = if (isCredit) Color(0xFF2E7D32) else Color(0xFFFF3B30)
    // These are ARGB longs whose high byte is alpha: 0x0C gives a faint tile fill and 0x33 a
    // stronger border in the same hue as iconColor.
    val bgColor = Color(if (isCredit) 0x0C2E7D32 else 0x0CFF3B30)
    val borderColor = Color(if (isCredit) 0x332E7D32 else 0x33FF3B30)
    val amountPrefix = if (isCredit) "+" else "-"
    val amountColor = if (isCredit) Color(0xFF2E7D32) else Color(0xFFFF3B30)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(if (isLight) Color.White else Color(0xFF1B072C))
            .border(
                1.dp,
                if (isLight) Color(0xFFE8E8FC) else Color(0xFF2E1747),
                RoundedCornerShape(16.dp)
            )
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
        // weight(1f) on the left side lets the amount column keep its natural width. A long title
        // then ellipsizes instead of pushing the amount off the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(bgColor)
                    .border(1.dp, borderColor, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(imageVector = icon, contentDescription = tx.type, modifier = Modifier.size(20.dp), tint = iconColor)
            }

            Spacer(modifier = Modifier.width(12.dp))

            Column(modifier = Modifier.weight(1f)) {
                // Uses the description when present, else a default by kind. It then strips every
                // "Tier", replaces double spaces once (three spaces become two) and trims. For
                // example, "Tier 2 Bonus|From referral" becomes "2 Bonus|From referral".
                val typeLabel = (tx.description
                    ?: if (isCredit) "Commission Received" else if (tx.type == "investment") "Plan Purchased" else "Withdrawal"
                ).replace("Tier", "").replace("  ", " ").trim()

                // Splits on either "|" or a newline. Only the first two parts are used, so in
                // "A|B|C" the "C" is dropped. Text with no separator becomes the title alone.
                val parts = typeLabel.split("|", "\n")
                val title = parts.getOrNull(0)?.trim() ?: typeLabel
                val description = parts.getOrNull(1)?.trim()

                Text(
                    title,
                    color = onSurfaceLight,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // A missing second part, or one that trims to empty as in "Title|", draws no
                // description line.
                if (!description.isNullOrEmpty()) {
                    Text(
                        description,
                        color = if (isLight) Color(0xFF757575) else Color(0xFFB0A2B7),
                        fontSize = 11.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(if (isLight) Color(0xFFE8E8FC) else Color(0xFF27133D))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                ) {
                    // The chip shows the raw type even when the title came from the description:
                    // "referral_bonus" becomes "REFERRAL BONUS".
                    Text(
                        tx.type.replace("_", " ").uppercase(),
                        color = if (isLight) Color(0xFF757575) else Color(0xFFB0A2B7),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // The amount's string form is printed as given. Only isCredit chooses the sign and
            // colour.
            Text(
                "$amountPrefix₹${tx.amount}",
                color = amountColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End
            )
            // Not remembered, so the string is parsed again on every recomposition of the row.
            val (datePart, timePart) = formatTxDateTime(tx.created_at)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                datePart,
                color = if (isLight) Color(0xFF757575) else Color(0xFFB0A2B7),
                fontSize = 11.sp,
                textAlign = TextAlign.End
            )
            // The time is empty only in formatTxDateTime's fallback, and then this row shows the
            // date text alone.
            if (timePart.isNotEmpty()) {
                Text(
                    timePart,
                    color = if (isLight) Color(0xFF757575) else Color(0xFFB0A2B7),
                    fontSize = 11.sp,
                    textAlign = TextAlign.End
                )
            }
        }
        }
    }
}
