/*
 * Supplies a new FirebaseTokenProvider on each initialize call, with no inputs.
 */
package com.telvivo.m2.di

import com.telvivo.m2.provider.FirebaseTokenProvider

class FirebaseTokenProviderInitializer {
    fun initialize() = FirebaseTokenProvider()
}
