/*
 * Default configuration values held as static data: two maps from a config key to a JSON text
 * value, a list of two-letter country codes, and two BufferInitializer objects handed to
 * LazyValue.of. Both maps carry the same 17 keys in the same order. They differ only in the
 * identifier lists and focus values inside SS_JSON, WT_JSON, SpecialOffer and
 * Screenshot_popup_JSON. Everything is created once during class initialization, in declaration
 * order, and the JSON is kept as plain strings that nothing here parses.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Abstract and holding only static members, so its data is read through the static fields rather
 * than through an instance.
 */
public abstract class RemoteConfigDefaults {

    /**
     * Twelve distinct two-letter codes, all lowercase, in a fixed order from us to gb.
     */
    public static final String[] supportedCountries = new String[]{"us", "es", "it", "au", "be", "ca", "fr", "de", "nl", "se", "ch", "gb"};
    /**
     * Built during class initialization, before the static block and both maps; each deferred
     * field wraps its own new BufferInitializer, here with argument 0 and below with 1.
     */
    public static final BufferInitializer2 primaryDeferred = LazyValue.of(new BufferInitializer(0));

    public static final BufferInitializer2 secondaryDeferred = LazyValue.of(new BufferInitializer(1));

    static {
        // Touches OfferType before the maps are built; the value is not used.
        OfferType specialOffer = OfferType.SPECIAL_OFFER;
    }

    /**
     * Built with Kotlin mapOf over Pair entries, which keeps insertion order and lets a later
     * duplicate key replace an earlier one; the 17 keys here are all distinct. Values come in two
     * layouts, indented multi-line JSON and compact one-line JSON, which parse alike. In every
     * subscrData block the focus id also appears in that block's list, e.g. SpecialOffer focuses
     * the second of its two ids. categoriesSequence lists tools per group and repeats some across
     * groups, such as AIRemove under Retouch, AITools and Background; the tab before Muscles is
     * ordinary JSON whitespace.
     */
    public static final Map defaultConfigs = MapsKt.mapOf(
            new Pair("SS_JSON", "{\n  \"ssType\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial19_99\",\n      \"com.telvivo.m2.ss1yearnotrial19_99\",\n      \"com.telvivo.m2.ss1monthnotrial4_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial19_99\"\n  }\n}"),
            new Pair("WT_JSON", "{\n  \"ssType\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial19_99\",\n      \"com.telvivo.m2.ss1yearnotrial19_99\",\n      \"com.telvivo.m2.ss1monthnotrial4_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial19_99\"\n  }\n}"),
            new Pair("SpecialOffer", "{\n  \"types\": [3, 4, 5],\n  \"enableToShow\": 1,\n  \"minSSViewShown\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1yearnotrial19_99\",\n      \"com.telvivo.m2.so1yearnotrial10_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.so1yearnotrial10_99\"\n  }\n}"),
            new Pair("Screenshot_popup_JSON", "{\n  \"type\": 1,\n  \"enableToShow\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial19_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial19_99\"\n  }\n}"),
            new Pair("SS_POPUP_JSON", "{\n  \"type\": 1,\n  \"enableToShow\": 0\n}"),
            new Pair("categoriesSequence", "{\n  \"Face\": [\n    \"Sculpt\",\n    \"Beautify\",\n    \"Skin\",\n    \"Fix\",\n    \"AIBeauty\",\n    \"Makeup\",\n    \"Eyes\"\n  ],\n  \"Retouch\": [\n    \"Retouch\",\n    \"Reshape\",\n    \"AIRemove\"\n  ],\n  \"Body\": [\n    \"Shape\",\n\t\"Muscles\",\n    \"Skin\",\n    \"Reshape\"\n  ],\n  \"Hair\": [\n    \"Hairstyle\",\n    \"HairColor\"\n  ],\n  \"Adjust\": [\n    \"Adjust\",\n    \"Filters\",\n    \"Uncrop\"\n  ],\n  \"AITools\": [\n    \"AIRemove\",\n    \"Relight\",\n    \"AIPortraits\",\n    \"AIBeauty\",\n    \"Hairstyle\",\n    \"Uncrop\"\n  ],\n  \"Background\": [\n    \"AIRemove\",\n    \"Background\"\n  ]\n}"),
            new Pair("adsTriggers", "{\"enterEditor\":2,\"exitTool\":5,\"goShare\":1,\"subtoolsWithRewardedAd\":[\"RH3\"]}"),
            new Pair("adsStatus", "{\"enabled\":0}"),
            new Pair("PopularTools", "{\"enabled\":1,\"type\":1,\"tools\":[\"Sculpt\",\"Skin\",\"Fix\",\"Shape\"]}"),
            new Pair("maleChanges", "{\"enabled\":1}"),
            new Pair("SettingsBanner", "{\"enableToShow\":1}"),
            new Pair("saveToPhotos", "{\"enabled\":0}"),
            new Pair("WatermarkSettings", "{\"enabled\":1,\"type\":0}"),
            new Pair("WhatsNewSettings", "{\"enabled\":0,\"showSS\":1,\"type\":1}"),
            new Pair("Demographics_NN", "{\"enabled\":0}"),
            new Pair("aiGenerationsLimits", "{\"enabled\":0,\"muscles\":2,\"fix\":3,\"hairstyle\":5,\"aiBeauty\":3,\"aiPortraits\":2,\"relight\":2}"),
            new Pair("wtOnboarding", "{\"enabled\":1,\"mode\":\"wt1\"}")
    );

    /**
     * Matches defaultConfigs entry for entry apart from the four subscrData blocks, where other
     * ids are listed and focused. Here too each focus id sits in its list, e.g.
     * Screenshot_popup_JSON lists a single id and focuses it. In both maps adsStatus,
     * saveToPhotos, WhatsNewSettings, Demographics_NN and aiGenerationsLimits have enabled set to
     * 0. aiGenerationsLimits keys its counts in camelCase (aiBeauty, muscles), while
     * categoriesSequence spells the same tools AIBeauty and Muscles, so the two do not match by
     * exact string.
     */
    public static final Map alternateConfigs = MapsKt.mapOf(
            new Pair("SS_JSON", "{\n  \"ssType\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial35_99\",\n      \"com.telvivo.m2.ss1year29_99\",\n      \"com.telvivo.m2.1monthnotrial7_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial35_99\"\n  }\n}"),
            new Pair("WT_JSON", "{\n  \"ssType\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial35_99\",\n      \"com.telvivo.m2.ss1year29_99\",\n      \"com.telvivo.m2.1monthnotrial7_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial35_99\"\n  }\n}"),
            new Pair("SpecialOffer", "{\n  \"types\": [3, 4, 5],\n  \"enableToShow\": 1,\n  \"minSSViewShown\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.1yearnotrial35_99\",\n      \"com.telvivo.m2.ss1yearnotrial19_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1yearnotrial19_99\"\n  }\n}"),
            new Pair("Screenshot_popup_JSON", "{\n  \"type\": 1,\n  \"enableToShow\": 1,\n  \"subscrData\": {\n    \"list\": [\n      \"com.telvivo.m2.ss1year3dtrial35_99\"\n    ],\n    \"focus\": \"com.telvivo.m2.ss1year3dtrial35_99\"\n  }\n}"),
            new Pair("SS_POPUP_JSON", "{\n  \"type\": 1,\n  \"enableToShow\": 0\n}"),
            new Pair("categoriesSequence", "{\n  \"Face\": [\n    \"Sculpt\",\n    \"Beautify\",\n    \"Skin\",\n    \"Fix\",\n    \"AIBeauty\",\n    \"Makeup\",\n    \"Eyes\"\n  ],\n  \"Retouch\": [\n    \"Retouch\",\n    \"Reshape\",\n    \"AIRemove\"\n  ],\n  \"Body\": [\n    \"Shape\",\n\t\"Muscles\",\n    \"Skin\",\n    \"Reshape\"\n  ],\n  \"Hair\": [\n    \"Hairstyle\",\n    \"HairColor\"\n  ],\n  \"Adjust\": [\n    \"Adjust\",\n    \"Filters\",\n    \"Uncrop\"\n  ],\n  \"AITools\": [\n    \"AIRemove\",\n    \"Relight\",\n    \"AIPortraits\",\n    \"AIBeauty\",\n    \"Hairstyle\",\n    \"Uncrop\"\n  ],\n  \"Background\": [\n    \"AIRemove\",\n    \"Background\"\n  ]\n}"),
            new Pair("adsTriggers", "{\"enterEditor\":2,\"exitTool\":5,\"goShare\":1,\"subtoolsWithRewardedAd\":[\"RH3\"]}"),
            new Pair("adsStatus", "{\"enabled\":0}"),
            new Pair("PopularTools", "{\"enabled\":1,\"type\":1,\"tools\":[\"Sculpt\",\"Skin\",\"Fix\",\"Shape\"]}"),
            new Pair("maleChanges", "{\"enabled\":1}"),
            new Pair("SettingsBanner", "{\"enableToShow\":1}"),
            new Pair("saveToPhotos", "{\"enabled\":0}"),
            new Pair("WatermarkSettings", "{\"enabled\":1,\"type\":0}"),
            new Pair("WhatsNewSettings", "{\"enabled\":0,\"showSS\":1,\"type\":1}"),
            new Pair("Demographics_NN", "{\"enabled\":0}"),
            new Pair("aiGenerationsLimits", "{\"enabled\":0,\"muscles\":2,\"fix\":3,\"hairstyle\":5,\"aiBeauty\":3,\"aiPortraits\":2,\"relight\":2}"),
            new Pair("wtOnboarding", "{\"enabled\":1,\"mode\":\"wt1\"}")
    );

}
