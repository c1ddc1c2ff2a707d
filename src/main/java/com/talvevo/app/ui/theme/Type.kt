package com.talvevo.app.ui.theme

import androidx.compose.material3.Typography

// Material 3's default text styles, which TalveVoTheme hands to MaterialTheme
val typography = Typography()
