/*
 * Declares one no-argument method returning a string image key, leaving how keys are made to
 * implementations.
 */
package com.telvivo.m2.detection.generator

interface ImageKeyGenerator {
    fun generate(): String
}
