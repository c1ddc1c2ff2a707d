/*
 * Holds app-wide settings as one immutable value: site name and logo, feature and bonus switches,
 * version and update flags, maintenance state, policy texts, commission and payment gateway
 * choices.
 */
package com.talvevo.app.data.model

/**
 * Only plan_filters has a default, so it alone can be left out when constructing, and it is then
 * null.
 */
data class AppConfig(
    val website_name: String,
    val website_logo: String?,
    val support_contact: String?,

    val feature_referrals: Boolean,
    val feature_rewards: Boolean,
    val welcome_bonus_enabled: Boolean,
    val daily_attendance_bonus_enabled: Boolean,

    val app_version: String,
    val app_update_url: String?,
    val app_force_update: Boolean,

    val maintenance_mode: Boolean,
    val maintenance_message: String?,

    val privacy_policy: String?,
    val about_us: String?,
    val terms_conditions: String?,

    val commission_percentage: Double,
    val default_gateway: String,
    val gateway_upi_qr_enabled: Boolean,
    val gateway_manual_qr_enabled: Boolean,

    val gateway_upi_qr_name: String?,

    val gateway_manual_qr_name: String?,
    val plan_filters: String? = null
)
