/*
 * Builds a new AiRemoveEffectManagerImpl on each call from the session's current image and the
 * renderers manager's effect manager. That effect manager must already be set, or the !! throws.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.rendering.manager.ai_remove.AiRemoveEffectManagerImpl

class AiRemoveToolsEffectManagerFactory(
    private val model: AiRemoveToolsViewModel,
) : () -> AiRemoveEffectManagerImpl {

    override fun invoke(): AiRemoveEffectManagerImpl {
        return AiRemoveEffectManagerImpl(
            originalImage = model.sessionManager.currentImageData.image,
            mainEffectManager = model.renderersManager._effectManager!!,
        )
    }
}
