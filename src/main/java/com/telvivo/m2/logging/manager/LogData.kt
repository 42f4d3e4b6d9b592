/*
 * Models a log entry as one of three cases: info with optional parameters, warning text, or error
 * with an optional throwable.
 */
package com.telvivo.m2.logging.manager

sealed class LogData {

    data class Info(val infoMessage: String, val infoParams: Map<String, Any>?): LogData()

    data class Warning(val debugInfo: String): LogData()

    data class Error(val errorMessage: String, val throwable: Throwable?): LogData()
}
