/*
 * Lowercases each name and looks it up in RemoteCategoryTypes.mapName, skipping names with no
 * entry and keeping input order and duplicates.
 */
@file:JvmName("RemoteCategoryTypesKt")

package com.telvivo.m2.core_common.model

fun Iterable<String>.toRemoteCategoryTypes(): ArrayList<RemoteCategoryTypes> {
    val result = ArrayList<RemoteCategoryTypes>()

    this.forEach { name ->
        val effectName = name.lowercase()
        RemoteCategoryTypes.mapName[effectName]?.let { effectType ->
            result.add(effectType)
        }
    }

    return result
}
