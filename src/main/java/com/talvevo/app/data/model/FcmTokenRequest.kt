/*
 * Wraps a single FCM token string in its own request value.
 */
package com.talvevo.app.data.model

data class FcmTokenRequest(val fcm_token: String)
