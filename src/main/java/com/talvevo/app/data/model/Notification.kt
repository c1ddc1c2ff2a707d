/*
 * Holds one notification's id, title, body text and creation time as a string.
 */
package com.talvevo.app.data.model

data class Notification(
    val id: Long,
    val title: String,
    val content: String,
    val created_at: String
)
