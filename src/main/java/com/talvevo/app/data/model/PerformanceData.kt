/*
 * Groups chart points into three separate series: day, week and month.
 */
package com.talvevo.app.data.model

data class PerformanceData(
    val day: List<ChartPoint>,
    val week: List<ChartPoint>,
    val month: List<ChartPoint>
)
