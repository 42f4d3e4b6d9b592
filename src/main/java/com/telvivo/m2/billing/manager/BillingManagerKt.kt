/*
 * Returns the negation of the current value held by the premium StateFlow.
 */
@file:JvmName("BillingManagerKt")

package com.telvivo.m2.billing.manager

fun BillingManager.isNotPremium(): Boolean = !(this as BillingManagerImpl).isPremium().value
