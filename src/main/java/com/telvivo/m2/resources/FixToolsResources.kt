package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.model.items.FixToolConfig
import com.telvivo.m2.rendering.model.config.FixRenderConfig

/**
 * The nine fix tools of fixEditorToolsConfigs, in its order. Teeth, hairline, anti-age and body
 * shape use their own render configs; the others draw a face mask texture.
 */
val generalFixToolsResources = arrayOf(
    FixToolConfig(R.drawable.ic_fix_jawline, R.string.fix_jawline, FixRenderConfig.MaskTexture("fix/fix_jawline_mask.jpg", FaceMeshModelType.MODEL_4), toolId = EditorToolTypes.FIX_JAWLINE),
    FixToolConfig(R.drawable.ic_fix_hairline, R.string.fix_hairline, FixRenderConfig.Hairline(), toolId = EditorToolTypes.FIX_HAIRLINE),
    FixToolConfig(R.drawable.ic_fix_even_teeth, R.string.fix_even_teeth, FixRenderConfig.EvenTeeth(), toolId = EditorToolTypes.FIX_EVEN_TEETH),
    FixToolConfig(R.drawable.ic_fix_smile, R.string.fix_smile, FixRenderConfig.MaskTexture("fix/fix_smile_mask.jpg", FaceMeshModelType.MODEL_4), toolId = EditorToolTypes.FIX_SMILE),
    FixToolConfig(R.drawable.ic_fix_eyebrows, R.string.fix_eyebrows, FixRenderConfig.MaskTexture("fix/fix_eyebrows_mask.jpg", FaceMeshModelType.MODEL_4), toolId = EditorToolTypes.FIX_EYEBROWS),
    FixToolConfig(R.drawable.ic_fix_shape, R.string.fix_shape, FixRenderConfig.Shape(), toolId = EditorToolTypes.FIX_SHAPE),
    FixToolConfig(R.drawable.ic_fix_lips, R.string.fix_lips, FixRenderConfig.MaskTexture("fix/fix_lips_mask.jpg", FaceMeshModelType.MODEL_4), toolId = EditorToolTypes.FIX_LIPS),
    FixToolConfig(R.drawable.ic_fix_nose, R.string.fix_nose, FixRenderConfig.MaskTexture("fix/fix_nose_mask.jpg", FaceMeshModelType.MODEL_4), toolId = EditorToolTypes.FIX_NOSE),
    FixToolConfig(R.drawable.ic_fix_anti_age, R.string.fix_anti_age, FixRenderConfig.AntiAge(), toolId = EditorToolTypes.FIX_ANTI_AGE),
)

/** The same nine tools for male faces. */
val maleFixToolsResources = generalFixToolsResources
