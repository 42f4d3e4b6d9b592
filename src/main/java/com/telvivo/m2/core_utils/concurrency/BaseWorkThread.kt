/*
 * Runs a thread with its own Looper and a handler built by the subclass; startAndPost posts
 * straight to that handler once it exists, otherwise queues the action and starts the thread, and
 * postRunClear runs after the loop ends.
 */
package com.telvivo.m2.core_utils.concurrency

import android.os.Handler
import android.os.Looper

import com.telvivo.m2.rendering.renderer.RenderHandler

abstract class BaseWorkThread<H : Handler> : Thread("RenderThread") {

	@Volatile
	var handler: H? = null
	private val pendingActions = mutableListOf<H.() -> Unit>()
	private val pendingActionsLock = Object()

	abstract fun preRunInit()

	abstract fun postRunClear()

	abstract fun constructHandler(looper: Looper): H

	override fun run() {
		Looper.prepare()
		val myHandler = constructHandler(Looper.myLooper() ?: Looper.getMainLooper())
		this.handler = myHandler

		preRunInit()
		// Queued actions are posted rather than run here, so they execute on the loop after
		// preRunInit, in queue order.
		synchronized(pendingActionsLock) {
			pendingActions.forEach {
				myHandler.post { it.invoke(myHandler) }
			}
			pendingActions.clear()
		}

		Looper.loop()

		postRunClear()
		this.handler = null
	}

	fun startAndPost(action: H.() -> Unit) {
		synchronized(pendingActionsLock) {
			handler?.let { currentHandler ->
				currentHandler.post {
					action.invoke(currentHandler)
				}
			}
				?: run {
					pendingActions += action
					if (!this.isAlive) {
						this.start()
					}
				}
		}
	}
}
