/*
 * Produces image keys from the current wall-clock time in milliseconds, optionally with a suffix
 * appended.
 */
package com.telvivo.m2.core_common.generator

class DefaultImageKeyGenerator : ImageKeyGenerator {

    override fun generate(): String {
        return System.currentTimeMillis().toString()
    }

    fun generate(postfix: String): String {
        return System.currentTimeMillis().toString() + postfix
    }

}
