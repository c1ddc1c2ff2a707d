/*
 * Shows the main tabbed area: a Scaffold whose bottom bar sets a remembered tab key, and a body
 * that draws one screen for each key. Values from the AuthViewModel flows are collected here and
 * passed down to the home and profile screens, while the other screens get the view model itself.
 * Switching tabs only reassigns the key, so it never touches the outer navigation. Callbacks that
 * leave this area (orders, notifications, payment, logout) go back to the caller unchanged.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.talvevo.app.ui.components.CPBottomNavigation
import com.talvevo.app.ui.theme.darkPurple

@Composable
fun MainScreen(
    authViewModel: AuthViewModel,
    onNavigateToOrders: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToPayment: (Long, String, String) -> Unit,
    onLogout: () -> Unit
) {
    // Single source of truth for which screen shows, starting at "home". It uses remember rather
    // than rememberSaveable, so the selection survives recomposition but resets to "home" after a
    // configuration change.
    var currentTab by remember { mutableStateOf("home") }
    // Each collectAsState subscribes only while this composable is in the composition. A new
    // emission recomposes MainScreen, which passes the fresh value to the child screens.
    val user by authViewModel.user.collectAsState()
    val activePlansCount by authViewModel.activePlansCount.collectAsState()
    val totalActiveInvested by authViewModel.totalActiveInvested.collectAsState()
    val recentTransactions by authViewModel.recentTransactions.collectAsState()
    val isRefreshing by authViewModel.refreshing.collectAsState()
    val appConfig by authViewModel.appConfig.collectAsState()
    val unreadNotificationsCount by authViewModel.unreadNotificationsCount.collectAsState()

    // The bottom bar reads currentTab and writes back through onTabSelected, so the bar's
    // highlight and the body below always come from the same variable.
    Scaffold(
        containerColor = darkPurple,
        bottomBar = {
            CPBottomNavigation(
                selectedTab = currentTab,
                onTabSelected = { currentTab = it },
                appConfig = appConfig
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(darkPurple)
                .padding(paddingValues)
        ) {
            // This when has no else branch, so a key from the bottom bar that matches none of
            // these strings leaves the body empty.
            when (currentTab) {
                "home" -> {
                    // The plans, rewards, team, wallet and my-asset shortcuts switch tabs in
                    // place. Orders and notifications go to the caller's navigation instead.
                    HomeScreen(
                        user = user,
                        activePlansCount = activePlansCount,
                        totalActiveInvested = totalActiveInvested,
                        recentTransactions = recentTransactions,
                        refreshing = isRefreshing,
                        onRefresh = { authViewModel.refreshProfile() },
                        onNavigateToOrders = onNavigateToOrders,
                        onNavigateToPlans = { currentTab = "plans_tab" },
                        onNavigateToRewards = { currentTab = "rewards" },
                        onNavigateToTeam = { currentTab = "team" },
                        onNavigateToWallet = { currentTab = "wallet_tab" },
                        onNavigateToNotifications = onNavigateToNotifications,
                        onNavigateToMyAsset = { currentTab = "my_asset" },
                        config = appConfig,
                        unreadNotificationsCount = unreadNotificationsCount
                    )
                }
                "wallet_tab" -> {
                    // Back always returns to "home", even when the wallet was opened from the
                    // profile tab.
                    WalletScreen(
                        authViewModel = authViewModel,
                        onBackClick = { currentTab = "home" }
                    )
                }
                "team" -> {
                    // Back goes to "profile" even when Team was opened from the home screen, so
                    // home → team → back lands on profile.
                    TeamScreen(
                        onBack = { currentTab = "profile" }
                    )
                }
                "rewards" -> {
                    // This screen gets no back callback, so leaving it depends on the bottom bar.
                    RewardsScreen()
                }
                "plans_tab" -> {
                    // The payment callback is passed on with its Long and two String arguments
                    // untouched, so this screen does not depend on what they mean.
                    PlansScreen(
                        authViewModel = authViewModel,
                        onNavigateToPayment = onNavigateToPayment
                    )
                }
                "statistics" -> {
                    StatisticsScreen(
                        authViewModel = authViewModel
                    )
                }
                "my_asset" -> {
                    // Like Team, back always goes to "profile", whichever tab opened it.
                    MyAssetScreen(
                        authViewModel = authViewModel,
                        onBack = { currentTab = "profile" }
                    )
                }
                "profile" -> {
                    // The profile tab reaches the most tabs, including "statistics", which no
                    // other screen here links to.
                    ProfileTabScreen(
                        user = user,
                        config = appConfig,
                        authViewModel = authViewModel,
                        onNavigateToOrders = onNavigateToOrders,
                        onNavigateToWallet = { currentTab = "wallet_tab" },
                        onNavigateToNotifications = onNavigateToNotifications,
                        onNavigateToTeam = { currentTab = "team" },
                        onNavigateToStatistics = { currentTab = "statistics" },
                        onNavigateToMyAsset = { currentTab = "my_asset" },
                        onNavigateToRewards = { currentTab = "rewards" },
                        onLogout = onLogout
                    )
                }
            }
        }
    }
}

/**
 * Fills the space it is given and centres the title in white 18sp text.
 */
@Composable
fun DummyTabScreen(title: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = title, color = Color.White, fontSize = 18.sp)
    }
}
