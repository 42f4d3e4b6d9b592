/*
 * Holds optional new and old special offers; each defaults to null.
 */
package com.telvivo.m2.subscriptions

data class SpecialOfferScreenState(
    val newSubscription: SpecialOffer.New? = null,
    val oldSubscription: SpecialOffer.Old? = null
)
