/*
 * Wraps a callback as a function object whose invoke simply runs it.
 */
package com.telvivo.m2.model

class PremiumPurchaseAction(
    private val ifPremium: () -> Unit
) : () -> Unit {
    override fun invoke() {
        ifPremium()
    }
}
