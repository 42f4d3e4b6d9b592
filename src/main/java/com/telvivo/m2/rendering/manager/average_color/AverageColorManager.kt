package com.telvivo.m2.rendering.manager.average_color

import com.telvivo.m2.rendering.model.TextureObject

interface AverageColorManager {

    /**
     * In AverageColorManagerImpl an extra mask with texture ID 0 selects the skin-mask-only
     * program.
     */
    companion object {
        /**
         * Static texture object where actual texture ID is equal to 0.
         * This is used when we provide an extra mask which is same as skin mask.
         */
        val DEFAULT_EXTRA_TEXTURE_OBJECT = TextureObject(0)
    }

}
