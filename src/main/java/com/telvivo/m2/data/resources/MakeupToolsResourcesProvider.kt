package com.telvivo.m2.data.resources

import com.telvivo.m2.model.items.ToolGroupConfig

/**
 * Implements the function type, so callers get the groups by calling the object directly, as
 * MakeupToolsResourcesProvider().
 */
object MakeupToolsResourcesProvider : () -> Array<ToolGroupConfig<*>> {
    override operator fun invoke(): Array<ToolGroupConfig<*>> {
        // Builds a new array on each call, so changes a caller makes to it do not carry over to
        // later calls.
        return arrayOf<ToolGroupConfig<*>>(
            foundationGroup,
            contourGroup,
            lipsGroup,
            blushGroup,
            eyebrowsGroup,
            eyelashesGroup,
            eyeshadowGroup,
            eyelinerGroup
        )
    }
}
