package com.telvivo.m2.model.category

import com.telvivo.m2.detection.entities.ApplierResult

/** True when [result] is a finished (success or error) applier result. */
fun youthResult(result: ApplierResult<*>): Boolean = result is ApplierResult.Success<*> || result is ApplierResult.Error
