package com.talvevo.app

import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Test

class LaunchTest : AppTest() {

    @Test
    fun launchWithoutSessionShowsLogin() {
        launch()
        waitFor("Login").assertIsDisplayed()
    }
}
