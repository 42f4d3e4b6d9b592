/*
 * Single-method callback that can be written as a lambda.
 */
package com.telvivo.m2.advertisement

fun interface AdsListener {
    fun onClosed()
}
