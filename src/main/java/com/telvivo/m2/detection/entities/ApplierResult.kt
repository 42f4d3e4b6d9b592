/*
 * Represents an applier run as a sealed result: the idle default, in progress, a success holding a
 * nullable float buffer, or an error with its exception.
 */
package com.telvivo.m2.detection.entities

import com.telvivo.m2.core_common.exception.AiBeautyYouthProcessingException
import java.nio.FloatBuffer

sealed class ApplierResult<out T> {
    data object Default : ApplierResult<Nothing>()
    data object InProgress : ApplierResult<Nothing>()
    data class Success<T>(val data: FloatBuffer?) : ApplierResult<T>()
    data class Error(val exception: AiBeautyYouthProcessingException) : ApplierResult<Nothing>()
}
