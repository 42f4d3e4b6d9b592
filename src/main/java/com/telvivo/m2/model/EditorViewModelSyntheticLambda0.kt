package com.telvivo.m2.model

import com.telvivo.m2.advertisement.AdsListener
import com.telvivo.m2.core_common.model.EditorToolTypes

public class EditorViewModelSyntheticLambda0(
    private val model: EditorViewModel,
    private val types: EditorToolTypes,
    private val function: () -> Unit
) : AdsListener {

    /**
     * Adds the reward tool before running the callback, so the callback runs after the grant.
     */
    public override fun onClosed() {
        model.toolsRepository.addRewardTool(
            types,
        )
        function()
    }
}
