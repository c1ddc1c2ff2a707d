/*
 * Pairs a text label with a numeric value for one chart point.
 */
package com.talvevo.app.data.model

data class ChartPoint(val label: String, val value: Double)
