/*
 * Bundles a plan id and a payment method string for creating an order.
 */
package com.talvevo.app.data.model

data class CreateOrderRequest(
    val plan_id: Long,
    val payment_method: String
)
