package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.model.enums.NotFoundType

// Chooses the missing-detection case for a category by its position in EditorCategoryTypes
internal fun EditorCategoryTypes.toNotFoundType(): NotFoundType = when (ordinal) {
    6 -> NotFoundType.NONE
    // Inserting or reordering enum constants shifts these ordinals and silently changes the
    // result.
    10, 14, 18 -> NotFoundType.BODY
    else -> NotFoundType.FACE
}
