package com.telvivo.m2.rendering.manager

import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.model.DrawAfterType

interface MainEffectManager {

    /** Redraws a frame with the current settings. */
    fun draw()

    /**
     * Sets or updates the effect drawer used for rendering.
     *
     * @param effectDrawer The drawer to be used for running the effect.
     * @param drawAfterType Drawer render position.
     */
    fun setEffectDrawer(
        effectDrawer: GlEffectDrawer?,
        drawAfterType: DrawAfterType = DrawAfterType.DEFAULT
    ) = with(this as MainEffectManagerImpl) {
        // Only works on a MainEffectManagerImpl, otherwise the cast throws. Message 10 carries the
        // drawer as its object and the render position's ordinal in arg1.
        sendByCallbackIfNecessary(renderHandler) { handler ->
            handler.sendMessage(
                handler.obtainMessage(
                    10,
                    drawAfterType.ordinal,
                    -1,
                    effectDrawer
                )
            )
        }
    }

}
