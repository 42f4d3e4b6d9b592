/*
 * Holds one nullable framebuffer-texture object per body-shape editor tool, with separate plus and
 * minus objects for chest and hips only. Callers assign the fields directly. get() turns a tool
 * type and direction into the matching field. release() deletes every field that is not null.
 */
package com.telvivo.m2.rendering.effect.shape

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferTextureObject
import com.telvivo.m2.rendering.utils.GlUtils

class ShapeOffsetMapStorage : Releasable {
    /**
     * Each field stays null until assigned, and get() returns that null unchanged for its tool.
     */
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
    var slimFBO: FrameBufferTextureObject? = null
    var bulkFBO: FrameBufferTextureObject? = null
    var glutesFBO: FrameBufferTextureObject? = null

    /**
     * isPlus is read only for chest and hips. For example, get(SHAPE_CHEST, false) returns
     * chestMinusFBO, while get(SHAPE_WAIST, true) and get(SHAPE_WAIST, false) both return
     * waistFBO.
     */
    fun get(type: EditorToolTypes, isPlus: Boolean): FrameBufferTextureObject? {
        // A tool type not listed here does not return null. It returns a new
        // FrameBufferTextureObject(0), built fresh on every call.
        return when (type) {
            EditorToolTypes.SHAPE_WAIST -> waistFBO
            EditorToolTypes.SHAPE_BELLY -> bellyFBO
            EditorToolTypes.SHAPE_CHEST -> if (isPlus) chestPlusFBO else chestMinusFBO
            EditorToolTypes.SHAPE_HIPS -> if (isPlus) hipsPlusFBO else hipsMinusFBO
            EditorToolTypes.SHAPE_LEGS -> legsFBO
            EditorToolTypes.SHAPE_SHOULDERS -> shouldersFBO
            EditorToolTypes.SHAPE_ARMS -> armsFBO
            EditorToolTypes.SHAPE_CALVES -> calvesFBO
            EditorToolTypes.SHAPE_ANKLES -> anklesFBO
            EditorToolTypes.SHAPE_HEAD -> headFBO
            EditorToolTypes.SHAPE_NECK -> neckFBO
            EditorToolTypes.SHAPE_SLIM -> slimFBO
            EditorToolTypes.SHAPE_BULK -> bulkFBO
            EditorToolTypes.SHAPE_GLUTES -> glutesFBO
            else -> FrameBufferTextureObject(0)
        }
    }

    /**
     * Fields still null are skipped. Fields are not set back to null
     * afterwards, so get() still returns the deleted objects.
     */
    override fun release() {
        // All sixteen fields get exactly one delete call here, so a new field also needs a branch
        // in get() and a line in this method.
        waistFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        bellyFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        chestPlusFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        chestMinusFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        hipsPlusFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        hipsMinusFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        legsFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        calvesFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        shouldersFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        armsFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        anklesFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        headFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        neckFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        slimFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        glutesFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
        bulkFBO?.let { GlUtils.deleteFrameBufferObject(it, false) }
    }
}
