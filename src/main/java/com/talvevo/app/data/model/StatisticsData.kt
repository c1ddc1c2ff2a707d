/*
 * Holds one statistics snapshot as plain values: amounts, rates and status are strings, except
 * usdt_rate, a Double, and in_process_orders, an Int.
 */
package com.talvevo.app.data.model

data class StatisticsData(
    val balance: String,
    val sell: String,
    val deposit: String,
    val commission: String,
    val usdt_rate: Double,
    val in_process_amount: String,
    val in_process_orders: Int,
    val commission_rate: String,
    val estimated_income: String,
    val selling_status: String,
    val date: String
)
