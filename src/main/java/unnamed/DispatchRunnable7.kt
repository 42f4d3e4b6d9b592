/*
 * Wraps a target, three arguments and a selector number in a Runnable so that a call can be queued
 * and run later. run picks the call by accessFlag. Most branches pass thisRef and the arguments to
 * a static helper. One branch calls a method on thisRef. Branch 5 handles a link itself and
 * reports through a ResultCallback3. Arguments are cast only when run executes, so a wrong type
 * fails then with ClassCastException. In branch 5, a null Context, Uri or callback fails with
 * NullPointerException.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinAd
import com.yandex.div.core.images.DivImageDownloadCallback
import java.io.File
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * accessFlag chooses the branch in run, and what thisRef and arg1 to arg3 must hold depends
 * entirely on that branch.
 */
class DispatchRunnable7(
    @JvmField val thisRef: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val accessFlag: Int
) : Runnable {

    override fun run() {
        // Values 0 to 15 have their own branches; every other value, including negatives, falls
        // through to the final else branch.
        when (accessFlag) {
            // This is the only branch that calls a method on thisRef itself; the others pass
            // thisRef as the first argument of a static helper.
            0 -> (thisRef as yads.cn1).a(arg1 as yads.dn1?, arg2 as yads.zm1?, arg3 as yads.im1?)
            1 -> com.applovin.impl.sdk.d.b(thisRef as com.applovin.impl.sdk.d?, arg1 as File?, arg2 as com.applovin.impl.sdk.d.c?, arg3 as com.applovin.impl.sdk.d.a?)
            2 -> com.applovin.impl.g1.c(thisRef as com.applovin.impl.g1?, arg1 as AppLovinNativeAdImpl?, arg2 as Activity?, arg3 as Uri?)
            3 -> com.applovin.impl.g1.d(thisRef as com.applovin.impl.g1?, arg1 as com.applovin.impl.adview.a?, arg2 as Activity?, arg3 as Uri?)
            4 -> com.applovin.impl.g2.a(thisRef as com.applovin.impl.g2?, arg1 as String?, arg2 as com.applovin.impl.f2?, arg3 as JSONObject?)
            5 -> {
                // This cast only checks the type, since thisRef is not used again, but a wrong
                // object makes the branch throw before any callback runs.
                thisRef as AdEventRelay
                val context = arg1 as Context
                val uri = arg2 as Uri
                val callback = arg3 as ResultCallback3
                // link is a var because the rcp path below may replace it with a copy that drops
                // the bmcp parameter.
                var link = uri.toString()
                val failed = LinkOpenResult.FAILED
                if (!link.isNullOrEmpty()) {
                    val applicationContext = context.applicationContext
                    // Modifiers are read from this extracted target, but the URL opened on the
                    // lraw path is the original link, possibly rewritten.
                    val target = TargetLinks.extractTarget(link)
                    if (!target.isNullOrEmpty()) {
                        // A target that fails to parse becomes null, which gives no modifiers and
                        // so sends it to the resolution or launcher branches below.
                        val targetUri = try {
                            UriUtils.parseUri(target)
                        } catch (e: Throwable) {
                            null
                        }
                        // Modifiers come as "_"-separated values of the "bmcp" query parameter
                        val modifiers = if (targetUri == null) {
                            emptySet()
                        } else {
                            (targetUri.getQueryParameter("bmcp") ?: "").split("_").filterNot { it.isBlank() }.toSet()
                        }
                        // With lraw, the link is opened directly through a VIEW intent, skipping
                        // the resolution and launcher paths.
                        if (modifiers.contains("lraw")) {
                            if (modifiers.contains("rcp")) {
                                // This parses the full link, not the target, because the link's
                                // query is the one being rewritten.
                                var rawUri = try {
                                    UriUtils.parseUri(link)
                                } catch (e: Throwable) {
                                    null
                                }
                                if (rawUri != null) {
                                    val removedParameters: Collection<String> = arrayOf("bmcp").toSet()
                                    if (!removedParameters.isEmpty()) {
                                        // Clears the whole query and lets copyQueryExcept rebuild
                                        // it from rawUri, with removedParameters passed as the
                                        // names to leave out.
                                        val builder = rawUri.buildUpon().clearQuery()
                                        UriUtils.copyQueryExcept(builder, rawUri, removedParameters)
                                        rawUri = builder.build()
                                    }
                                    // If the link cannot be parsed, it stays unchanged and is
                                    // opened as it is.
                                    link = rawUri.toString()
                                }
                            }
                            val openUri = try {
                                UriUtils.parseUri(link)
                            } catch (e: Throwable) {
                                null
                            }
                            if (openUri == null) {
                                callback.execute(failed)
                            } else {
                                // OPENED is reported inside runCatching after startActivity
                                // returns. If startActivity throws, FAILED is reported. If the
                                // callback itself throws on OPENED, it is then also called with
                                // FAILED.
                                val result = runCatching {
                                    val intent = Intent("android.intent.action.VIEW", openUri)
                                    intent.setFlags(268435456)
                                    context.startActivity(intent)
                                    callback.execute(LinkOpenResult.OPENED)
                                }
                                if (result.exceptionOrNull() != null) {
                                    callback.execute(failed)
                                }
                            }
                        } else if (LinkChecks.requiresResolution(target)) {
                            // Links that need resolution go to a new single-thread executor with
                            // the application context, so run returns without waiting for that
                            // work.
                            Executors.newSingleThreadExecutor().execute(ContextTaskRunnable(applicationContext, target, callback, 12))
                        } else {
                            // All other targets are turned into an intent and launched, and the
                            // callback is passed along to report the outcome.
                            LinkLauncher.launch(LinkIntents.create(applicationContext, target), callback)
                        }
                    } else {
                        // No target could be extracted from the link, so the attempt is reported
                        // as failed straight away.
                        callback.execute(failed)
                    }
                } else {
                    callback.execute(failed)
                }
            }
            6 -> com.applovin.impl.mediation.h.p(thisRef as com.applovin.impl.mediation.h?, arg1 as MaxAdapter.OnCompletionListener?, arg2 as MaxAdapterInitializationParameters?, arg3 as Activity?)
            7 -> com.applovin.impl.mediation.h.g(thisRef as com.applovin.impl.mediation.h?, arg1 as MaxAdapterResponseParameters?, arg2 as MaxAdFormat?, arg3 as Activity?)
            8 -> com.applovin.impl.j.a(thisRef as com.applovin.impl.j?, arg1 as com.applovin.impl.j.b?, arg2 as String?, arg3 as String?)
            9 -> com.my.tracker.obfuscated.l2.a(thisRef as com.my.tracker.obfuscated.l2?, arg1 as com.my.tracker.obfuscated.q2?, arg2 as Boolean?, arg3 as com.my.tracker.obfuscated.b3?)
            10 -> com.my.tracker.obfuscated.m0.g(thisRef as ArrayList<*>?, arg1 as String?, arg2 as com.my.tracker.obfuscated.m0.b?, arg3 as Context?)
            11 -> com.my.target.m2.b(thisRef as com.my.target.m2?, arg1 as com.my.target.g3?, arg2 as com.my.target.si.a?, arg3 as String?)
            12 -> yads.oh0.a(thisRef as Ref.ObjectRef<*>?, arg1 as yads.oh0?, arg2 as String?, arg3 as DivImageDownloadCallback?)
            13 -> {
                // Argument order is shifted here: arg1 becomes the helper's last parameter, after
                // arg2 and arg3.
                val group = arg1 as ViewGroup?
                com.applovin.impl.p2.d(thisRef as com.applovin.impl.p2?, arg2 as Activity?, arg3 as AppLovinFullscreenAdViewObserver?, group)
            }
            14 -> com.applovin.impl.s1.e(thisRef as com.applovin.impl.s1?, arg1 as String?, arg2 as String?, arg3 as Throwable?)
            15 -> com.applovin.impl.v2.y(thisRef as AppLovinAdViewEventListener?, arg1 as AppLovinAd?, arg2 as AppLovinAdView?, arg3 as AppLovinAdViewDisplayErrorCode?)
            else -> com.my.tracker.obfuscated.w0.b(thisRef as Context?, arg1 as com.my.tracker.obfuscated.y2?, arg2 as com.my.tracker.obfuscated.e0?, arg3 as com.my.tracker.obfuscated.w1?)
        }
    }
}
