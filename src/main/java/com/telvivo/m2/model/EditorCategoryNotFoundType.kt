/*
 * ADJUST maps to NONE, and SHAPE, BODY and MUSCLES map to BODY. Every other category, including
 * ones added later, falls to FACE.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.model.enums.NotFoundType

// Chooses the missing-detection case for a category
internal fun EditorCategoryTypes.toNotFoundType(): NotFoundType = when (this) {
    EditorCategoryTypes.ADJUST -> NotFoundType.NONE
    EditorCategoryTypes.SHAPE, EditorCategoryTypes.BODY, EditorCategoryTypes.MUSCLES -> NotFoundType.BODY
    else -> NotFoundType.FACE
}
