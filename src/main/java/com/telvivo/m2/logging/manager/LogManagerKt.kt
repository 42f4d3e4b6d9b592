/*
 * Supplies a LogManager whose methods all ignore their input; Java callers reach it through class
 * LogManagerKt.
 */
@file:JvmName("LogManagerKt")

package com.telvivo.m2.logging.manager

import com.telvivo.m2.core_common.model.RequestsImageData
import com.telvivo.m2.core_common.model.ResponseImageData

val DefaultLogManager = object : LogManager {
    override fun addTextToLastLog(data: LogData) {}

    override fun addRequest(data: RequestsImageData) {

    }

    override fun updateWithResponse(data: ResponseImageData) {

    }
}
