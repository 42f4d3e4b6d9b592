/*
 * Pairs a RemoteError with the EditorCategoryTypes value it is tied to.
 */
package com.telvivo.m2.model.items

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.network.exception.RemoteError

data class RemoteErrorData(
    val category: EditorCategoryTypes,
    val errorInstance: RemoteError
)
