/*
 * Builds checkout start and checkout failure events from a ShopData, the offered in-app list
 * string and a trigger flag. Each constructor fills an insertion-ordered map with source first. It
 * then adds only the shop fields that are non-null and hands the map to AnalyticsEvent with
 * hasPushId set.
 */
package com.telvivo.m2.analytics.model

import com.telvivo.m2.model.items.ShopData

sealed class CheckoutEvents {
    class StartCheckout(
        shopData: ShopData,
        inApps: String,
        inAppId: String,
        hasTrigger: Boolean
    ) : AnalyticsEvent(
        "ss_checkout_start",
        linkedMapOf<String, Any>().apply {
            put("source", shopData.source.viewName)
            shopData.category?.let { put("editorCategory", it.categoryName) }
            shopData.tag?.let { put("editorTag", it) }
            /**
             * Tool names are joined with commas, so tools named a and b give editorTool "a,b"; an
             * empty list still adds the key, with an empty string.
             */
            shopData.tools?.let { tools -> put("editorTool", tools.joinToString(",") { it.toolName }) }
            /**
             * inAppId is non-null, so this key is always added, and it comes before ssType.
             */
            inAppId.let { put("inAppId", it) }
            shopData.ssType?.let { put("ssType", it) }
            /**
             * A null or empty sub-category list leaves editorSubCategory out entirely.
             */
            shopData.subCategories?.let { categories ->
                if (categories.isNotEmpty()) {
                    put("editorSubCategory", categories.joinToString(","))
                }
            }
            put("listInApps", inApps)
        }.toMap(),
        hasPushId = true,
        hasTrigger = hasTrigger
    )

    class FailCheckout(
        shopData: ShopData,
        inApps: String,
        failType: String,
        hasTrigger: Boolean
    ) : AnalyticsEvent(
        "ss_checkout_fail",
        linkedMapOf<String, Any>().apply {
            put("source", shopData.source.viewName)
            shopData.category?.let { put("editorCategory", it.categoryName) }
            shopData.tag?.let { put("editorTag", it) }
            shopData.tools?.let { tools -> put("editorTool", tools.joinToString(",") { it.toolName }) }
            shopData.ssType?.let { put("ssType", it) }
            shopData.subCategories?.let { categories ->
                if (categories.isNotEmpty()) {
                    put("editorSubCategory", categories.joinToString(","))
                }
            }
            put("listInApps", inApps)
            // The failure reason goes last, after listInApps.
            put("checkout_fail_type", failType)
        }.toMap(),
        hasPushId = true,
        hasTrigger = hasTrigger
    )
}
