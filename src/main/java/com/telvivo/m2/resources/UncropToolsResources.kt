/*
 * Lazily builds the single uncrop tool entry, whose UncropConfig gets MAX_IMAGE_SIZE twice and
 * FIXED upscaling; the default lazy mode locks the first access.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R

internal val uncropToolsResources by lazy {
    listOf(
        UncropToolConfig(
            UncropConfig(
                listOf(Constants.MediaConstants.MAX_IMAGE_SIZE, Constants.MediaConstants.MAX_IMAGE_SIZE),
                UpscaleMethod.FIXED,
                1f
            ),
            R.drawable.ic_tool_uncrop,
            R.string.uncrop,
            "uncrop",
            true
        )
    )
}
