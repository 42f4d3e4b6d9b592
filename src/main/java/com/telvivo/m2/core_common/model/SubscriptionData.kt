/*
 * Ties a product id to the end of its period, stored as a Long.
 */
package com.telvivo.m2.core_common.model

data class SubscriptionData(
    val productId: String,
    val endPeriodTime: Long
)
