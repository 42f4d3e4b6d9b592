/*
 * Packs an int opcode, a target, one int argument and one object argument into a Runnable, so a
 * call can be posted and run later. run switches on kind, casts target and argObject to the types
 * that opcode expects, and forwards argInt. A wrong pairing fails with ClassCastException only
 * when run executes, not at construction. The two public constructors take the same four values in
 * different parameter orders, and both store opcode as kind; the primary constructor is private.
 * Most opcodes forward straight to ad, player or result-registry helpers, while a few update
 * renderer filters or listener sets inline.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinPostbackListener
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.tools.FixToolsFragment
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.internal.Ref

class DispatchTask private constructor(
    val kind: Int,
    val target: Any,
    val argInt: Int,
    val argObject: Any
) : Runnable {
    /**
     * This constructor and the next differ only in the order of argInt and argObject, so the
     * intended one can be picked by argument types.
     */
    constructor(target: Any, argObject: Any, argInt: Int, opcode: Int) : this(opcode, target, argInt, argObject)

    constructor(target: Any, argInt: Int, argObject: Any, opcode: Int) : this(opcode, target, argInt, argObject)

    override fun run() {
        when (kind) {
            0 -> {
                val registry = target as ComponentResultRegistry
                val result = (argObject as ResultHolder).result
                val requestCode = argInt

                // The request code is mapped to a registration key. An unknown code is ignored.
                val key = registry.keysByRequestCode[requestCode] as String?
                if (key != null) {
                    val holder = registry.callbacksByKey[key] as CallbackHolder?
                    if (holder == null || holder.callback == null) {
                        registry.parsedPendingResults.remove(key)
                        registry.pendingResults[key] = result
                    } else {
                        val callback = holder.callback!!
                        // The callback fires only if the key was still in launchedKeys. Because
                        // remove returns true just once per entry, a second dispatch for the same
                        // launch is not delivered.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onActivityResult(result)
                        }
                    }
                }
            }

            1 -> {
                val registry = target as ComponentResultRegistry
                val e = argObject as IntentSender.SendIntentException
                val requestCode = argInt
                // Result code 0 is Activity.RESULT_CANCELED. The SendIntentException travels as an
                // extra on an intent-sender-request action, so the receiver sees a cancelled
                // launch carrying its cause.
                val resultCode = 0
                val data =
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            e
                        )
                registry.dispatchResult(requestCode, resultCode, data)
            }

            2 -> {
                val playerView = target as ScrollPercentageListener
                val eventTime = argObject as Bundle
                val n = argInt

                playerView.onGreatestScrollPercentageIncreased(n, eventTime)
            }

            3 -> {
                val ec = target as ConverterHolder
                val studyViewModel =
                    (ec.converter as TimeConverter)

                val minOpen = argInt
                val minClose = argObject

                studyViewModel.update(minOpen, minClose)
            }

            4 -> {
                DrmSessionEventListener.EventDispatcher.d(
                    target as DrmSessionEventListener.EventDispatcher,
                    argObject as DrmSessionEventListener,
                    argInt
                )
            }

            5 -> {
                val fragment = target as FixToolsFragment
                val linearLayoutManager = argObject as LinearLayoutManager
                val pageSize = argInt

                // The target position must be set before startSmoothScroll, because the scroller
                // reads it when the scroll starts.
                fragment.toolsScroller.setTargetPosition(pageSize)
                linearLayoutManager.startSmoothScroll(fragment.toolsScroller)
            }

            6 -> {
                val helper = target as Ref.ObjectRef<*>
                val context = argObject as Context
                val validTokenMonthCount = argInt

                // If PurchaseManager is already recorded as failed, nothing is queried.
                if (ErrorLogger.failedClasses.contains(PurchaseManager::class.java)) {
                    return
                }
                try {
                    // A zero month count throws a NullPointerException here. The catch hands it to
                    // ErrorLogger.handle, so queryPurchases is skipped for that case.
                    if (validTokenMonthCount == 0) {
                        throw NullPointerException()
                    }

                    val inAppPurchaseHelper = helper.element as PurchaseHelper
                    val uiType = ProductType.SUBS
                    // Subscription purchases are queried, and the callback receives the month
                    // count, the constant 1 and the context.
                    val cb =
                        PurchasesCallback(validTokenMonthCount, 1, context)
                    inAppPurchaseHelper.queryPurchases(uiType, cb)
                } catch (e: Throwable) {
                    ErrorLogger.handle(PurchaseManager::class.java, e)
                }
            }

            7 -> {
                ListenerSet.a(
                    target as CopyOnWriteArraySet<*>,
                    argInt,
                    argObject as ListenerSet.Event<*>
                )
            }

            8 -> {
                val listeners = target as CopyOnWriteArraySet<ListenerEntry<*>>
                val event = argObject as EventCallback
                val eventFlags = argInt

                // A CopyOnWriteArraySet iterates a snapshot, so listeners added or removed during
                // dispatch do not break the loop. Released entries are skipped. A flag value of -1
                // means no flag is recorded, but the entry is still marked pending and invoked.
                listeners.forEach {
                    if (!it.released) {
                        if (eventFlags != -1) {
                            it.flags.add(eventFlags)
                        }
                        it.pending = true
                        event.invoke(it.listener)
                    }
                }
            }

            9 -> {
                val listeners = target as CopyOnWriteArraySet<ListenerEntry2<*>>
                val event = argObject as Consumer2<Any?>
                val eventFlags = argInt

                // Same dispatch rule as opcode 8, for the second listener entry and consumer
                // types.
                listeners.forEach {
                    if (!it.released) {
                        if (eventFlags != -1) {
                            it.flags.add(eventFlags)
                        }
                        it.pending = true
                        event.invoke(it.listener)
                    }
                }
            }

            10 -> {
                val surfaceView = target as MainSurfaceView
                val request = argObject as EditRequest
                val strength = argInt

                val renderer = surfaceView.renderer
                // Only an exact AiBeautyFilter instance is updated, not subclasses
                val aiFilter = if (renderer.filter::class == AiBeautyFilter::class) {
                    renderer.filter as? AiBeautyFilter
                } else null
                aiFilter?.apply {
                    val previousRequest = editRequest
                    editRequest = request
                    // Strength is a percentage. For example, 75 gives an intensity of 0.75.
                    intensity = strength / 100f
                    if (request.tool in BeautyTools.supported) {
                        // Switching to a different supported tool removes that tool from
                        // processedTools. Re-sending the same tool leaves processedTools as it is.
                        if (previousRequest?.tool != request.tool) {
                            processedTools.remove(request.tool)
                        }
                    }
                }
                surfaceView.requestRender()
            }

            11 -> {
                val surfaceView = target as MainSurfaceView
                val texture = argObject as Bitmap
                val strength = argInt

                val renderer = surfaceView.renderer
                // Only an exact CubeFilterRenderer instance is updated, not subclasses
                val cubeFilter = if (renderer.filter::class == CubeFilterRenderer::class) {
                    renderer.filter as? CubeFilterRenderer
                } else null
                cubeFilter?.apply {
                    // The old LUT texture is deleted before a new one is created and filled from
                    // the bitmap, and lutChanged is then raised for the renderer.
                    ImageGlUtils.deleteTexture(lutTexture)
                    lutTexture = ImageGlUtils.createTexture().also { id ->
                        ImageGlUtils.uploadBitmap(id, texture)
                    }
                    lutChanged = true
                    // As in opcode 10, strength 50 becomes 0.5.
                    intensity = strength / 100f
                }
                // A render is requested even when the current filter is not a CubeFilterRenderer.
                surfaceView.requestRender()
            }

            12 -> {
                val placer = target as MaxAdPlacer
                val size = argObject as Collection<*>
                val dyadId = argInt

                // Opcodes 12 to 18 and the final branch only cast and pass the three values on in
                // the order each helper takes them. Nothing is checked here beyond the casts.
                MaxAdPlacer.b(placer, dyadId, size)
            }

            13 -> {
                val listener = target as InitializationListener
                val message = argObject as String
                val code = argInt

                SdkProperties.d(listener, code, message)
            }

            14 -> {
                val visible = target as com.inmobi.media.e2
                val key = argObject as com.inmobi.media.xi
                val visibility = argInt

                com.inmobi.media.e2.a(visible, key, visibility)
            }

            15 -> {
                val linkGroupList = target as yads.pk0
                val notifyOperation = argObject as yads.qk0
                val changes = argInt

                linkGroupList.a(notifyOperation, changes)
            }

            16 -> {
                val listeners = target as CopyOnWriteArraySet<*>
                val event = argObject as yads.nf1
                val eventFlags = argInt

                yads.qf1.a(listeners, eventFlags, event)
            }

            17 -> {
                val listener = target as AppLovinPostbackListener
                val url = argObject as String
                val code = argInt

                com.applovin.impl.v2.F(listener, url, code)
            }

            18 -> {
                val listener = target as AppLovinAdRewardListener
                val appLovinAd = argObject as AppLovinAd
                val amount = argInt

                com.applovin.impl.v2.x(listener, appLovinAd, amount)
            }

            else -> {
                // Any kind outside 0 to 18 reaches this branch, so an unexpected opcode surfaces
                // as a ClassCastException on target.
                val listener = target as com.inmobi.media.xi
                val media = argObject as com.inmobi.media.va
                val adPlacer = argInt
                com.inmobi.media.va.a(listener, media, adPlacer)
            }
        }
    }
}
