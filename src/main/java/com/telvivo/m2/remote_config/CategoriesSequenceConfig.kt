/*
 * Holds the editor's category groups as an ordered map from group name to category name strings.
 * RemoteConfig.create parses the remote JSON straight into this map rather than into named fields,
 * so the JSON must be a bare object of group names mapped to arrays. If parsing fails, the
 * no-argument constructor falls back to DEFAULT.
 */
package com.telvivo.m2.remote_config

import com.telvivo.m2.core_common.model.RemoteCategoryTypes

/**
 * LinkedHashMap keeps insertion order, so groups come out in the order the JSON or DEFAULT lists
 * them.
 */
data class CategoriesSequenceConfig(
    val categories: LinkedHashMap<String, List<String>> = DEFAULT
) : RemoteConfig() {

    companion object {
        @JvmField
        val DEFAULT = linkedMapOf(
            "Face" to listOf(
                RemoteCategoryTypes.SCULPT,
                RemoteCategoryTypes.BEAUTIFY,
                RemoteCategoryTypes.SKIN,
                RemoteCategoryTypes.FIX,
                RemoteCategoryTypes.AI_BEAUTY,
                RemoteCategoryTypes.MAKEUP,
                RemoteCategoryTypes.EYES,
            ).map { it.categoryName },
            "Retouch" to listOf(
                RemoteCategoryTypes.RETOUCH,
                RemoteCategoryTypes.RESHAPE,
                RemoteCategoryTypes.AI_REMOVE,
            ).map { it.categoryName },
            "Body" to listOf(
                RemoteCategoryTypes.SHAPE,
                RemoteCategoryTypes.MUSCLES,
                RemoteCategoryTypes.SKIN,
                RemoteCategoryTypes.RESHAPE,
            ).map { it.categoryName },
            "Hair" to listOf(
                RemoteCategoryTypes.HAIRSTYLE,
                RemoteCategoryTypes.HAIR_COLOR
            ).map { it.categoryName },
            "Adjust" to listOf(
                RemoteCategoryTypes.ADJUST,
                RemoteCategoryTypes.FILTERS,
                RemoteCategoryTypes.UNCROP,
            ).map { it.categoryName },
            "Background" to listOf(
                RemoteCategoryTypes.BACKGROUND,
                RemoteCategoryTypes.AI_REMOVE,
            ).map { it.categoryName },
        )
    }

}
