/*
 * Pairs an optional New offer with an optional Old offer, both null by default.
 */
package com.telvivo.m2.subscriptions

data class SpecialOfferSubscriptions(
    val newSubscription: SpecialOffer.New? = null,
    val oldSubscription: SpecialOffer.Old? = null
)
