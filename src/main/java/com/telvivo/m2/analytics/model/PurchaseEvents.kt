/*
 * Builds shop screen events for view, cancel and purchase from a ShopData, the in-app list string
 * and a trigger flag. Each constructor fills an insertion-ordered map with source, then each
 * optional shop field only when it is non-null, then listInApps, and passes the map on with
 * hasPushId set. The three maps share the same keys, except that ShopPurchase also ends with
 * inAppId.
 */
package com.telvivo.m2.analytics.model

import com.telvivo.m2.model.items.ShopData

sealed class PurchaseEvents {
    class ShopView(
        shopData: ShopData,
        inApps: String,
        hasTrigger: Boolean
    ) : AnalyticsEvent(
        "ss_view",
        linkedMapOf<String, Any>().apply {
            /**
             * source is the only shop field read without a null check, so it is always the first
             * key.
             */
            put("source", shopData.source.viewName)
            shopData.category?.let { put("editorCategory", it.categoryName) }
            shopData.tag?.let { put("editorTag", it) }
            /**
             * For example, tools named crop and blur give editorTool "crop,blur"; an empty list
             * still adds the key as an empty string.
             */
            shopData.tools?.let { tools -> put("editorTool", tools.joinToString(",") { it.toolName }) }
            shopData.ssType?.let { put("ssType", it) }
            /**
             * A null or empty sub-category list leaves out editorSubCategory; two entries x and y
             * give "x,y".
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

    class ShopCancel(
        shopData: ShopData,
        inApps: String,
        hasTrigger: Boolean
    ) : AnalyticsEvent(
        "ss_cancel",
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
        }.toMap(),
        hasPushId = true,
        hasTrigger = hasTrigger
    )

    class ShopPurchase(
        shopData: ShopData,
        inApps: String,
        inAppId: String,
        hasTrigger: Boolean
    ) : AnalyticsEvent(
        "ss_purchase",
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
            // inAppId comes after listInApps here, unlike StartCheckout, where it comes before
            // ssType.
            put("inAppId", inAppId)
        }.toMap(),
        hasPushId = true,
        hasTrigger = hasTrigger
    )
}
