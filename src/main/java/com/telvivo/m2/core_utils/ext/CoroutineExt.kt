/*
 * Wraps async, withContext and launch so that each adds an exception handler, which passes the
 * throwable as an error entry to the log manager's addTextToLastLog. The handler is added after
 * the caller's context, so it replaces any exception handler the caller passed. Coroutines call
 * such a handler only for uncaught failures of root launch coroutines: async keeps its failure in
 * the Deferred, and withContext rethrows to its caller.
 */
package com.telvivo.m2.core_utils.ext

import com.telvivo.m2.logging.manager.DefaultLogManager
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resolved on first use, so the default log manager is not touched until a handler first fires.
 */
private val logManager: LogManager by lazy { DefaultLogManager }

fun <T> CoroutineScope.asyncWithExceptionHandler(
	context: CoroutineContext,
	start: CoroutineStart = CoroutineStart.DEFAULT,
	block: suspend CoroutineScope.() -> T
): Deferred<T> = async(
	context + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			logManager.addTextToLastLog(LogData.Error("Coroutine error", exception))
		}
	},
	start = start,
	block = block
)

/**
 * Unlike the two builders, this suspends and returns the block's result, and a failure in the
 * block is thrown out of this call.
 */
suspend fun <T> withContextWithExceptionHandler(
	context: CoroutineContext,
	block: suspend CoroutineScope.() -> T
): T = withContext(
	context + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			logManager.addTextToLastLog(LogData.Error("Coroutine error", exception))
		}
	},
	block = block
)

fun CoroutineScope.launchWithExceptionHandler(
	context: CoroutineContext = EmptyCoroutineContext,
	start: CoroutineStart = CoroutineStart.DEFAULT,
	block: suspend CoroutineScope.() -> Unit
): Job = launch(
	context + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			logManager.addTextToLastLog(LogData.Error("Coroutine error", exception))
		}
	},
	start = start,
	block = block
)
