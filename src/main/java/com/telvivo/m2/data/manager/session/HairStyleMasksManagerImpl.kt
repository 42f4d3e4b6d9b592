/*
 * Holds the editing state for hairstyle masks, which callers read and change directly through
 * public fields. One MaskData is kept per HairstyleMaskType, along with the active type and the
 * last changed type. The tool types are split into fixed groups in read-only lists. No method in
 * the class ties the lists to the masks, so any pairing of a tool with a mask type is made outside
 * this class.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType

class HairStyleMasksManagerImpl {
    var activeMaskType: HairstyleMaskType = HairstyleMaskType.WIDE_MASK

    /**
     * associateWith runs the lambda once for each enum entry. Every mask type therefore starts
     * with its own 1×1 ARGB_8888 placeholder bitmap, and a lookup by any entry finds a value until
     * a caller removes it.
     */
    val masks: MutableMap<HairstyleMaskType, MaskData> =
        HairstyleMaskType.entries.associateWith { MaskData(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }.toMutableMap()

    /**
     * Stays null until a caller records a change; nothing in this class sets it.
     */
    var lastChangedMaskType: HairstyleMaskType? = null

    /**
     * None of the six lists below shares an entry with another, so a tool type is in at most one
     * group.
     */
    val smallBeardTools =
        listOf(
            EditorToolTypes.HAIRSTYLE_OSCAR_HS51,
            EditorToolTypes.HAIRSTYLE_ROBERT_HS53,
            EditorToolTypes.HAIRSTYLE_ETHAN_HS54,
            EditorToolTypes.HAIRSTYLE_PIERCE_HS56,
            EditorToolTypes.HAIRSTYLE_RYAN_HS58,
        )

    val mediumBeardTools =
        listOf(
            EditorToolTypes.HAIRSTYLE_CHRIS_HS49,
            EditorToolTypes.HAIRSTYLE_BRADLEY_HS52,
            EditorToolTypes.HAIRSTYLE_DEREK_HS55,
        )

    val largeBeardTools =
        listOf(
            EditorToolTypes.HAIRSTYLE_JASON_HS50,
            EditorToolTypes.HAIRSTYLE_BURT_HS57,
            EditorToolTypes.HAIRSTYLE_TOM_HS59,
        )

    val maleTools =
        listOf(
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
        )

    val bangsTools =
        listOf(
            EditorToolTypes.HAIRSTYLE_CHARM_HS34,
            EditorToolTypes.HAIRSTYLE_TAYLOR_HS35,
            EditorToolTypes.HAIRSTYLE_KAIA_HS36,
            EditorToolTypes.HAIRSTYLE_MATHILDA_HS37,
            EditorToolTypes.HAIRSTYLE_LINDY_HS38,
        )

    /**
     * The only group here whose entries are not named after a style.
     */
    val hairEditTools =
        listOf(
            EditorToolTypes.HAIRSTYLE_STRAIGHTEN_HS60,
            EditorToolTypes.HAIRSTYLE_CURL_HS61,
        )
}
