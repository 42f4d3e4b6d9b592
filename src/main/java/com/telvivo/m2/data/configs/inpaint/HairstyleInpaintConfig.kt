/*
 * Lazily builds a one-entry list holding a CommonInpaintConfig that wraps a PrompterApiConfig with
 * a hairstyle prompt, a second string and 0.35f.
 */
package com.telvivo.m2.data.configs.inpaint

val hairstyleInpaintConfigs by lazy {
    listOf(
        CommonInpaintConfig(
            PrompterApiConfig(
                "change person hairstyle",
                "debug:MUSCLES",
                0.35f
            )
        )
    )
}
