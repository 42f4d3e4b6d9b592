/*
 * Lazily builds a one-entry list holding a CommonInpaintConfig that wraps a PrompterApiConfig with
 * a person-removal prompt, a second string and 0.5f.
 */
package com.telvivo.m2.data.configs.inpaint

val aiRemoveInpaintConfigs by lazy {
    listOf(
        CommonInpaintConfig(
            PrompterApiConfig(
                "remove some person 2",
                "debug:retouch",
                0.5f
            ),
        )
    )
}
