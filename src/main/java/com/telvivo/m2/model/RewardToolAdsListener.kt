/*
 * When the ad closes, records the tool as a reward through the model's tools repository and then
 * runs onDone.
 */
package com.telvivo.m2.model

import com.telvivo.m2.advertisement.AdsListener
import com.telvivo.m2.core_common.model.EditorToolTypes

public class RewardToolAdsListener(
    private val model: EditorViewModel,
    private val toolId: EditorToolTypes,
    private val onDone: () -> Unit
) : AdsListener {

    public override fun onClosed() {
        model.toolsRepository.addRewardTool(
            toolId,
        )
        // Called only after addRewardTool has returned.
        onDone()
    }
}
