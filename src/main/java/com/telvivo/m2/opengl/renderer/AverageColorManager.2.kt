package com.telvivo.m2.opengl.renderer

import kotlin.LazyThreadSafetyMode

/**
 * Shared vertex stage for both mask shaders. Texture coordinates pass through unchanged and
 * positions are scaled per axis by uScaleRatio, so (1, 1) keeps the quad as given. The lazy value
 * takes no lock, so it must be read from one thread only.
 */
internal val VERTEX: String by lazy(LazyThreadSafetyMode.NONE) {
    " #version 300 es\n" +
            "\n" +
            "        precision mediump float;\n" +
            "        \n" +
            "        in vec2 aPosition;\n" +
            "        in vec2 aTexCoord;\n" +
            "        \n" +
            "        out vec2 vTexCoord;\n" +
            "        \n" +
            "        uniform vec2 uScaleRatio;\n" +
            "        \n" +
            "        void main() {\n" +
            "            vTexCoord = aTexCoord;\n" +
            "            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n" +
            "        }\n" +
            "    "
}
/**
 * Only the red channel of the skin mask is used. All four output channels, alpha included, are
 * scaled by it, so mask.r = 0.5 halves every component.
 */
internal val FULL_SKIN_MASK_FRAGMENT: String by lazy(LazyThreadSafetyMode.NONE) {
    " #version 300 es\n" +
            "\n" +
            "        precision mediump float;\n" +
            "        \n" +
            "        uniform sampler2D uTexture;\n" +
            "        uniform sampler2D uSkinMask;\n" +
            "        \n" +
            "        in vec2 vTexCoord;\n" +
            "        \n" +
            "        out vec4 fragColor;\n" +
            "        \n" +
            "        void main() {\n" +
            "            vec4 original = texture(uTexture, vTexCoord);\n" +
            "            vec4 mask = texture(uSkinMask, vTexCoord);\n" +
            "            fragColor = original * mask.r;\n" +
            "        }\n" +
            "    "
}
/**
 * Only the red channels of both masks count: the weight is skinMask.r * extraMask.r. For example,
 * 0.5 and 0.4 scale the pixel by 0.2.
 */
internal val EXTRA_MASK_FRAGMENT: String by lazy(LazyThreadSafetyMode.NONE) {
    " #version 300 es\n" +
            "\n" +
            "        precision mediump float;\n" +
            "        \n" +
            "        uniform sampler2D uTexture;\n" +
            "        uniform sampler2D uSkinMask;\n" +
            "        uniform sampler2D uExtraMask;\n" +
            "        \n" +
            "        in vec2 vTexCoord;\n" +
            "        \n" +
            "        out vec4 fragColor;\n" +
            "        \n" +
            "        void main() {\n" +
            "            vec4 original = texture(uTexture, vTexCoord);\n" +
            "            vec4 skinMask = texture(uSkinMask, vTexCoord);\n" +
            "            vec4 extraMask = texture(uExtraMask, vTexCoord);\n" +
            "            fragColor = original * (skinMask * extraMask.r).r;\n" +
            "        }\n" +
            "    "
}
