/*
 * Builds, once at construction, a fixed map from each ProductConfigType to an ordered list of
 * product identifier strings, plus one flat list of identifiers. provideConfigs answers lookups
 * for a single type from the map, while provideAllConfigs hands back the flat list, which also
 * holds extra identifiers that belong to no type.
 */
package com.telvivo.m2.billing.provider

import com.telvivo.m2.billing.ProductConfigType

class ProductConfigsProviderImpl() : ProductConfigsProvider {
    /**
     * linkedMapOf keeps insertion order, so the flattening step below visits types in the order
     * they are registered here.
     */
    val configs = linkedMapOf<ProductConfigType, List<String>>()

    val allConfigs = arrayListOf<String>()

    init {
        configs[ProductConfigType.WELCOME_TOUR] = listOf(
            "com.telvivo.m2.wt1week3dtrial5_99",
            "com.telvivo.m2.wt1year3dtrial35_99",
            "com.telvivo.m2.wt1year29_99",
        )

        configs[ProductConfigType.BANNER] = listOf(
            "com.telvivo.m2.ss1month7dtrial5_99"
        )

        configs[ProductConfigType.SUBSCRIPTION] = listOf(
            "com.telvivo.m2.ss1year3dtrial35_99",
            "com.telvivo.m2.ss1year29_99",
            "com.telvivo.m2.ss1monthnotrial4_99"
        )

        configs[ProductConfigType.SETTINGS_BANNER] = listOf(
            "com.telvivo.m2.ss1year3dtrial35_99",
        )

        configs[ProductConfigType.SPECIAL_OFFER] = listOf(
            "com.telvivo.m2.ss1yearnotrial19_99",
            "com.telvivo.m2.ss1year3dtrial35_99",
        )

        configs[ProductConfigType.SCREENSHOT] = listOf(
            "com.telvivo.m2.ss1year3dtrial35_99",
        )

        // Every identifier is appended with no deduplication, so ss1year3dtrial35_99 is added four
        // times (subscription, settings banner, special offer, screenshot).
        configs.values.forEach { productConfigs ->
            productConfigs.forEach { productConfig ->
                allConfigs.add(productConfig)
            }
        }

        // These identifiers are reachable only through provideAllConfigs, never through a per-type
        // lookup.
        allConfigs.addAll(
            listOf(
                "com.telvivo.m2.ss1year3dtrial19_99",
                "com.telvivo.m2.ss1monthnotrial4_99",
                "com.telvivo.m2.ssonetimepurchase49_99",
                "com.telvivo.m2.wt1year3dtrial19_99",
                "com.telvivo.m2.wt1monthnotrial4_99",
                "com.telvivo.m2.wtonetimepurchase49_99"
            )
        )
    }

    override fun provideConfigs(type: ProductConfigType): List<String> {
        // A type with no registered list yields an empty list, not null.
        return configs[type] ?: emptyList()
    }

    override fun provideAllConfigs(): ArrayList<String> {
        // Returns the field's own mutable list, so any caller change is seen by later calls.
        return allConfigs
    }
}
