/*
 * Supplies product config strings for one ProductConfigType, or all configs at once.
 */
package com.telvivo.m2.billing.provider

import com.telvivo.m2.billing.ProductConfigType

interface ProductConfigsProvider {
    fun provideConfigs(type: ProductConfigType): List<String>

    fun provideAllConfigs(): List<String>
}
