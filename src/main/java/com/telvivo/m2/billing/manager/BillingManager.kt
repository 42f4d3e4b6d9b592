package com.telvivo.m2.billing.manager

/**
 * Marker interface with no members; isNotPremium casts it to BillingManagerImpl.
 */
interface BillingManager
