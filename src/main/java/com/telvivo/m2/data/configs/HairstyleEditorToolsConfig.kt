/*
 * Builds the hairstyle category's tool list and its premium set. The list is built lazily and
 * holds thirty-one MutableTool entries, one per hairstyle type, in the order written. Each entry
 * has the same EditorToolConfig(0, 100, 0) and a value of 0. The premium set names the same
 * thirty-one types, so every hairstyle tool in the list is premium.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The list is built on first read and then cached by lazy, which by default synchronizes that
 * first build across threads. Later reads return the same list and the same tool objects, so any
 * state held in those objects is shared by every reader.
 */
val hairstyleEditorToolsConfig
    by lazy {
        // The order here becomes the order of the resulting list, since map keeps it. A new
        // hairstyle goes here and, to stay premium like the rest, also into the set below.
        listOf(
            EditorToolTypes.HAIRSTYLE_AYLA_HS1,
            EditorToolTypes.HAIRSTYLE_KIRSTEN_HS2,
            EditorToolTypes.HAIRSTYLE_DAKOTA_HS3,
            EditorToolTypes.HAIRSTYLE_MADELAINE_HS4,
            EditorToolTypes.HAIRSTYLE_MICHELLE_HS5,
            EditorToolTypes.HAIRSTYLE_MARGOT_HS6,
            EditorToolTypes.HAIRSTYLE_LUCY_HS7,
            EditorToolTypes.HAIRSTYLE_EMILY_HS8,
            EditorToolTypes.HAIRSTYLE_MILA_HS9,
            EditorToolTypes.HAIRSTYLE_NATALIE_HS10,
            EditorToolTypes.HAIRSTYLE_NAOMI_HS11,
            EditorToolTypes.HAIRSTYLE_ZOE_HS12,
            EditorToolTypes.HAIRSTYLE_TRACY_HS13,
            EditorToolTypes.HAIRSTYLE_LILI_HS14,
            EditorToolTypes.HAIRSTYLE_AMANDA_HS15,
            EditorToolTypes.HAIRSTYLE_BLAKE_HS16,
            EditorToolTypes.HAIRSTYLE_KIM_HS17,
            EditorToolTypes.HAIRSTYLE_SELENA_HS18,
            EditorToolTypes.HAIRSTYLE_HOLLY_HS19,
            EditorToolTypes.HAIRSTYLE_JOLIE_HS20,
            EditorToolTypes.HAIRSTYLE_JENNIFER_HS21,
            EditorToolTypes.HAIRSTYLE_CHLOE_HS22,
            EditorToolTypes.HAIRSTYLE_MEGAN_HS23,
            EditorToolTypes.HAIRSTYLE_ARIEL_HS24,
            EditorToolTypes.HAIRSTYLE_ELSA_HS25,
            EditorToolTypes.HAIRSTYLE_ROSIE_HS26,
            EditorToolTypes.HAIRSTYLE_EMMA_HS27,
            EditorToolTypes.HAIRSTYLE_CHARLIZE_HS28,
            EditorToolTypes.HAIRSTYLE_SCARLET_HS29,
            EditorToolTypes.HAIRSTYLE_GRACE_HS30,
            EditorToolTypes.HAIRSTYLE_GIGI_HS31,
        ).map {
            // Every hairstyle gets one setup: the HAIRSTYLE category, EditorToolConfig(0, 100, 0)
            // and a starting value of 0. Only toolId tells two entries apart.
            EditorTool.MutableTool(
                categoryId = EditorCategoryTypes.HAIRSTYLE,
                toolId = it,
                config = EditorToolConfig(0, 100, 0),
                value = 0
            )
        }
    }

/**
 * This set is built eagerly rather than lazily and holds exactly the thirty-one types in the list
 * above, so a membership check is true for every hairstyle tool. A type kept in the list but left
 * out of this set would be the only non-premium hairstyle.
 */
val hairstyleEditorPremiumTools = setOf(
    EditorToolTypes.HAIRSTYLE_AYLA_HS1,
    EditorToolTypes.HAIRSTYLE_KIRSTEN_HS2,
    EditorToolTypes.HAIRSTYLE_DAKOTA_HS3,
    EditorToolTypes.HAIRSTYLE_MADELAINE_HS4,
    EditorToolTypes.HAIRSTYLE_MICHELLE_HS5,
    EditorToolTypes.HAIRSTYLE_MARGOT_HS6,
    EditorToolTypes.HAIRSTYLE_LUCY_HS7,
    EditorToolTypes.HAIRSTYLE_EMILY_HS8,
    EditorToolTypes.HAIRSTYLE_MILA_HS9,
    EditorToolTypes.HAIRSTYLE_NATALIE_HS10,
    EditorToolTypes.HAIRSTYLE_NAOMI_HS11,
    EditorToolTypes.HAIRSTYLE_ZOE_HS12,
    EditorToolTypes.HAIRSTYLE_TRACY_HS13,
    EditorToolTypes.HAIRSTYLE_LILI_HS14,
    EditorToolTypes.HAIRSTYLE_AMANDA_HS15,
    EditorToolTypes.HAIRSTYLE_BLAKE_HS16,
    EditorToolTypes.HAIRSTYLE_KIM_HS17,
    EditorToolTypes.HAIRSTYLE_SELENA_HS18,
    EditorToolTypes.HAIRSTYLE_HOLLY_HS19,
    EditorToolTypes.HAIRSTYLE_JOLIE_HS20,
    EditorToolTypes.HAIRSTYLE_JENNIFER_HS21,
    EditorToolTypes.HAIRSTYLE_CHLOE_HS22,
    EditorToolTypes.HAIRSTYLE_MEGAN_HS23,
    EditorToolTypes.HAIRSTYLE_ARIEL_HS24,
    EditorToolTypes.HAIRSTYLE_ELSA_HS25,
    EditorToolTypes.HAIRSTYLE_ROSIE_HS26,
    EditorToolTypes.HAIRSTYLE_EMMA_HS27,
    EditorToolTypes.HAIRSTYLE_CHARLIZE_HS28,
    EditorToolTypes.HAIRSTYLE_SCARLET_HS29,
    EditorToolTypes.HAIRSTYLE_GRACE_HS30,
    EditorToolTypes.HAIRSTYLE_GIGI_HS31,
)
