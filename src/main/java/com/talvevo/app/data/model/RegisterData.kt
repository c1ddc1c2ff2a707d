/*
 * Wraps exactly one User value, with no other fields or defaults.
 */
package com.talvevo.app.data.model

data class RegisterData(
    val user: User
)
