/*
 * Holds one team summary: referral link and code, commission and deposit totals as strings, and
 * member counts as Ints. Levels b and c each carry today and yesterday counts, with a nested
 * PerformanceData and a Member list.
 */
package com.talvevo.app.data.model

data class TeamData(
    val referral_link: String,
    val referral_code: String,
    val my_total_commission: String,
    val commissions_yesterday: String,
    val commissions_today: String,
    val total_team_members: Int,
    val total_team_deposit: String,
    val level_b_today: Int,
    val level_b_yesterday: Int,
    val level_c_today: Int,
    val level_c_yesterday: Int,
    val level_b_commission: String,
    val level_b_deposit: String,
    val level_c_commission: String,
    val level_c_deposit: String,
    val performance: PerformanceData,
    val members: List<Member>
)
