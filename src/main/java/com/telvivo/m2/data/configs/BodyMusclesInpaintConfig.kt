/*
 * Maps the body muscles tool type to its remote inpaint settings: a prompt, a negative prompt, a
 * positional 8f and a strength of 0.5.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.tools_common.model.RemoteInpaintConfig

/**
 * Created on first read and reused after that; any type other than BODY_MUSCLES has no entry, so a
 * lookup for it returns null.
 */
val bodyMusclesInpaintConfigs by lazy {
    mapOf(
        EditorToolTypes.BODY_MUSCLES to RemoteInpaintConfig(
            prompt = """well built body, muscles, soft lighting, skin, realism""",
            negative = """Contrast light, tattoos, body tattoo, body art, symbols, lowres, age spot, extra fingers, fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body""",
            8f,
            strength = .5f
        )
    )
}
