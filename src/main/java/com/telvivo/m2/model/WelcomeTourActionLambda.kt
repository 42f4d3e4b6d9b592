/*
 * Wraps a stored lambda as a no-argument action: a classId of 0 calls it with no arguments, and
 * any other value treats it as a one-String function and passes it a fixed address.
 */
package com.telvivo.m2.model

import kotlin.Unit

class WelcomeTourActionLambda(
    private val actionLambda: Function<*>,
    private val classId: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() = when (classId) {
        0 -> (actionLambda as (() -> Unit)).invoke()
        else -> (actionLambda as ((String) -> Unit)).invoke("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
    }
}
