/*
 * Pairs an Order with payment data as string keys mapped to string values.
 */
package com.talvevo.app.data.model

data class CreateOrderResponse(
    val order: Order,
    val payment_data: Map<String, String>
)
