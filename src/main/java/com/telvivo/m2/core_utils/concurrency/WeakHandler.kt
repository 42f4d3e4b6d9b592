/*
 * Base for handlers on a given looper that reach their thread only through a weak reference.
 */
package com.telvivo.m2.core_utils.concurrency

import android.os.Handler
import android.os.Looper

import com.telvivo.m2.rendering.renderer.RenderThread

import java.lang.ref.WeakReference

abstract class WeakHandler<T : BaseWorkThread<*>>(thread: RenderThread, looper: Looper) : Handler(looper) {

	val weakThread = WeakReference(thread)
}
