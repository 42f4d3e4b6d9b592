/*
 * Returns twenty-five filter groups in one array, ordered as listed.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.model.items.ToolGroupConfig

internal object AllFilterGroups : () -> Array<ToolGroupConfig<*>> {
    /**
     * Each call builds a new array, so a caller may change it without affecting later calls; the
     * star projection lets groups of differing item types sit in one array.
     */
    override fun invoke(): Array<ToolGroupConfig<*>> = arrayOf(
        originalFilterGroup,
        springGroup,
        universalGroup,
        proGroup,
        selfieGroup,
        filmGroup,
        softSkinGroup,
        superSoftGroup,
        cinemaGroup,
        lightGroup,
        brightFilterGroup,
        minimalGroup,
        bwClassicGroup,
        coolGroup,
        deepGroup,
        moodGroup,
        lucidGroup,
        poshGroup,
        beautyFaceGroup,
        coolPortraitGroup,
        retroGroup,
        skinShadesGroup,
        kodacGroup,
        fujiGroup,
        newModernGroup,
    )
}
