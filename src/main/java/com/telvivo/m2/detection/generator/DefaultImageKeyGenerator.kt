/*
 * Builds each image key from the current wall-clock time in milliseconds, written as a decimal
 * string.
 */
package com.telvivo.m2.detection.generator

class DefaultImageKeyGenerator : ImageKeyGenerator {
    override fun generate(): String = "${System.currentTimeMillis()}"
}
