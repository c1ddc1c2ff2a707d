/*
 * Pays for a plan in several steps. It picks a gateway from the app config, asks PaymentViewModel
 * to create an order for it, shows the returned payment details with copy buttons, and sends the
 * UTR the user types for verification. Order creation runs from an effect keyed on plan id and
 * gateway. When the verified-order flow turns non-null, a success dialog opens, and its confirm
 * action is built with onPaymentSuccess. Loading, verification and error state come from the view
 * model's flows, while the UTR text and the dialog flag are local remembered state.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvevo.app.data.model.AppConfig
import com.talvevo.app.ui.theme.cardBackground
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.inputBorder
import com.talvevo.app.ui.theme.magentaAccent
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

/**
 * Sets the clipboard to the text as an AnnotatedString, then shows a short toast built from the
 * label. For example, label "UPI ID" shows "UPI ID copied".
 */
fun copyToClipboard(clipboardManager: ClipboardManager, context: Context, text: String, label: String) {
    clipboardManager.setText(AnnotatedString(text))
    Toast.makeText(context, "$label copied", Toast.LENGTH_SHORT).show()
}

/**
 * The config's default gateway when it is enabled, else the other enabled one; null when none is.
 */
private fun enabledGateway(config: AppConfig?): String? = when {
    // Example: with default "manual_qr", manual disabled and UPI enabled, the first two branches
    // fail and the third returns "upi_qr". When the default is not usable and both gateways are
    // enabled, UPI is preferred because its branch comes first.
    config == null -> null
    config.default_gateway == "upi_qr" && config.gateway_upi_qr_enabled -> "upi_qr"
    config.default_gateway == "manual_qr" && config.gateway_manual_qr_enabled -> "manual_qr"
    config.gateway_upi_qr_enabled -> "upi_qr"
    config.gateway_manual_qr_enabled -> "manual_qr"
    else -> null
}

@Composable
fun PaymentScreen(
    planId: Long,
    planName: String,
    planAmount: String,
    onBack: () -> Unit,
    onPaymentSuccess: () -> Unit,
    appConfig: AppConfig?,
    viewModel: PaymentViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val orderResponse = viewModel.orderResponse.collectAsState()
    val loading = viewModel.loading.collectAsState()
    val verificationLoading = viewModel.verificationLoading.collectAsState()
    val error = viewModel.error.collectAsState()
    val paymentVerifiedOrder = viewModel.paymentVerifiedOrder.collectAsState()
    val utr = remember { mutableStateOf("") }
    val showSuccessDialog = remember { mutableStateOf(false) }
    // Recomputed on each recomposition from appConfig, so it changes only when the config does.
    val gateway = enabledGateway(appConfig)

    // Keyed on planId and gateway, so an order is requested once per plan and gateway, and again
    // if a new config yields a different gateway. With no enabled gateway nothing is requested,
    // and the screen shows only the plan header and any error.
    LaunchedEffect(planId, gateway) {
        if (gateway != null) viewModel.createOrder(planId, gateway)
    }
    // Only a non-null verified order opens the dialog. A later null never closes it, because
    // closing is left to the dialog's action.
    LaunchedEffect(paymentVerifiedOrder.value) {
        if (paymentVerifiedOrder.value != null) showSuccessDialog.value = true
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkPurple)
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        BackTitleBar("Payment", onBack)

        Text(planName, color = onSurfaceLight, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text("₹$planAmount", color = goldenYellow, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(modifier = Modifier.height(16.dp))

        // The spinner is drawn above the details block rather than instead of it, so both show if
        // an order response is present while loading is true.
        if (loading.value) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = goldenYellow)
            }
        }

        orderResponse.value?.let { response ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(cardBackground)
                    .border(1.dp, inputBorder, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Rows follow payment_data's own iteration order, and the raw key is used as the
                // row label. Only the keys upi_id, amount and remark get a Copy button, each with
                // its own copier. Any other key is shown without one.
                response.payment_data.forEach { (key, value) ->
                    val copier: ((String) -> Unit)? = when (key) {
                        "upi_id" -> UpiIdCopier(clipboardManager, context)
                        "amount" -> AmountCopier(clipboardManager, context)
                        "remark" -> RemarkCopier(clipboardManager, context)
                        else -> null
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(key, color = onSurfaceSecondary, fontSize = 12.sp)
                            Text(value, color = onSurfaceLight, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        }
                        // The button passes this row's value to the copier chosen for its key.
                        if (copier != null) {
                            TextButton(onClick = { copier(value) }) {
                                Text("Copy", color = magentaAccent)
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            // The typed text is kept in the remembered utr state through UtrInputHandler. The
            // Verify button's enabled check and its action both read that same state.
            OutlinedTextField(
                value = utr.value,
                onValueChange = UtrInputHandler(utr),
                label = { Text("Enter UTR") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The button is disabled while verification runs, which keeps the same UTR from being
            // sent twice. It is also disabled while the UTR is empty or only whitespace.
            Button(
                onClick = VerifyPaymentAction(viewModel, orderResponse, utr),
                enabled = !verificationLoading.value && utr.value.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = magentaAccent)
            ) {
                Text("Verify Payment", color = Color.White, fontWeight = FontWeight.Bold)
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
        // Placed outside the order block, so an error from creating the order shows even when no
        // order response arrived.
        ErrorText(error.value)
    }

    if (showSuccessDialog.value) {
        // One action serves both the OK button and dismissing the dialog, so tapping outside ends
        // the same way as confirming. The dialog is declared after the Column, so it is not part
        // of the scrolling content.
        val onConfirm = PaymentSuccessAction(viewModel, onPaymentSuccess, showSuccessDialog)
        AlertDialog(
            onDismissRequest = onConfirm,
            title = { Text("Payment Successful") },
            text = { Text("Your payment for $planName has been verified.") },
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text("OK")
                }
            }
        )
    }
}
