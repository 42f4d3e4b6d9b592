/*
 * Lazily builds a two-entry list of CommonInpaintConfig values: first a PrompterApiConfig with a
 * shoulder prompt at 0.5f, then an Inpaint12ApiConfig using "classic_inpaint" at 0.5f.
 */
package com.telvivo.m2.data.configs.inpaint

val musclesInpaintConfigs by lazy {
    listOf(
        CommonInpaintConfig(
            PrompterApiConfig(
                "make shoulder wide and round",
                "debug:MUSCLES",
                0.5f
            )
        ),
        CommonInpaintConfig(
            Inpaint12ApiConfig(
                "classic_inpaint",
                0.5f
            )
        )
    )
}
