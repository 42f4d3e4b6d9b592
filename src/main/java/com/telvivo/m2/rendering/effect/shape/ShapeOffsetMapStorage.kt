package com.telvivo.m2.rendering.effect.shape

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferTextureObject
import com.telvivo.m2.rendering.utils.GlUtils

/**
 * One nullable frame buffer per shape tool. Chest and hips keep separate plus and minus buffers,
 * selected by the isPlus flag.
 */
class ShapeOffsetMapStorage : Releasable {
    var waistFBO: FrameBufferTextureObject? = null
    var bellyFBO: FrameBufferTextureObject? = null
    var chestPlusFBO: FrameBufferTextureObject? = null
    var chestMinusFBO: FrameBufferTextureObject? = null
    var hipsMinusFBO: FrameBufferTextureObject? = null
    var hipsPlusFBO: FrameBufferTextureObject? = null
    var legsFBO: FrameBufferTextureObject? = null
    var calvesFBO: FrameBufferTextureObject? = null
    var shouldersFBO: FrameBufferTextureObject? = null
    var armsFBO: FrameBufferTextureObject? = null
    var anklesFBO: FrameBufferTextureObject? = null
    var headFBO: FrameBufferTextureObject? = null
    var neckFBO: FrameBufferTextureObject? = null
    var sliFBO: FrameBufferTextureObject? = null
    var bulkFBO: FrameBufferTextureObject? = null
    var glutesFBO: FrameBufferTextureObject? = null

    fun get(type: EditorToolTypes, isPlus: Boolean): FrameBufferTextureObject? {
        // isPlus only matters for chest and hips. A known tool whose buffer is unset yields null.
        // Any other tool type yields a new object with handle 0, not null, so null cannot be used
        // to spot an unsupported type.
        return when (type) {
            EditorToolTypes.FT_SHAPE_WAIST -> waistFBO
            EditorToolTypes.FT_SHAPE_BELLY -> bellyFBO
            EditorToolTypes.FT_SHAPE_CHEST -> if (isPlus) chestPlusFBO else chestMinusFBO
            EditorToolTypes.FT_SHAPE_HIPS -> if (isPlus) hipsPlusFBO else hipsMinusFBO
            EditorToolTypes.FT_SHAPE_LEGS -> legsFBO
            EditorToolTypes.FT_SHAPE_SHOULDERS -> shouldersFBO
            EditorToolTypes.FT_SHAPE_ARMS -> armsFBO
            EditorToolTypes.FT_SHAPE_CALVES -> calvesFBO
            EditorToolTypes.FT_SHAPE_ANKLES -> anklesFBO
            EditorToolTypes.FT_SHAPE_HEAD -> headFBO
            EditorToolTypes.FT_SHAPE_NECK -> neckFBO
            EditorToolTypes.FT_SHAPE_SLI -> sliFBO
            EditorToolTypes.FT_SHAPE_BULK -> bulkFBO
            EditorToolTypes.FT_SHAPE_GLUTES -> glutesFBO
            else -> FrameBufferTextureObject(0)
        }
    }

    /**
     * Every field is passed, including ones still null. Fields are not set back to null
     * afterwards, so get() still returns the deleted objects.
     */
    override fun release() {
        GlUtils.deleteFrameBufferObject(waistFBO, false)
        GlUtils.deleteFrameBufferObject(bellyFBO, false)
        GlUtils.deleteFrameBufferObject(chestPlusFBO, false)
        GlUtils.deleteFrameBufferObject(chestMinusFBO, false)
        GlUtils.deleteFrameBufferObject(hipsPlusFBO, false)
        GlUtils.deleteFrameBufferObject(hipsMinusFBO, false)
        GlUtils.deleteFrameBufferObject(legsFBO, false)
        GlUtils.deleteFrameBufferObject(calvesFBO, false)
        GlUtils.deleteFrameBufferObject(shouldersFBO, false)
        GlUtils.deleteFrameBufferObject(armsFBO, false)
        GlUtils.deleteFrameBufferObject(anklesFBO, false)
        GlUtils.deleteFrameBufferObject(headFBO, false)
        GlUtils.deleteFrameBufferObject(neckFBO, false)
        GlUtils.deleteFrameBufferObject(sliFBO, false)
        GlUtils.deleteFrameBufferObject(glutesFBO, false)
        GlUtils.deleteFrameBufferObject(bulkFBO, false)
    }
}
