/*
 * Builds the hair color category's tools, forty-three color types each with config values (0, 100,
 * 0) and a uiProgress of 100, and names the twenty-nine of them that are premium. The list is
 * built once on first read and then handed out as the same objects, while the premium set is a
 * plain eager value used for membership, so its order need not match the list's.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Repeated reads return the same list and the same MutableTool instances, so whatever state those
 * instances hold is shared by every reader.
 */
val hairColorEditorToolsConfig by lazy {
    // List order sets tool order: the first fifteen types, apart from RED_JUST_RED, are the ones
    // absent from the premium set, and every type from EXOTIC_TOXIC_RED onward is in it.
    listOf(
        EditorToolTypes.HAIR_COLOR_GRADIENT_BILL,
        EditorToolTypes.HAIR_COLOR_GRADIENT_RED_BLACK,
        EditorToolTypes.HAIR_COLOR_GRADIENT_GREY_OMBRE,
        EditorToolTypes.HAIR_COLOR_BLOND_BLOND,
        EditorToolTypes.HAIR_COLOR_BLOND_DIRTY,
        EditorToolTypes.HAIR_COLOR_BRUNETTE_BLACK,
        EditorToolTypes.HAIR_COLOR_BRUNETTE_BRUNETTE,
        EditorToolTypes.HAIR_COLOR_NATURAL_LIGHT_BROWN,
        EditorToolTypes.HAIR_COLOR_NATURAL_MID,
        EditorToolTypes.HAIR_COLOR_NATURAL_SUNSET,
        EditorToolTypes.HAIR_COLOR_RED_BLONDISH,
        EditorToolTypes.HAIR_COLOR_RED_CLASSIC,
        EditorToolTypes.HAIR_COLOR_RED_JUST_RED,
        EditorToolTypes.HAIR_COLOR_EXOTIC_RAINBOW,
        EditorToolTypes.HAIR_COLOR_EXOTIC_YELLOW,
        EditorToolTypes.HAIR_COLOR_EXOTIC_TOXIC_RED,
        EditorToolTypes.HAIR_COLOR_NATURAL_SPRING_BLOND,
        EditorToolTypes.HAIR_COLOR_NATURAL_WARM_BLONDE,
        EditorToolTypes.HAIR_COLOR_BRUNETTE_GRAY,
        EditorToolTypes.HAIR_COLOR_BRUNETTE_SILVER,
        EditorToolTypes.HAIR_COLOR_BLOND_HONEY,
        EditorToolTypes.HAIR_COLOR_BLOND_LIGHT,
        EditorToolTypes.HAIR_COLOR_BLOND_PLATINUM,
        EditorToolTypes.HAIR_COLOR_BLOND_STRAWBERRY,
        EditorToolTypes.HAIR_COLOR_BRUNETTE_BRUNETTE_FROM_BLOND,
        EditorToolTypes.HAIR_COLOR_BRUNETTE_CHESTNUT,
        EditorToolTypes.HAIR_COLOR_BRUNETTE_DARKER,
        EditorToolTypes.HAIR_COLOR_RED_LIGHT,
        EditorToolTypes.HAIR_COLOR_RED_RED,
        EditorToolTypes.HAIR_COLOR_RED_REDHEAD,
        EditorToolTypes.HAIR_COLOR_GRADIENT_FAIRY,
        EditorToolTypes.HAIR_COLOR_GRADIENT_LEGIT,
        EditorToolTypes.HAIR_COLOR_GRADIENT_NORDIC,
        EditorToolTypes.HAIR_COLOR_GRADIENT_PARDON,
        EditorToolTypes.HAIR_COLOR_GRADIENT_RED_ROOTS,
        EditorToolTypes.HAIR_COLOR_GRADIENT_TAIL,
        EditorToolTypes.HAIR_COLOR_GRADIENT_WIG,
        EditorToolTypes.HAIR_COLOR_GRADIENT_LILAC,
        EditorToolTypes.HAIR_COLOR_EXOTIC_GREEN,
        EditorToolTypes.HAIR_COLOR_EXOTIC_INDIGO,
        EditorToolTypes.HAIR_COLOR_EXOTIC_PINK,
        EditorToolTypes.HAIR_COLOR_EXOTIC_TEAL,
        EditorToolTypes.HAIR_COLOR_EXOTIC_VIOLET
    ).map {
        // Unlike the eye tools, which pass 50, these tools pass a uiProgress of 100; a fresh
        // EditorToolConfig is made for each of the forty-three tools.
        EditorTool.MutableTool(
            category = EditorCategoryTypes.HAIR_COLOR,
            type = it,
            config = EditorToolConfig(0, 100, 0),
            uiProgress = 100
        )
    }
}

/**
 * Every entry also appears in the list above, so the set holds twenty-nine of the forty-three
 * types. A type added to the list stays out of premium unless it is added here too, and
 * RED_JUST_RED is premium although the list places it among the earlier entries that are not.
 */
val hairColorEditorPremiumTools = setOf(
    EditorToolTypes.HAIR_COLOR_EXOTIC_TOXIC_RED,
    EditorToolTypes.HAIR_COLOR_NATURAL_SPRING_BLOND,
    EditorToolTypes.HAIR_COLOR_NATURAL_WARM_BLONDE,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_GRAY,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_SILVER,
    EditorToolTypes.HAIR_COLOR_BLOND_HONEY,
    EditorToolTypes.HAIR_COLOR_BLOND_LIGHT,
    EditorToolTypes.HAIR_COLOR_BLOND_PLATINUM,
    EditorToolTypes.HAIR_COLOR_BLOND_STRAWBERRY,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_BRUNETTE_FROM_BLOND,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_CHESTNUT,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_DARKER,
    EditorToolTypes.HAIR_COLOR_RED_LIGHT,
    EditorToolTypes.HAIR_COLOR_RED_RED,
    EditorToolTypes.HAIR_COLOR_RED_JUST_RED,
    EditorToolTypes.HAIR_COLOR_RED_REDHEAD,
    EditorToolTypes.HAIR_COLOR_GRADIENT_TAIL,
    EditorToolTypes.HAIR_COLOR_GRADIENT_WIG,
    EditorToolTypes.HAIR_COLOR_GRADIENT_NORDIC,
    EditorToolTypes.HAIR_COLOR_GRADIENT_PARDON,
    EditorToolTypes.HAIR_COLOR_GRADIENT_FAIRY,
    EditorToolTypes.HAIR_COLOR_GRADIENT_LEGIT,
    EditorToolTypes.HAIR_COLOR_GRADIENT_RED_ROOTS,
    EditorToolTypes.HAIR_COLOR_GRADIENT_LILAC,
    EditorToolTypes.HAIR_COLOR_EXOTIC_GREEN,
    EditorToolTypes.HAIR_COLOR_EXOTIC_INDIGO,
    EditorToolTypes.HAIR_COLOR_EXOTIC_PINK,
    EditorToolTypes.HAIR_COLOR_EXOTIC_TEAL,
    EditorToolTypes.HAIR_COLOR_EXOTIC_VIOLET
)
