package com.telvivo.m2.billing.provider

interface ProductConfigsProvider {
    /**
     * Every config comes back as a plain string; an empty list means none.
     */
    fun provideAllConfigs(): List<String>
}
