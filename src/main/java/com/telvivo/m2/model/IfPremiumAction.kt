/*
 * Wraps a callback as a Function0; each invoke runs it once.
 */
package com.telvivo.m2.model

class IfPremiumAction(private val ifPremium: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        ifPremium()
    }
}
