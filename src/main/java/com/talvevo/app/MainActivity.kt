/*
 * Decides what the app shows at launch and hands off notification and deep-link setup. A `ref`
 * query value from the launch intent or a later intent is held in Compose state until
 * `AuthViewModel` is ready to take it. In parallel, the notification permission is requested, the
 * FCM token is registered through `MainRepository`, and the device joins the "all" topic. The
 * Compose tree shows a spinner until `appConfig` arrives. It then shows the maintenance screen,
 * the update screen or `NavGraph`, in that priority. A no-internet dialog driven by the shared
 * `NetworkConnectivity` flag sits on top of whichever is visible.
 */
package com.talvevo.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.google.firebase.messaging.FirebaseMessaging
import com.talvevo.app.data.repository.MainRepository
import com.talvevo.app.ui.navigation.NavGraph
import com.talvevo.app.ui.screens.AuthViewModel
import com.talvevo.app.ui.screens.MaintenanceScreen
import com.talvevo.app.ui.screens.UpdateScreen
import com.talvevo.app.ui.theme.TalveVoTheme
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.utils.NetworkConnectivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Held in snapshot state so the `LaunchedEffect` keyed on it reruns when `onNewIntent` stores
     * a new code; null means nothing is waiting to be handed over.
     */
    private var deepLinkReferral by mutableStateOf<String?>(null)

    /**
     * Reached when the running activity receives another intent; `setIntent` is not called, so the
     * `intent` property still returns the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Only a non-empty value overwrites the pending code: a URI with query ref=ABC stores "ABC",
     * while a missing or empty `ref` leaves any earlier pending code in place.
     */
    private fun handleIntent(intent: Intent?) {
        val data: Uri? = intent?.data
        if (data != null) {
            val ref = data.getQueryParameter("ref")
            if (!ref.isNullOrEmpty()) {
                deepLinkReferral = ref
            }
        }
    }

    /**
     * Hilt fills this during `super.onCreate`, so it is only touched after that call.
     */
    @Inject
    lateinit var mainRepository: MainRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle deep link carried by the launch intent
        handleIntent(intent)

        // Request Notification Runtime Permission on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // `POST_NOTIFICATIONS` is a runtime permission only from API 33, so older versions
            // skip the request; the request does not block, and `onCreate` carries on.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
            }
        }

        // Fetch Firebase FCM token to send to server automatically
        try {
            // The token arrives asynchronously through the listener; the try only catches failures
            // thrown while starting the fetch, and a failed task is handled by the `isSuccessful`
            // check instead.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    // The topic subscription below sits outside this check, so it runs after any
                    // successful task, even one with an empty token.
                    if (!token.isNullOrEmpty()) {
                        // Collection is tied to the activity lifecycle and is cancelled if the
                        // activity is destroyed first.
                        lifecycleScope.launch {
                            mainRepository.updateFcmToken(token).collect { res ->
                                Log.d("FCM", "Token registration status: ${res.isSuccess}")
                            }
                        }
                    }
                    // Also subscribe to topic "all" on launch
                    FirebaseMessaging.getInstance().subscribeToTopic("all")
                        .addOnCompleteListener { subTask ->
                            Log.d("FCM", "Subscribed to 'all' topic: ${subTask.isSuccessful}")
                        }
                }
            }
        } catch (e: Exception) {
            Log.e("FCM", "Firebase messaging initialization failed: ${e.message}")
        }

        setContent {
            TalveVoTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // AuthViewModel supplies the global app config
                    val authViewModel: AuthViewModel = hiltViewModel()
                    // Stays null until the view model has loaded the config, which keeps the
                    // splash branch at the bottom on screen.
                    val appConfig by authViewModel.appConfig.collectAsState()
                    // The flag lives in a shared object, so any caller that sets it raises this
                    // dialog over the current screen.
                    val showNoInternet by NetworkConnectivity.showNoInternetDialog.collectAsState()

                    // Pass deep link referral to view model once it is ready
                    LaunchedEffect(authViewModel, deepLinkReferral) {
                        // Cleared after handing over so the code is passed at most once. The
                        // effect is keyed on the referral too, so one set later by onNewIntent
                        // is passed on as well.
                        deepLinkReferral?.let { ref ->
                            authViewModel.setDeepLinkReferralCode(ref)
                            deepLinkReferral = null
                        }
                    }

                    if (showNoInternet) {
                        // Drawn in addition to the content below, not instead of it; the empty
                        // `onDismissRequest` means back presses and outside taps leave it open, so
                        // only Retry or Exit closes it.
                        AlertDialog(
                            onDismissRequest = {},
                            confirmButton = {
                                TextButton(
                                    onClick = { 
                                        NetworkConnectivity.showNoInternetDialog.value = false
                                        authViewModel.fetchAppConfig()
                                        authViewModel.checkAuthStatus()
                                    }
                                ) {
                                    // Retry lowers the flag first, then requests the config and
                                    // auth status again, so a still-failing network can raise the
                                    // dialog anew.
                                    Text("Retry")
                                }
                            },
                            dismissButton = {
                                TextButton(onClick = { finish() }) {
                                    // Exit finishes this activity rather than only closing the
                                    // dialog.
                                    Text("Exit")
                                }
                            },
                            title = { Text("No Internet Connection") },
                            text = { Text("Please connect to WiFi or enable Mobile Data to continue.") }
                        )
                    }

                    appConfig?.let { config ->
                        when {
                            // Checked first, so maintenance mode wins even when a forced update is
                            // also flagged.
                            config.maintenance_mode -> {
                                MaintenanceScreen(message = config.maintenance_message)
                            }
                            // Both conditions are needed: with the flag on, installed 1.2.0
                            // against server 1.10 gives 2 < 10, so the update screen shows; an
                            // installed 1.10 against server 1.2 falls through to the app.
                            config.app_force_update && isAppVersionOlder(config.app_version) -> {
                                UpdateScreen(
                                    version = config.app_version,
                                    downloadUrl = config.app_update_url
                                )
                            }
                            else -> {
                                // Remembered only inside this branch, so if the config switches to
                                // maintenance and back, a new controller with an empty back stack
                                // is created.
                                val navController = rememberNavController()
                                NavGraph(
                                    navController = navController,
                                    authViewModel = authViewModel
                                )
                            }
                        }
                    } ?: run {
                        // Splash loading / waiting for config
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(darkPurple),
                            contentAlignment = Alignment.Center
                        ) {
                            // Shown while `appConfig` is still null.
                            CircularProgressIndicator(color = goldenYellow)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the installed version should be treated as older than the server's
     * `serverVersion`.
     */
    private fun isAppVersionOlder(serverVersion: String): Boolean {
        val currentVersion = try {
            // A null `versionName` or a failed lookup falls back to "1.0.0" for the comparison.
            packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0.0"
        } catch (e: Exception) {
            "1.0.0"
        }

        // Each segment is read up to its first non-digit, so "0-beta" counts as 0. A segment with
        // no leading digit makes toInt throw, and the catch below treats any difference as older.
        return try {
            // For example, "2.3.1" becomes [2, 3, 1] and " 4 .0rc" becomes [4, 0]; an empty string
            // leaves one empty segment, whose `toInt` throws.
            val currentParts = currentVersion.split(".").map { it.trim().takeWhile(Char::isDigit).toInt() }
            val serverParts = serverVersion.split(".").map { it.trim().takeWhile(Char::isDigit).toInt() }
            
            // Segments are compared left to right, and the first unequal pair decides: [1, 4]
            // against [1, 5] returns true at the second segment.
            val minLen = minOf(currentParts.size, serverParts.size)
            for (i in 0 until minLen) {
                if (currentParts[i] < serverParts[i]) return true
                if (currentParts[i] > serverParts[i]) return false
            }
            // When all shared segments match, the shorter list counts as older, so installed "1.2"
            // against server "1.2.0" returns true, while "1.2.0" against "1.2" returns false.
            currentParts.size < serverParts.size
        } catch (e: Exception) {
            // Unparsable versions: treat any difference as older
            currentVersion != serverVersion
        }
    }}
