/*
 * Persists a few app settings and tokens in a Preferences DataStore and exposes each one as a
 * Flow. Collectors of these flows get a new value whenever the stored preferences change. Writers
 * call the suspend save functions, and each of them updates one key inside a single edit
 * transaction.
 */
package com.talvevo.app.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class PreferenceManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The key name strings are what gets stored on disk, so renaming one would orphan any value
     * already saved under the old name.
     */
    companion object {
        private val AUTH_TOKEN = stringPreferencesKey("auth_token")
        private val FCM_TOKEN = stringPreferencesKey("fcm_token")
        private val THEME_MODE = stringPreferencesKey("theme_mode")
        private val STORE_NAME = stringPreferencesKey("store_name")
        private val CUSTOM_UPI_ID = stringPreferencesKey("custom_upi_id")
        private val LAST_READ_NOTIF_ID = longPreferencesKey("last_read_notif_id")
    }

    val authToken: Flow<String?> = context.dataStore.data.map { it[AUTH_TOKEN] }
    val fcmToken: Flow<String?> = context.dataStore.data.map { it[FCM_TOKEN] }
    /**
     * Falls back to "dark" when no theme has been saved, so collectors never receive null.
     */
    val themeMode: Flow<String> = context.dataStore.data.map { it[THEME_MODE] ?: "dark" }
    val storeName: Flow<String?> = context.dataStore.data.map { it[STORE_NAME] }
    val customUpiId: Flow<String?> = context.dataStore.data.map { it[CUSTOM_UPI_ID] }
    /**
     * Defaults to 0L when the key is unset, which keeps this flow non-null.
     */
    val lastReadNotifId: Flow<Long> = context.dataStore.data.map { it[LAST_READ_NOTIF_ID] ?: 0L }

    suspend fun saveAuthToken(token: String) {
        context.dataStore.edit { it[AUTH_TOKEN] = token }
    }

    suspend fun saveFcmToken(token: String) {
        context.dataStore.edit { it[FCM_TOKEN] = token }
    }

    suspend fun saveThemeMode(theme: String) {
        context.dataStore.edit { it[THEME_MODE] = theme }
    }

    suspend fun saveStoreName(name: String) {
        context.dataStore.edit { it[STORE_NAME] = name }
    }

    suspend fun saveCustomUpiId(upi: String) {
        context.dataStore.edit { it[CUSTOM_UPI_ID] = upi }
    }

    suspend fun saveLastReadNotifId(id: Long) {
        context.dataStore.edit { it[LAST_READ_NOTIF_ID] = id }
    }

    /**
     * Removes the key instead of writing an empty value, so authToken emits null afterwards.
     */
    suspend fun clearAuthToken() {
        context.dataStore.edit { it.remove(AUTH_TOKEN) }
    }
}
