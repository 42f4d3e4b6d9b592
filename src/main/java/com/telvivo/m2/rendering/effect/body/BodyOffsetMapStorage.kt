/*
 * Holds one offset-map framebuffer per body tool, with separate plus and minus maps for chest and
 * hips, and returns the one that matches a tool type and direction. All sixteen fields are
 * lateinit, so each must be assigned before get returns it or release runs.
 */
package com.telvivo.m2.rendering.effect.body

import com.telvivo.m2.core_common.model.detection.body.BodyToolType
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.deleteFrameBufferObject

class BodyOffsetMapStorage : Releasable {

    lateinit var waistFBO: FrameBufferTextureObject
    lateinit var bellyFBO: FrameBufferTextureObject
    lateinit var chestPlusFBO: FrameBufferTextureObject
    lateinit var chestMinusFBO: FrameBufferTextureObject
    lateinit var hipsPlusFBO: FrameBufferTextureObject
    lateinit var hipsMinusFBO: FrameBufferTextureObject
    lateinit var legsFBO: FrameBufferTextureObject
    lateinit var calvesFBO: FrameBufferTextureObject
    lateinit var shouldersFBO: FrameBufferTextureObject
    lateinit var armsFBO: FrameBufferTextureObject
    lateinit var anklesFBO: FrameBufferTextureObject
    lateinit var headFBO: FrameBufferTextureObject
    lateinit var neckFBO: FrameBufferTextureObject
    lateinit var slimFBO: FrameBufferTextureObject
    lateinit var glutesFBO: FrameBufferTextureObject
    lateinit var bulkFBO: FrameBufferTextureObject

    /**
     * release touches every field in turn, so an unassigned field throws
     * UninitializedPropertyAccessException and the fields after it are not deleted.
     */
    override fun release() {
        deleteFrameBufferObject(waistFBO, false)
        deleteFrameBufferObject(bellyFBO, false)
        deleteFrameBufferObject(chestPlusFBO, false)
        deleteFrameBufferObject(chestMinusFBO, false)
        deleteFrameBufferObject(hipsPlusFBO, false)
        deleteFrameBufferObject(hipsMinusFBO, false)
        deleteFrameBufferObject(legsFBO, false)
        deleteFrameBufferObject(calvesFBO, false)
        deleteFrameBufferObject(shouldersFBO, false)
        deleteFrameBufferObject(armsFBO, false)
        deleteFrameBufferObject(anklesFBO, false)
        deleteFrameBufferObject(headFBO, false)
        deleteFrameBufferObject(neckFBO, false)
        deleteFrameBufferObject(slimFBO, false)
        deleteFrameBufferObject(glutesFBO, false)
        deleteFrameBufferObject(bulkFBO, false)
    }

    /**
     * isPlus only matters for HIPS and CHEST, so for example get(CHEST, false) returns
     * chestMinusFBO. THIGHS maps to anklesFBO and LEGS_THIGHS_SIDES maps to slimFBO. Any other
     * type gets a new FrameBufferTextureObject(0) that this storage does not hold, so release
     * never deletes it.
     */
    operator fun get(type: BodyToolType, isPlus: Boolean): FrameBufferTextureObject {
        return when (type) {
            BodyToolType.NECK -> neckFBO
            BodyToolType.WAIST -> waistFBO
            BodyToolType.HIPS -> if (isPlus) hipsPlusFBO else hipsMinusFBO
            BodyToolType.CHEST -> if (isPlus) chestPlusFBO else chestMinusFBO
            BodyToolType.SHOULDERS -> shouldersFBO
            BodyToolType.ARMS -> armsFBO
            BodyToolType.LEGS -> legsFBO
            BodyToolType.THIGHS -> anklesFBO
            BodyToolType.CALVES -> calvesFBO
            BodyToolType.GLUTES -> glutesFBO
            BodyToolType.HEAD -> headFBO
            BodyToolType.BELLY -> bellyFBO
            BodyToolType.BODY_BULK -> bulkFBO
            BodyToolType.LEGS_THIGHS_SIDES -> slimFBO
            else -> FrameBufferTextureObject(0)
        }
    }
}
