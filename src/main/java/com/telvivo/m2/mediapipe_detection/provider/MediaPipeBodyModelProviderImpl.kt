/*
 * Exposes a fixed read-only map from body model type to predefined model, with only MODEL_1
 * registered, mapped to bodyModel1.
 */
package com.telvivo.m2.mediapipe_detection.provider

import com.telvivo.m2.core_common.model.body.BodyModel
import com.telvivo.m2.core_common.provider.BodyModelType
import com.telvivo.m2.mediapipe_detection.model.body.bodyModel1

class MediaPipeBodyModelProviderImpl {
    val models: Map<BodyModelType, BodyModel> = mapOf(
        BodyModelType.MODEL_1 to bodyModel1,
    )
}
