/*
 * Supplies fallback remote-config values as JSON strings keyed by config name, in two price tiers
 * chosen by the device's default locale country. The country check against highPriceCountries
 * picks both the banner product ID and which of the two maps defaults returns. Both picks are
 * lazy, so they read the locale once, on first access, and keep that answer for the life of the
 * process. The two maps carry the same UI and ads settings and differ in subscription product IDs,
 * and only the high-price map has an SS_POPUP_JSON entry.
 */
package com.telvivo.m2.remote_config

import java.util.Locale

object RemoteConfigDefaults {
    /**
     * Entries are lowercase two-letter country codes because callers lowercase the locale's
     * country before the lookup, so an uppercase entry here would never match. The check is a
     * linear scan of the array.
     */
    val highPriceCountries = arrayOf("us", "es", "it", "au", "be", "ca", "fr", "de", "nl", "se", "ch", "gb")

    // Users in high-price countries get the higher-priced yearly trial plan
    val DEFAULT_BANNER_SUBSCRIPTION by lazy {
        // For example, a default locale with country "DE" becomes "de", is found, and yields the
        // 35_99 trial ID, while "PL" yields the 19_99 one. Because the value is lazy, a locale
        // change after the first read is not reflected.
        if (Locale.getDefault().country.lowercase() in highPriceCountries)
            "com.telvivo.m2.ss1year3dtrial35_99"
        else
            "com.telvivo.m2.ss1year3dtrial19_99"
    }

    /**
     * Lazy is required here: object properties initialise in declaration order, so an eager
     * initializer would read the two maps below before they are assigned and get null.
     */
    val defaults: Map<String, String> by lazy {
        if (Locale.getDefault().country.lowercase() in highPriceCountries)
            defaultsHighPrice
        else
            defaultsLowPrice
    }

    /**
     * Keys name configs and values are JSON text. In every populated subscrData, "focus" names one
     * of the IDs in its "list", such as ss1year3dtrial19_99 here.
     */
    val defaultsLowPrice: Map<String, String> = mapOf(
        Pair("SS_JSON", "{\n  \"ssType\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial19_99\",\n      \"com.telvivo.m2.ss1yearnotrial19_99\",\n      \"com.telvivo.m2.ss1monthnotrial4_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial19_99\"\n  }\n}"),
        Pair("WT_JSON", "{\n  \"ssType\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial19_99\",\n      \"com.telvivo.m2.ss1yearnotrial19_99\",\n      \"com.telvivo.m2.ss1monthnotrial4_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial19_99\"\n  }\n}"),
        Pair("SpecialOffer", "{\n  \"types\": [3, 4, 5],\n  \"enableToShow\": 1,\n  \"minSSViewShown\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1yearnotrial19_99\",\n      \"com.telvivo.m2.so1yearnotrial10_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.so1yearnotrial10_99\"\n  }\n}"),
        Pair("Screenshot_popup_JSON", "{\n  \"type\": 1,\n  \"enableToShow\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial19_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial19_99\"\n  }\n}"),
        Pair("categoriesSequence", "{\n  \"Face\": [\n    \"Sculpt\",\n    \"Beautify\",\n    \"Skin\",\n    \"Fix\",\n    \"AIBeauty\",\n    \"Makeup\",\n    \"Eyes\"\n  ],\n  \"Retouch\": [\n    \"Retouch\",\n    \"Reshape\",\n    \"AIRemove\"\n  ],\n  \"Body\": [\n    \"Shape\",\n\t\"Muscles\",\n    \"Skin\",\n    \"Reshape\"\n  ],\n  \"Hair\": [\n    \"Hairstyle\",\n    \"HairColor\"\n  ],\n  \"Adjust\": [\n    \"Adjust\",\n    \"Filters\",\n    \"Uncrop\"\n  ],\n  \"Background\": [\n    \"AIRemove\",\n    \"Background\"\n  ]\n}"),
        Pair("adsTriggers", "{\"enterEditor\":2,\"exitTool\":5,\"goShare\":1,\"subtoolsWithRewardedAd\":[\"RH3\"]}"),
        Pair("PopularTools", "{\"enabled\":1,\"tools\":[\"Sculpt\",\"Skin\",\"Fix\",\"Shape\"]}"),
        Pair("maleChanges", "{\"enabled\":1}"),
        Pair("SettingsBanner", "{\"enableToShow\":1}"),
        Pair("saveToPhotos", "{\"enabled\":0}"),
        Pair("WatermarkSettings", "{\"enabled\":1,\"type\":0}"),
        Pair("WhatsNewSettings", "{\"enabled\":0,\"showSS\":1,\"type\":1}"),
    )

    /**
     * Has the same keys as defaultsLowPrice plus SS_POPUP_JSON, whose popup is switched off with
     * an empty list, so a low-price device gets no default for that key from this object. Only the
     * product IDs in the subscription entries differ.
     */
    val defaultsHighPrice: Map<String, String> = mapOf(
        Pair("SS_JSON", "{\n  \"ssType\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial35_99\",\n      \"com.telvivo.m2.ss1year29_99\",\n      \"com.telvivo.m2.1monthnotrial7_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial35_99\"\n  }\n}"),
        Pair("WT_JSON", "{\n  \"ssType\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial35_99\",\n      \"com.telvivo.m2.ss1year29_99\",\n      \"com.telvivo.m2.1monthnotrial7_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial35_99\"\n  }\n}"),
        Pair("SpecialOffer", "{\n  \"types\": [3, 4, 5],\n  \"enableToShow\": 1,\n  \"minSSViewShown\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.1yearnotrial35_99\",\n      \"com.telvivo.m2.ss1yearnotrial19_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1yearnotrial19_99\"\n  }\n}"),
        Pair("Screenshot_popup_JSON", "{\n  \"type\": 1,\n  \"enableToShow\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial35_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial35_99\"\n  }\n}"),
        Pair("SS_POPUP_JSON", "{\n  \"type\": 1,\n  \"enableToShow\": 0,\n  \"subscrData\": {\n    \"list\": [],\n    \"focus\": \"\"\n  }\n}"),
        Pair("categoriesSequence", "{\n  \"Face\": [\n    \"Sculpt\",\n    \"Beautify\",\n    \"Skin\",\n    \"Fix\",\n    \"AIBeauty\",\n    \"Makeup\",\n    \"Eyes\"\n  ],\n  \"Retouch\": [\n    \"Retouch\",\n    \"Reshape\",\n    \"AIRemove\"\n  ],\n  \"Body\": [\n    \"Shape\",\n\t\"Muscles\",\n    \"Skin\",\n    \"Reshape\"\n  ],\n  \"Hair\": [\n    \"Hairstyle\",\n    \"HairColor\"\n  ],\n  \"Adjust\": [\n    \"Adjust\",\n    \"Filters\",\n    \"Uncrop\"\n  ],\n  \"Background\": [\n    \"AIRemove\",\n    \"Background\"\n  ]\n}"),
        Pair("adsTriggers", "{\"enterEditor\":2,\"exitTool\":5,\"goShare\":1,\"subtoolsWithRewardedAd\":[\"RH3\"]}"),
        Pair("PopularTools", "{\"enabled\":1,\"tools\":[\"Sculpt\",\"Skin\",\"Fix\",\"Shape\"]}"),
        Pair("maleChanges", "{\"enabled\":1}"),
        Pair("SettingsBanner", "{\"enableToShow\":1}"),
        Pair("saveToPhotos", "{\"enabled\":0}"),
        Pair("WatermarkSettings", "{\"enabled\":1,\"type\":0}"),
        Pair("WhatsNewSettings", "{\"enabled\":0,\"showSS\":1,\"type\":1}"),
    )
}
