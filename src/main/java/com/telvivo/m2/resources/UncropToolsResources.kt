package com.telvivo.m2.resources

/**
 * Unlike the tooltip list, this uses the default synchronized lazy. The size list holds
 * MAX_IMAGE_SIZE twice.
 */
internal val uncropToolsResources by lazy {
    listOf(
        UncropToolConfig(
            UncropConfig(
                listOf(Constants.MediaConstants.MAX_IMAGE_SIZE, Constants.MediaConstants.MAX_IMAGE_SIZE),
                UpscaleMethod.FIXED,
                1f
            ),
            com.telvivo.m2.core_legacy_editor.R.drawable.ic_tool_uncrop,
            com.telvivo.m2.presentation.R.string.uncrop,
            "uncrop",
            true
        )
    )
}
