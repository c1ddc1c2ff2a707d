/*
 * Draws the bottom navigation bar from a fixed, ordered list of tabs, each a key, a label and an
 * icon. The caller owns the selected key and receives taps through onTabSelected; this composable
 * keeps no state.
 */
package com.talvevo.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.talvevo.app.data.model.AppConfig
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.iconCircleBackground
import com.talvevo.app.ui.theme.onSurfaceSecondary
import com.talvevo.app.ui.theme.surfaceDark

/**
 * Bottom bar over MainScreen's tab keys. Team and Rewards are offered unless the config turns
 * their feature off; a missing config offers them.
 */
@Composable
fun CPBottomNavigation(
    selectedTab: String,
    onTabSelected: (String) -> Unit,
    appConfig: AppConfig?
) {
    // listOfNotNull drops tabs that are turned off. For example, with feature_rewards false the
    // bar holds home, plans_tab, team and profile. The inequality with false holds both for a null
    // config and for a flag that is true.
    val tabs = listOfNotNull(
        Triple("home", "Home", Icons.Filled.Home),
        Triple("plans_tab", "Plans", Icons.Filled.Savings),
        if (appConfig?.feature_referrals != false) Triple("team", "Team", Icons.Filled.Group) else null,
        if (appConfig?.feature_rewards != false) Triple("rewards", "Rewards", Icons.Filled.CardGiftcard) else null,
        Triple("profile", "Profile", Icons.Filled.Person)
    )
    NavigationBar(containerColor = surfaceDark) {
        // A selectedTab that matches no tab, such as rewards after that tab is hidden, leaves
        // every item unselected. The icon has no content description because the label already
        // names the tab.
        tabs.forEach { (key, label, icon) ->
            NavigationBarItem(
                selected = selectedTab == key,
                onClick = { onTabSelected(key) },
                icon = { Icon(imageVector = icon, contentDescription = null) },
                label = { Text(label) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = goldenYellow,
                    selectedTextColor = goldenYellow,
                    indicatorColor = iconCircleBackground,
                    unselectedIconColor = onSurfaceSecondary,
                    unselectedTextColor = onSurfaceSecondary
                )
            )
        }
    }
}
