/*
 * Declares one release() call that takes no arguments and returns nothing.
 */
package com.telvivo.m2.core_utils

interface Releasable {
    fun release()
}
