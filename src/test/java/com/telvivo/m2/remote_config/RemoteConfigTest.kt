/*
 * Checks that RemoteConfig.create turns each bundled default JSON string into the config class its
 * RemoteConfigKeyType maps to. It also checks that the category names in those defaults all
 * convert to editor category types, and that empty or truncated input yields the defaults defined
 * in code.
 */
package com.telvivo.m2.remote_config

import com.google.gson.GsonBuilder
import com.telvivo.m2.core_common.model.toRemoteCategoryTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteConfigTest {
    private val gson = GsonBuilder().create()

    /**
     * Both price tiers' bundled defaults parse into the config of their key, and every category the
     * categories sequence and the popular tools name is a category the editor knows.
     */
    @Test
    fun bundledDefaultsParseIntoTheirConfigs() {
        for (defaults in listOf(RemoteConfigDefaults.defaultsLowPrice, RemoteConfigDefaults.defaultsHighPrice)) {
            RemoteConfigKeyType.entries.forEach { keyType ->
                val json = defaults[keyType.key] ?: return@forEach
                val klass = keyType.toRemoteConfigClass()
                // The key is the failure message, so a failing assertion names the config that did
                // not parse.
                assertTrue(keyType.key, klass.isInstance(RemoteConfig.create(gson, json, klass)))
            }
            val sequence = RemoteConfig.create(gson, defaults.getValue("categoriesSequence"), CategoriesSequenceConfig::class.java) as CategoriesSequenceConfig
            // Comparing as a list checks the order of the groups as well as their names.
            assertEquals(listOf("Face", "Retouch", "Body", "Hair", "Adjust", "Background"), sequence.categories.keys.toList())
            // If the converted list is shorter or longer than the names, some name was dropped or
            // added during conversion; the group name labels the failure.
            sequence.categories.forEach { (group, names) -> assertEquals(group, names.size, names.toRemoteCategoryTypes().size) }
            val popular = RemoteConfig.create(gson, defaults.getValue("PopularTools"), PopularToolsConfig::class.java) as PopularToolsConfig
            assertTrue(popular.isEnabled)
            assertEquals(popular.tools.size, popular.tools.toRemoteCategoryTypes().size)
        }
    }

    /** An empty or broken remote value gives the config's own defaults in the code. */
    @Test
    fun emptyOrBrokenValueGivesTheCodeDefaults() {
        val ads = RemoteConfig.create(gson, "", AdsInterstitialConfig::class.java) as AdsInterstitialConfig
        // The four fields are packed into one list so that a single comparison checks every code
        // default: 2, 5, 1 and listOf("RH3").
        assertEquals(listOf(2, 5, 1, listOf("RH3")), listOf(ads.enterEditor, ads.exitTool, ads.goShare, ads.subtoolsWithRewardedAd))
        // The JSON is cut off inside an array, so parsing cannot succeed.
        val sequence = RemoteConfig.create(gson, "{\"Face\": [", CategoriesSequenceConfig::class.java) as CategoriesSequenceConfig
        assertEquals(CategoriesSequenceConfig.DEFAULT, sequence.categories)
        val names = sequence.categories.values.flatten()
        // The fallback sequence's own names must also all convert to editor categories.
        assertEquals(names.size, names.toRemoteCategoryTypes().size)
        assertTrue((RemoteConfig.create(gson, "", ScreenshotBanConfig::class.java) as ScreenshotBanConfig).showBan)
    }
}
