/*
 * Defines the hairstyle choices the editor offers as a lazily built array of configs. Each config
 * pairs a label string, a preview PNG in the app assets and an EditorToolTypes value. The grouped
 * accessors wrap that array in a single ToolGroupConfig under the HairStyle label. The male and
 * female accessors forward to the general one, so all three yield the same content.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.HairstyleToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Built once on first read through lazy, whose default mode synchronizes that first build, then
 * cached for the process. The element type is nullable, yet every entry here is non-null; the
 * grouped accessor calls requireNoNulls, which throws IllegalArgumentException if a null ever
 * lands in this array, so entries must stay non-null.
 */
val hairstyleToolsResources: Array<HairstyleToolConfig?> by lazy {
    // Thirty-one entries, HS1 to HS31 in sequence, each asset file name matching the name in its
    // label resource. The group below keeps this order through toList, so inserting an entry
    // shifts the position of every later one. A new style takes a string resource, a PNG under
    // assets/hairstyle and an EditorToolTypes value.
    arrayOf(
            HairstyleToolConfig(R.string.Hairstyle_Ayla, "file:///android_asset/hairstyle/Ayla.png", EditorToolTypes.HAIRSTYLE_AYLA_HS1),
            HairstyleToolConfig(R.string.Hairstyle_Kirsten, "file:///android_asset/hairstyle/Kirsten.png", EditorToolTypes.HAIRSTYLE_KIRSTEN_HS2),
            HairstyleToolConfig(R.string.Hairstyle_Dakota, "file:///android_asset/hairstyle/Dakota.png", EditorToolTypes.HAIRSTYLE_DAKOTA_HS3),
            HairstyleToolConfig(R.string.Hairstyle_Madelaine, "file:///android_asset/hairstyle/Madelaine.png", EditorToolTypes.HAIRSTYLE_MADELAINE_HS4),
            HairstyleToolConfig(R.string.Hairstyle_Michelle, "file:///android_asset/hairstyle/Michelle.png", EditorToolTypes.HAIRSTYLE_MICHELLE_HS5),
            HairstyleToolConfig(R.string.Hairstyle_Margot, "file:///android_asset/hairstyle/Margot.png", EditorToolTypes.HAIRSTYLE_MARGOT_HS6),
            HairstyleToolConfig(R.string.Hairstyle_Lucy, "file:///android_asset/hairstyle/Lucy.png", EditorToolTypes.HAIRSTYLE_LUCY_HS7),
            HairstyleToolConfig(R.string.Hairstyle_Emily, "file:///android_asset/hairstyle/Emily.png", EditorToolTypes.HAIRSTYLE_EMILY_HS8),
            HairstyleToolConfig(R.string.Hairstyle_Mila, "file:///android_asset/hairstyle/Mila.png", EditorToolTypes.HAIRSTYLE_MILA_HS9),
            HairstyleToolConfig(R.string.Hairstyle_Natalie, "file:///android_asset/hairstyle/Natalie.png", EditorToolTypes.HAIRSTYLE_NATALIE_HS10),
            HairstyleToolConfig(R.string.Hairstyle_Naomi, "file:///android_asset/hairstyle/Naomi.png", EditorToolTypes.HAIRSTYLE_NAOMI_HS11),
            HairstyleToolConfig(R.string.Hairstyle_Zoe, "file:///android_asset/hairstyle/Zoe.png", EditorToolTypes.HAIRSTYLE_ZOE_HS12),
            HairstyleToolConfig(R.string.Hairstyle_Tracy, "file:///android_asset/hairstyle/Tracy.png", EditorToolTypes.HAIRSTYLE_TRACY_HS13),
            HairstyleToolConfig(R.string.Hairstyle_Lili, "file:///android_asset/hairstyle/Lili.png", EditorToolTypes.HAIRSTYLE_LILI_HS14),
            HairstyleToolConfig(R.string.Hairstyle_Amanda, "file:///android_asset/hairstyle/Amanda.png", EditorToolTypes.HAIRSTYLE_AMANDA_HS15),
            HairstyleToolConfig(R.string.Hairstyle_Blake, "file:///android_asset/hairstyle/Blake.png", EditorToolTypes.HAIRSTYLE_BLAKE_HS16),
            HairstyleToolConfig(R.string.Hairstyle_Kim, "file:///android_asset/hairstyle/Kim.png", EditorToolTypes.HAIRSTYLE_KIM_HS17),
            HairstyleToolConfig(R.string.Hairstyle_Selena, "file:///android_asset/hairstyle/Selena.png", EditorToolTypes.HAIRSTYLE_SELENA_HS18),
            HairstyleToolConfig(R.string.Hairstyle_Holly, "file:///android_asset/hairstyle/Holly.png", EditorToolTypes.HAIRSTYLE_HOLLY_HS19),
            HairstyleToolConfig(R.string.Hairstyle_Jolie, "file:///android_asset/hairstyle/Jolie.png", EditorToolTypes.HAIRSTYLE_JOLIE_HS20),
            HairstyleToolConfig(R.string.Hairstyle_Jennifer, "file:///android_asset/hairstyle/Jennifer.png", EditorToolTypes.HAIRSTYLE_JENNIFER_HS21),
            HairstyleToolConfig(R.string.Hairstyle_Chloe, "file:///android_asset/hairstyle/Chloe.png", EditorToolTypes.HAIRSTYLE_CHLOE_HS22),
            HairstyleToolConfig(R.string.Hairstyle_Megan, "file:///android_asset/hairstyle/Megan.png", EditorToolTypes.HAIRSTYLE_MEGAN_HS23),
            HairstyleToolConfig(R.string.Hairstyle_Ariel, "file:///android_asset/hairstyle/Ariel.png", EditorToolTypes.HAIRSTYLE_ARIEL_HS24),
            HairstyleToolConfig(R.string.Hairstyle_Elsa, "file:///android_asset/hairstyle/Elsa.png", EditorToolTypes.HAIRSTYLE_ELSA_HS25),
            HairstyleToolConfig(R.string.Hairstyle_Rosie, "file:///android_asset/hairstyle/Rosie.png", EditorToolTypes.HAIRSTYLE_ROSIE_HS26),
            HairstyleToolConfig(R.string.Hairstyle_Emma, "file:///android_asset/hairstyle/Emma.png", EditorToolTypes.HAIRSTYLE_EMMA_HS27),
            HairstyleToolConfig(R.string.Hairstyle_Charlize, "file:///android_asset/hairstyle/Charlize.png", EditorToolTypes.HAIRSTYLE_CHARLIZE_HS28),
            HairstyleToolConfig(R.string.Hairstyle_Scarlet, "file:///android_asset/hairstyle/Scarlet.png", EditorToolTypes.HAIRSTYLE_SCARLET_HS29),
            HairstyleToolConfig(R.string.Hairstyle_Grace, "file:///android_asset/hairstyle/Grace.png", EditorToolTypes.HAIRSTYLE_GRACE_HS30),
            HairstyleToolConfig(R.string.Hairstyle_Gigi, "file:///android_asset/hairstyle/Gigi.png", EditorToolTypes.HAIRSTYLE_GIGI_HS31)
    )
}

/**
 * The program's grouped lists: the styles above as one group. No male or female list stands in the
 * tree, so every gender gets this one.
 */
val generalHairstyleToolsResources: Array<ToolGroupConfig<HairstyleToolConfig>>
    get() = arrayOf(ToolGroupConfig(R.string.HairStyle, hairstyleToolsResources.requireNoNulls().toList()))
/**
 * A custom getter over another custom getter: every read runs requireNoNulls and toList again and
 * returns a new array and list. Two reads are equal in content but never the same instance, so
 * identity checks across reads fail.
 */
val maleHairstyleToolsResources get() = generalHairstyleToolsResources
/**
 * Same forwarding as the male accessor, so the male and female lists never differ; giving either
 * its own content means replacing this getter.
 */
val femaleHairstyleToolsResources get() = generalHairstyleToolsResources
