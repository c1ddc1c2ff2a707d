/*
 * Sets up Hilt's application-level dependency container through the generated Hilt_TalveVoApp base
 * class.
 */
package com.talvevo.app

import android.app.Application

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class TalveVoApp : Hilt_TalveVoApp()
