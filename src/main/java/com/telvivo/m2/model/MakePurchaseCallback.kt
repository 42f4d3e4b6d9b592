/*
 * Wraps a success action in a function object, so invoking the callback simply runs that action.
 */
package com.telvivo.m2.model

class MakePurchaseCallback(val doOnSuccess: () -> Unit) : () -> Unit {
    override fun invoke() {
        doOnSuccess()
    }
}
