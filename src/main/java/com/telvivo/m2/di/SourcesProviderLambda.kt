package com.telvivo.m2.di

import com.telvivo.m2.rendering.provider.SourcesProviderImpl
import com.moloco.sdk.internal.services.events.c
import com.moloco.sdk.internal.services.events.d

/**
 * Captures no value; classId 0 returns the SourcesProviderImpl object itself, so every call yields
 * the same instance.
 */
class SourcesProviderLambda(private val classId: Int) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke() =
        when (classId) {
            0 -> SourcesProviderImpl
            else -> c().apply { a = d.a }
        }
}
