/*
 * Describes the hairstyle editor's tools as data: a lazily built list of two ToolConfig groups,
 * and an eagerly built set of EditorToolTypes values. The MODELS group holds 59 ModelEditorTool
 * entries, hs1 to hs59. The EFFECTS group holds two ValueEditorTool entries, hs60 and hs61. The
 * premium set names all 61 of those types, so every tool in the list is also in the set. Only
 * manual editing keeps the list and the set in step: a tool added to one is not added to the
 * other, and nothing here checks that they agree.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The list is built once, on first read, and the same List instance is returned after that.
 * Kotlin's default lazy is synchronized, so two threads reading it for the first time at once
 * still run the block only once. Groups come in the order MODELS then EFFECTS, and tools keep the
 * order they are written in, so hs1 is first and hs61 is last. Each ModelEditorTool takes its type
 * and two drawable ids by position, and both resource names carry the type's HS number: hs7, for
 * example, pairs odered_thumb_hs7 with hs7.
 */
val hairstyleEditorToolsConfig by lazy {
    // listOf returns a read-only List, so groups cannot be added at run time; changing the tool
    // set means editing the entries below. Both drawable arguments are Int resource ids, so
    // swapping the thumbnail and the second drawable in any entry still compiles. The two EFFECTS
    // entries pass defaultValue = 0f by name, and each uses its own straighten or curl drawables
    // instead of a numbered pair. A new group goes inside this call, and the trailing comma after
    // the last ToolConfig is legal.
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.MODELS,
            tools = listOf(
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_AYLA_HS1, R.drawable.odered_thumb_hs1, R.drawable.hs1),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_KIRSTEN_HS2, R.drawable.odered_thumb_hs2, R.drawable.hs2),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_DAKOTA_HS3, R.drawable.odered_thumb_hs3, R.drawable.hs3),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_MADELAINE_HS4, R.drawable.odered_thumb_hs4, R.drawable.hs4),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_MICHELLE_HS5, R.drawable.odered_thumb_hs5, R.drawable.hs5),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_MARGOT_HS6, R.drawable.odered_thumb_hs6, R.drawable.hs6),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_LUCY_HS7, R.drawable.odered_thumb_hs7, R.drawable.hs7),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_EMILY_HS8, R.drawable.odered_thumb_hs8, R.drawable.hs8),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_MILA_HS9, R.drawable.odered_thumb_hs9, R.drawable.hs9),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_NATALIE_HS10, R.drawable.odered_thumb_hs10, R.drawable.hs10),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_NAOMI_HS11, R.drawable.odered_thumb_hs11, R.drawable.hs11),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ZOE_HS12, R.drawable.odered_thumb_hs12, R.drawable.hs12),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_TRACY_HS13, R.drawable.odered_thumb_hs13, R.drawable.hs13),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_LILI_HS14, R.drawable.odered_thumb_hs14, R.drawable.hs14),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_AMANDA_HS15, R.drawable.odered_thumb_hs15, R.drawable.hs15),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_BLAKE_HS16, R.drawable.odered_thumb_hs16, R.drawable.hs16),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_KIM_HS17, R.drawable.odered_thumb_hs17, R.drawable.hs17),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_SELENA_HS18, R.drawable.odered_thumb_hs18, R.drawable.hs18),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_HOLLY_HS19, R.drawable.odered_thumb_hs19, R.drawable.hs19),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_JOLIE_HS20, R.drawable.odered_thumb_hs20, R.drawable.hs20),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_JENNIFER_HS21, R.drawable.odered_thumb_hs21, R.drawable.hs21),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_CHLOE_HS22, R.drawable.odered_thumb_hs22, R.drawable.hs22),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_MEGAN_HS23, R.drawable.odered_thumb_hs23, R.drawable.hs23),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ARIEL_HS24, R.drawable.odered_thumb_hs24, R.drawable.hs24),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ELSA_HS25, R.drawable.odered_thumb_hs25, R.drawable.hs25),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ROSIE_HS26, R.drawable.odered_thumb_hs26, R.drawable.hs26),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_EMMA_HS27, R.drawable.odered_thumb_hs27, R.drawable.hs27),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_CHARLIZE_HS28, R.drawable.odered_thumb_hs28, R.drawable.hs28),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_SCARLET_HS29, R.drawable.odered_thumb_hs29, R.drawable.hs29),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_GRACE_HS30, R.drawable.odered_thumb_hs30, R.drawable.hs30),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_GIGI_HS31, R.drawable.odered_thumb_hs31, R.drawable.hs31),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_NATURAL_HS32, R.drawable.odered_thumb_hs32, R.drawable.hs32),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_EXTREME_HS33, R.drawable.odered_thumb_hs33, R.drawable.hs33),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_CHARM_HS34, R.drawable.odered_thumb_hs34, R.drawable.hs34),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_TAYLOR_HS35, R.drawable.odered_thumb_hs35, R.drawable.hs35),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_KAIA_HS36, R.drawable.odered_thumb_hs36, R.drawable.hs36),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_MATHILDA_HS37, R.drawable.odered_thumb_hs37, R.drawable.hs37),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_LINDY_HS38, R.drawable.odered_thumb_hs38, R.drawable.hs38),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ASHTON_HS39, R.drawable.odered_thumb_hs39, R.drawable.hs39),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_JAKE_HS40, R.drawable.odered_thumb_hs40, R.drawable.hs40),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ZAC_HS41, R.drawable.odered_thumb_hs41, R.drawable.hs41),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ADAM_HS42, R.drawable.odered_thumb_hs42, R.drawable.hs42),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_JUSTIN_HS43, R.drawable.odered_thumb_hs43, R.drawable.hs43),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_HENRY_HS44, R.drawable.odered_thumb_hs44, R.drawable.hs44),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_LEONARDO_HS45, R.drawable.odered_thumb_hs45, R.drawable.hs45),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_JARED_HS46, R.drawable.odered_thumb_hs46, R.drawable.hs46),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_KIT_HS47, R.drawable.odered_thumb_hs47, R.drawable.hs47),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_BRUCE_HS48, R.drawable.odered_thumb_hs48, R.drawable.hs48),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_CHRIS_HS49, R.drawable.odered_thumb_hs49, R.drawable.hs49),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_JASON_HS50, R.drawable.odered_thumb_hs50, R.drawable.hs50),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_OSCAR_HS51, R.drawable.odered_thumb_hs51, R.drawable.hs51),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_BRADLEY_HS52, R.drawable.odered_thumb_hs52, R.drawable.hs52),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ROBERT_HS53, R.drawable.odered_thumb_hs53, R.drawable.hs53),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_ETHAN_HS54, R.drawable.odered_thumb_hs54, R.drawable.hs54),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_DEREK_HS55, R.drawable.odered_thumb_hs55, R.drawable.hs55),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_PIERCE_HS56, R.drawable.odered_thumb_hs56, R.drawable.hs56),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_BURT_HS57, R.drawable.odered_thumb_hs57, R.drawable.hs57),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_RYAN_HS58, R.drawable.odered_thumb_hs58, R.drawable.hs58),
                ModelEditorTool(EditorToolTypes.HAIRSTYLE_TOM_HS59, R.drawable.odered_thumb_hs59, R.drawable.hs59),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.EFFECTS,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.HAIRSTYLE_STRAIGHTEN_HS60, R.drawable.straighten_thumb_hs, R.drawable.straighten_icon, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.HAIRSTYLE_CURL_HS61, R.drawable.curl_thumb_hs, R.drawable.curl_icon, defaultValue = 0f),
            )
        ),

        )
}

/**
 * The set is built eagerly, not behind lazy, and holds 61 entries: hs1 to hs59 from MODELS, plus
 * hs60 and hs61 from EFFECTS. setOf keeps insertion order and silently drops a repeated entry, so
 * a duplicate raises no error and leaves the size at 61. Membership is decided by equality of
 * EditorToolTypes values, so a tool is a member only if its exact type appears here. A type
 * renamed or added in the list without the same change here falls outside the set, and nothing at
 * compile time reports the mismatch.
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
    EditorToolTypes.HAIRSTYLE_NATURAL_HS32,
    EditorToolTypes.HAIRSTYLE_EXTREME_HS33,
    EditorToolTypes.HAIRSTYLE_CHARM_HS34,
    EditorToolTypes.HAIRSTYLE_TAYLOR_HS35,
    EditorToolTypes.HAIRSTYLE_KAIA_HS36,
    EditorToolTypes.HAIRSTYLE_MATHILDA_HS37,
    EditorToolTypes.HAIRSTYLE_LINDY_HS38,
    EditorToolTypes.HAIRSTYLE_ASHTON_HS39,
    EditorToolTypes.HAIRSTYLE_JAKE_HS40,
    EditorToolTypes.HAIRSTYLE_ZAC_HS41,
    EditorToolTypes.HAIRSTYLE_ADAM_HS42,
    EditorToolTypes.HAIRSTYLE_JUSTIN_HS43,
    EditorToolTypes.HAIRSTYLE_HENRY_HS44,
    EditorToolTypes.HAIRSTYLE_LEONARDO_HS45,
    EditorToolTypes.HAIRSTYLE_JARED_HS46,
    EditorToolTypes.HAIRSTYLE_KIT_HS47,
    EditorToolTypes.HAIRSTYLE_BRUCE_HS48,
    EditorToolTypes.HAIRSTYLE_CHRIS_HS49,
    EditorToolTypes.HAIRSTYLE_JASON_HS50,
    EditorToolTypes.HAIRSTYLE_OSCAR_HS51,
    EditorToolTypes.HAIRSTYLE_BRADLEY_HS52,
    EditorToolTypes.HAIRSTYLE_ROBERT_HS53,
    EditorToolTypes.HAIRSTYLE_ETHAN_HS54,
    EditorToolTypes.HAIRSTYLE_DEREK_HS55,
    EditorToolTypes.HAIRSTYLE_PIERCE_HS56,
    EditorToolTypes.HAIRSTYLE_BURT_HS57,
    EditorToolTypes.HAIRSTYLE_RYAN_HS58,
    EditorToolTypes.HAIRSTYLE_TOM_HS59,
    EditorToolTypes.HAIRSTYLE_STRAIGHTEN_HS60,
    EditorToolTypes.HAIRSTYLE_CURL_HS61,
)
