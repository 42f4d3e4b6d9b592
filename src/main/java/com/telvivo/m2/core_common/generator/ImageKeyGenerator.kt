/*
 * Contract for producing string keys that identify images; implementations decide how keys are
 * formed.
 */
package com.telvivo.m2.core_common.generator

interface ImageKeyGenerator {
    fun generate(): String
}
