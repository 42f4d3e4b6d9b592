/*
 * Implements a three-argument suspend lambda whose body is chosen by an integer variant. A call to
 * invoke builds a fresh instance with the same variant, stores the first two arguments in subject
 * and extra, and runs invokeSuspend with Unit. Variants 0 to 4 combine two inputs into a new state
 * object; variant 3 copies preference entries into a MutablePrefs. The remaining variant reads a
 * consent status, logs it, may start follow-up work in the initiator's scope, and returns a
 * matching result. Every body returns its value directly from invokeSuspend.
 */
package unnamed

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.utils.Log
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManager
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function3

// Several merged lambda bodies share this class; variant selects which one runs.
class ConsentStateLambda : SuspendLambdaBase, Function3<Any?, Any?, Any?, Any?> {

    /**
     * First per-call input; for variant 1 it holds the second argument instead.
     */
    var subject: Any? = null
    val variant: Int
    /**
     * Second per-call input, except for variant 5, where it holds the initiator captured by the
     * constructor and invoke leaves it alone.
     */
    var extra: Any? = null

    /**
     * Used for variants 0 to 4; arity is passed on to the base class.
     */
    constructor(arity: Int, variant: Int, completion: Continuation<*>?) : super(arity, completion) {
        this.variant = variant
    }

    /**
     * Used for the consent variant: it fixes arity 3 and variant 5, and keeps the initiator in
     * extra so invoke can pass it to each new instance.
     */
    constructor(initiator: com.appodeal.ads.regulator.m, completion: Continuation<*>?) : super(
        3,
        completion
    ) {
        this.variant = 5
        this.extra = initiator
    }

    /**
     * p3 is the continuation. Each call creates a new instance instead of writing into this one,
     * so the receiver's subject and extra are left unchanged between calls.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val gw = ConsentStateLambda(3, 0, p3 as Continuation<*>?)
                gw.subject = p1
                gw.extra = p2
                return gw.invokeSuspend(Unit)
            }
            1 -> {
                // The roles are swapped here: p1, the list, goes to extra and p2, the current item
                // state, goes to subject, which matches the casts in invokeSuspend.
                val gw = ConsentStateLambda(3, 1, p3 as Continuation<*>?)
                gw.extra = p1
                gw.subject = p2
                return gw.invokeSuspend(Unit)
            }
            2 -> {
                val gw = ConsentStateLambda(3, 2, p3 as Continuation<*>?)
                gw.subject = p1
                gw.extra = p2
                return gw.invokeSuspend(Unit)
            }
            3 -> {
                val gw = ConsentStateLambda(3, 3, p3 as Continuation<*>?)
                gw.subject = p1
                gw.extra = p2
                return gw.invokeSuspend(Unit)
            }
            4 -> {
                val gw = ConsentStateLambda(3, 4, p3 as Continuation<*>?)
                gw.subject = p1
                gw.extra = p2
                return gw.invokeSuspend(Unit)
            }
            else -> {
                // Reached for variant 5. The first argument is ignored and the second is the
                // consent status.
                val gw = ConsentStateLambda(extra as com.appodeal.ads.regulator.m, p3 as Continuation<*>?)
                gw.subject = p2
                return gw.invokeSuspend(Unit)
            }
        }
    }

    /**
     * p1 is the resume result; throwOnFailure rethrows a carried failure before any branch does
     * its work.
     */
    override fun invokeSuspend(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val state = subject as ShopUiState
                val items = extra as List<*>
                val rz = CoroutineState2.COROUTINE_SUSPENDED
                ResultUtils.throwOnFailure(p1)
                // hasItems is true only for a non-empty list; an empty list gives false.
                return state.copy(hasItems = items.isNotEmpty())
            }
            1 -> {
                val items = extra as List<Nothing>
                val current = subject as ItemState
                val rz = CoroutineState2.COROUTINE_SUSPENDED
                ResultUtils.throwOnFailure(p1)
                return ItemListState(items, current.value)
            }
            2 -> {
                val primary = subject as PrimaryState
                val secondary = extra as SecondaryState
                val rz = CoroutineState2.COROUTINE_SUSPENDED
                ResultUtils.throwOnFailure(p1)
                return CombinedState(primary, secondary)
            }
            3 -> {
                val rz = CoroutineState2.COROUTINE_SUSPENDED
                ResultUtils.throwOnFailure(p1)
                val view = subject as SharedPrefsView
                val prefs = extra as MutablePrefs
                // Names of keys already present in the target, so migration never overwrites them.
                val existingKeys = prefs.asMap().keys.map { it.name }
                val all = view.prefs.all
                // A null key set selects every stored entry; otherwise only the listed keys are
                // kept.
                val selected = all.filter { (key, _) -> view.keys?.contains(key) ?: true }
                // Set values are rebuilt with toSet; all other values pass through as they are.
                val copied = selected.mapValues { (_, value) -> if (value is Set<*>) value.toSet() else value }
                // For example, source keys a and b with a already in the target leave only b to
                // migrate.
                val migrated = copied.filter { (key, _) -> !existingKeys.contains(key) }
                val mutable = prefs.toMutable()
                for ((key, value) in migrated) {
                    // Only these six value types are written; a value of any other type is
                    // skipped.
                    when (value) {
                        is Boolean -> mutable.put(PrefKey(key), value)
                        is Float -> mutable.put(PrefKey(key), value)
                        is Int -> mutable.put(PrefKey(key), value)
                        is Long -> mutable.put(PrefKey(key), value)
                        is String -> mutable.put(PrefKey(key), value)
                        is Set<*> -> mutable.put(PrefKey(key), value)
                    }
                }
                return MutablePrefs(mutable.asMap().toMutableMap(), true)
            }
            4 -> {
                val status = subject as ProgressState
                val screen = extra as ScreenState
                val rz = CoroutineState2.COROUTINE_SUSPENDED
                ResultUtils.throwOnFailure(p1)
                // inProgress is true only while the status is a RunningProgress.
                return screen.copy(inProgress = status is RunningProgress)
            }
            else -> {
                val initiator = extra as com.appodeal.ads.regulator.m
                // Scope in which the follow-up tasks below are launched.
                val scope = initiator.e as TaskScope
                val rz = CoroutineState2.COROUTINE_SUSPENDED
                ResultUtils.throwOnFailure(p1)
                // A null status matches no branch and ends in the final else.
                val state = subject as com.appodeal.ads.regulator.g?

                if (state is com.appodeal.ads.regulator.e) {
                    logInternal("ConsentSdk", state.toString())
                    // Hands a follow-up task built from the initiator and this status to
                    // TaskLauncher, then returns h.e without waiting for it.
                    TaskLauncher.launch(
                        scope, null, null,
                        com.appodeal.ads.adapters.level_play.rewarded_video.a(initiator, state, null, 5), 3
                    )
                    return com.appodeal.ads.regulator.h.e
                } else if (state is com.appodeal.ads.regulator.f) {
                    logInternal("ConsentSdk", state.toString())
                    // If ads may already be shown, the initiator is told b.a and h.b is returned;
                    // otherwise a follow-up task starts and h.f is returned.
                    if (ConsentManager.canShowAds()) {
                        initiator.a(com.appodeal.ads.regulator.b.a)
                        return com.appodeal.ads.regulator.h.b
                    }
                    TaskLauncher.launch(scope, null, null, MultiSuspendLambda(initiator, null, 24), 3)
                    return com.appodeal.ads.regulator.h.f
                } else if (state is com.appodeal.ads.regulator.d) {
                    logInternal("ConsentSdk", state.toString())
                    // The consent form carried by status d is passed to the follow-up task.
                    val form: ConsentForm = (state as com.appodeal.ads.regulator.d).a
                    TaskLauncher.launch(
                        scope, null, null,
                        com.appodeal.ads.adapters.level_play.rewarded_video.a(initiator, form, null, 7), 3
                    )
                    return com.appodeal.ads.regulator.h.c
                } else if (state is com.appodeal.ads.regulator.b) {
                    logInternal("ConsentSdk", state.toString())
                    // Statuses b and a both lead to j.a.
                    return com.appodeal.ads.regulator.j.a
                } else if (state is com.appodeal.ads.regulator.a) {
                    logInternal("ConsentSdk", state.toString())
                    return com.appodeal.ads.regulator.j.a
                } else if (state is com.appodeal.ads.regulator.c) {
                    logInternal("ConsentSdk", state.toString())
                    // The error is logged and then wrapped in the returned i result.
                    val consentError = (state as com.appodeal.ads.regulator.c).a
                    Log.log(consentError)
                    return com.appodeal.ads.regulator.i(consentError)
                } else {
                    Logger5.noBranchMatched()
                    return null
                }
            }
        }
    }
}
