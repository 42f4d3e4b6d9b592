/*
 * Runs one of many small suspend actions from a single SuspendLambda subclass, keeping a caseId
 * and two slots, input and capturedValue, whose types depend on the case. invoke calls create to
 * build a fresh runner bound to the given completion, then runs invokeSuspend on it at once.
 * create decides how the two slots are copied, and for cases 0, 1, 2 and 13 it takes capturedValue
 * from the coroutine argument. The actions update state flows and preference stores, forward ad
 * and lifecycle callbacks, cache a remote video, and build an app icon data URI. Case 17 launches
 * case 15, so those two branches must agree on slot order.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.ThumbnailUtils
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.Base64
import androidx.core.content.edit
import com.appodeal.ads.VideoData
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.context.ActivityProvider.LifecycleCallback
import com.appodeal.ads.modules.common.internal.context.ActivityProvider.State
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.utils.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Coroutine body shared by several small suspend actions; caseId selects which one runs.
class SuspendActionRunner : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invokeSuspend; any value not listed there, including 23, reaches the
     * else branch, which treats input as a NullableValueHandler.
     */
    @JvmField
    val caseId: Int

    /**
     * Mutable because create overwrites it with the coroutine argument for cases 0, 1, 2 and 13,
     * after construction.
     */
    @JvmField
    var capturedValue: Any? = null

    /**
     * Set once in every constructor and never reassigned; each branch casts it to the type that
     * action expects.
     */
    @JvmField
    val input: Any?

    constructor(input: Any?, capturedValue: Any?, continuation: Continuation<*>?, caseId: Int) : super(2, continuation) {
        this.caseId = caseId
        this.input = input
        this.capturedValue = capturedValue
    }

    /**
     * Leaves capturedValue null; create fills it straight after for the receiver-style cases.
     */
    constructor(input: Any?, continuation: Continuation<*>?, caseId: Int) : super(2, continuation) {
        this.caseId = caseId
        this.input = input
    }

    /**
     * The marker flag is never read; it only gives this overload a signature distinct from the
     * other four-argument constructor.
     */
    constructor(caseId: Int, capturedValue: Any?, input: Any?, continuation: Continuation<*>?, marker: Boolean) : super(2, continuation) {
        this.caseId = caseId
        this.capturedValue = capturedValue
        this.input = input
    }

    /**
     * Returns a new runner for each start, so every run gets its own completion and this runner's
     * fields stay unchanged.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        // Any caseId that no arm lists, negative ids included, is rebuilt as 23, which still lands
        // in the else branch of invokeSuspend.
        return when (caseId) {
            // These actions receive their value as the coroutine receiver.
            0, 1, 2, 13 -> {
                val runner = SuspendActionRunner(input, completion, caseId)
                runner.capturedValue = value
                runner
            }
            // Cases 3, 5 and 7 also fall inside 4..22, so this arm must stay above that range to
            // take effect; both constructors store the same two slots.
            3, 5, 7 -> SuspendActionRunner(input, capturedValue, completion, caseId)
            in 4..22 -> SuspendActionRunner(caseId, capturedValue, input, completion, false)
            else -> SuspendActionRunner(23, capturedValue, input, completion, false)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Runs the branch synchronously with Unit as the resume value; the value the branch
        // returns becomes the result of invoke.
        return (create(p1, p2 as Continuation<*>?) as SuspendActionRunner).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (caseId) {
            0 -> {val it = input as PaintViewModel; val uri2 = capturedValue;
                                val value1 = it.uiStateFlow;
                                // Retries compareAndSet until it succeeds, so a value written
                                // concurrently is replaced rather than making this update fail;
                                // the old value is never inspected.
                                while (true) {
                                    val current1 = value1.value
                                    if (value1.compareAndSet(current1, uri2)) break
                                }
                return Unit
            }
            1 -> {val subscriptions = capturedValue as PreferenceStore; val result = input as SubscriptionData;
                                // Both keys come from the same SubscriptionData, written one after
                                // the other with the timestamp first.
                                subscriptions.put(PrefKeys.spTimestamp, result.endPeriodTime)
                                subscriptions.put(PrefKeys.productId, result.product.id)
                return Unit
            }
            2 -> {val subscriptions = capturedValue as PreferenceStore; val productId = input as String;
                                // The stored value is the productId string, under the
                                // notificationsLastClicked key.
                                subscriptions.put(PrefKeys.notificationsLastClicked, productId)
                return Unit
            }
            // Reads the loader's current callback when the action runs; with none set, the
            // captured value is dropped.
            3 -> {val loader = input as AssetLoader; val fileCallback1 = loader.callbacks.value; fileCallback1?.onResult(capturedValue)
                return Unit
            }
            // Errors go to the callback's target cast to CallbackHolder, while case 5 calls
            // onSuccess on the AssetCallback itself.
            4 -> {val h = capturedValue as AmazonAdapterHolder; val it = h.callback as AssetCallback; (it.target as CallbackHolder)
                                .onError(input as AdError2)
                return Unit
            }
            5 -> {val uri = input as AmazonAdapterHolder; (uri.callback as AssetCallback).onSuccess(capturedValue)
                return Unit
            }
            // Failure counterpart of case 7 on the same SuccessCallback type.
            6 -> {val truth = capturedValue as DataSource2.SuccessCallback; val likeness = input as AdError2; truth.onFailure(likeness)
                return Unit
            }
            7 -> {val uri = input as DataSource2.SuccessCallback; val ratingBar = capturedValue; uri.onSuccess(ratingBar)
                return Unit
            }
            // Decodes only a non-null, non-empty file that FileUtils accepts; the return inside
            // runCatching leaves invokeSuspend with the bitmap, which decodeFile may return as
            // null.
            8 -> {val fileUri = capturedValue as File?; val opts = input as BitmapFactory.Options; if (fileUri != null && FileUtils.isValidFile(fileUri) && fileUri.length() > 0) { kotlin.runCatching {
                                    return BitmapFactory.decodeFile(fileUri.path, opts)
                                }.getOrNull() }
                // Reached for a null, rejected or empty file, or when decoding threw.
                return null
            }
            // With no listener the JSON response is ignored.
            9 -> {val price = capturedValue as UnifiedAdCallbackClickTrackListener?; val response = input as JSONObject; price?.onTrackSuccess(response)
                return Unit
            }
            10 -> {
                                val adType = input as RevenueInfo
                                // Falls back to an empty name when no AdType has a matching code.
                                val displayName = AdType.values().find { it.code == adType.adType }?.displayName ?: ""
                                // Scales the revenue by 1000, so 0.0025 is reported as 2.5.
                                val revenue = adType.revenue * 1000.0
                                val callbacks = (capturedValue as com.appodeal.ads.j4).b
                                // When the callbacks value is null the whole impression report is
                                // skipped.
                                callbacks?.onImpression(
                                    displayName,
                                    adType.demandSource,
                                    adType.adUnitName,
                                    revenue
                                )
                return Unit
            }
            11 -> {val adType = input as AdType; val callbacks = capturedValue as com.appodeal.ads.j4;
                // Sends only the ad type's display name, and only when callbacks are present.
                val callbacks1 = callbacks.b; callbacks1?.onWaterfallStart(adType.displayName)
                return Unit
            }
            12 -> {
                                // Only remote video is downloaded; null ends with a null result,
                                // and any other VideoData is returned unchanged as a success.
                                val videoData = capturedValue as VideoData?
                                when (videoData) {
                                    is VideoData.Remote -> {
                                        val downloaderHolder = input as com.appodeal.ads.nativead.downloader.b
                                        val state = downloaderHolder.c.value as com.appodeal.ads.nativead.downloader.h
                                        val remoteUrl = videoData.remoteUrl
                                        // Any exception here, including a failed requireNotNull,
                                        // becomes a failed Result instead of propagating.
                                        return runCatching {
                                            val file = try {
                                                File(
                                                    com.facebook.appevents.o.e(state.a),
                                                    com.facebook.appevents.o.s(remoteUrl)
                                                )
                                            } catch (e: Exception) {
                                                // Errors while building the path are logged and
                                                // turned into null, so requireNotNull fails inside
                                                // runCatching.
                                                Log.log(e)
                                                null
                                            }
                                            requireNotNull(file)
                                            // Download and thumbnail only when no cached copy exists yet.
                                            if (!file.exists() || file.length() == 0L) {
                                                // Opening the stream creates or truncates the target
                                                // file before the write.
                                                val fileOutputStream = FileOutputStream(file)
                                                try {
                                                    com.facebook.appevents.o.m(fileOutputStream, remoteUrl)
                                                } catch (e: Throwable) {
                                                    // Deletes the partial file so a later call finds no
                                                    // cached copy and downloads again; the error then
                                                    // surfaces through runCatching.
                                                    file.delete()
                                                    throw e
                                                }
                                                ThumbnailUtils.createVideoThumbnail(
                                                    file.path, MediaStore.Video.Thumbnails.MINI_KIND
                                                )
                                            }
                                            // A cached or fresh file ends as its file Uri, which
                                            // map wraps in VideoData.LocalUri.
                                            Uri.fromFile(file)
                                        }.map { VideoData.LocalUri(it) }
                                    }

                                    // Falls through to the null result below.
                                    null -> {}
                                    else -> return videoData.asSuccess()
                                }
                return null
            }
            13 -> {val bodyResult = capturedValue as com.appodeal.ads.regulator.l; val h = input as com.appodeal.ads.regulator.m;
                                logInternal("ConsentSdk", "Consent state updated: $bodyResult")
                                // Assigned only after the new state has been logged.
                                h.f.value = bodyResult
                return Unit
            }
            14 -> {val stateStorage = capturedValue as com.appodeal.ads.storage.k; val requestString = input as JSONObject;
                                // clear runs before the puts, so stored keys absent from the JSON
                                // are removed; the androidx edit helper applies the whole batch in
                                // one step.
                                stateStorage.b(com.appodeal.ads.storage.d.CampaignFrequency).edit {
                                    clear()
                                    for (key in requestString.keys()) {
                                        // getString coerces non-string JSON values to their string
                                        // form.
                                        putString(key, requestString.getString(key))
                                    }
                                }
                return Unit
            }
            15 -> {val stateStorage = capturedValue as com.appodeal.ads.storage.k; val session = input as com.appodeal.ads.utils.session.c;
                                // Writes the session id and four time values in one batch into the
                                // default store.
                                stateStorage.b(com.appodeal.ads.storage.d.Default).edit {
                                    putString("session_uuid", session.b)
                                    putLong("session_uptime", session.e)
                                    putLong("session_uptime_m", session.f)
                                    putLong("session_start_ts", session.c)
                                    putLong("session_start_ts_m", session.d)
                                }
                return Unit
            }
            16 -> {val provider = capturedValue as com.appodeal.ads.adapters.applovin_max.mediation.amazon.f; val arg = input as State;
                // Unchecked cast; the holder's value must be a set of LifecycleCallback, and an
                // empty set turns every event into a no-op.
                val callbacks = provider.c.value as Set<LifecycleCallback>;
                // Each state kind is passed to every callback in the set; resumed, paused and
                // destroyed pass the activity, while a configuration change passes the new
                // configuration.
                when (arg) {
                                    is State.Resumed -> {
                                        callbacks.forEach {
                                            it.onActivityResumed(arg.activity.get())
                                        }
                                    }

                                    is State.Paused -> {
                                        callbacks.forEach {
                                            it.onActivityPaused(arg.activity.get())
                                        }
                                    }

                                    is State.Destroyed -> {
                                        callbacks.forEach {
                                            it.onActivityDestroyed(arg.activity.get())
                                        }
                                    }

                                    is State.ConfigurationChanged -> {
                                        callbacks.forEach {
                                            it.onAppConfigurationChanged(arg.newConfig)
                                        }
                                    }
                                }
                return Unit
            }
            17 -> {val main = (capturedValue as com.appodeal.ads.adapters.applovin_max.mediation.amazon.f).c as com.appodeal.ads.adapters.applovin_max.mediation.amazon.f; val value = input as com.appodeal.ads.utils.session.d;
                val configuration = value.a; (main.c as com.appodeal.ads.storage.a).a.d(configuration);
                main.v(value.c); val why = value.b; val wtf = (main.c as com.appodeal.ads.storage.a).a;
                // Persists the session on the storage scope (action 15).
                @Suppress("UNCHECKED_CAST")
                (wtf.b.value as CoroutineScope).launch(
                    block = SuspendActionRunner(15, wtf, why, null, false) as suspend CoroutineScope.() -> Unit
                )
                // launch returns without waiting, so this action completes before the session
                // write of case 15 runs.
                return Unit
            }
            18 -> {val uri2 = capturedValue as com.appodeal.ads.adapters.applovin_max.mediation.amazon.f;
                (uri2.c as com.appodeal.ads.adapters.applovin_max.mediation.amazon.f).v(input as List<*>)
                return Unit
            }
            19 -> {val useCase = capturedValue as com.appodeal.ads.h3; val context = input as Context;
                                // Builds cacheDir/stack_consent_dir/<name> and returns its
                                // absolute path; mkdirs creates the directory when missing, and
                                // its result is not checked.
                                return File(
                                    File(context.cacheDir, "stack_consent_dir").also {
                                        it.mkdirs()
                                    },
                                    useCase.a
                                ).absolutePath
            }
            20 -> {val context = input as Context; val it = capturedValue as com.appodeal.consent.cache.e;
                                      // getAndSet(true) lets only the first call open the two
                                      // preference files; every later call skips the block.
                                      if (!it.c.getAndSet(true)) {
                                          com.facebook.appevents.h.j("[PrivacyPreferences] - init", null)
                                          it.a = context.getSharedPreferences("stack_consent_file", Context.MODE_PRIVATE)
                                          it.b = PreferenceManager.getDefaultSharedPreferences(context)
                                      }
                return Unit
            }
            21 -> {val context = capturedValue as Context; val pm = context.packageManager; val info = context.applicationInfo;
                val name = info.loadLabel(pm).toString();
                // versionName can be null, so an empty string is used instead.
                val version = pm.getPackageInfo(context.packageName, 0).versionName ?: "";
                val icon = pm.getApplicationIcon(info);
                val width: Int = icon.intrinsicWidth;
                val height: Int = icon.intrinsicHeight;
                // The bitmap takes the drawable's intrinsic size; createBitmap throws when either
                // dimension is zero or negative.
                val b: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(b)
                icon.setBounds(0, 0, canvas.width, canvas.height)
                icon.draw(canvas)
                val output = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 50 does not change the output.
                b.compress(Bitmap.CompressFormat.PNG, 50, output)
                val byteArray = output.toByteArray()
                // NO_WRAP keeps the base64 text on one line so it can be appended as a data URI.
                val base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP)
                val iconUrl = "data:image/png;base64," + base64;
                // Returns the app label, version and icon data URI together.
                return com.appodeal.consent.form.c(name, version, iconUrl)
            }
            22 -> {val context2 = capturedValue as String; val message = input as String;
                // Logs the two strings as "prefix: message".
                com.facebook.appevents.h.j("$context2: $message", null)
                return Unit
            }
            else -> {val h = input as NullableValueHandler;
                // Exactly one handler runs: onValue with a non-null captured value, otherwise
                // onEmpty.
                val it = capturedValue;
                if (it != null) {
                    h.onValue.invoke(it)
                } else {
                    h.onEmpty.invoke()
                }
                return Unit
            }
        }
    }
}
