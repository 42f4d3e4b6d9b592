/*
 * Holds many small suspend lambda bodies in one class, and the integer label picks which body
 * invokeSuspend runs. A call to invoke goes through create, which builds a fresh instance with the
 * same label (or 28 for an out-of-range label) and stores the passed value in argument. That copy
 * then runs its body at once, with Unit as the result. Most bodies cast argument to an expected
 * type and return a boolean test, a few write preference entries or log, and none of them
 * suspends.
 */
package unnamed

import android.net.Uri
import android.os.Build
import android.util.Log
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.network.NetworkState
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.Continuation

/**
 * Several small suspend lambda bodies in one class; [label] selects which body runs.
 */
public final class CoroutineChecks : SuspendLambda, Function2<Any?, Any?, Any?> {
  /**
   * Selects the body. It is fixed at construction and copied, or clamped to 28, into each instance
   * that create builds.
   */
  public val label: Int
  
  /**
   * Input for the body, set by create from the value passed to invoke. Each branch casts it to its
   * own expected type.
   */
  public var argument: Any? = null
  
  /**
   * parameterIndex goes to the superclass unchanged, and create always passes 2.
   */
  public constructor(parameterIndex: Int, label: Int, completion: Continuation<Any?>?) : super(parameterIndex, completion) {
    this.label = label
  }
  
  @Suppress("UNCHECKED_CAST")
  override public fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    // Bodies 0..27 keep their own label, anything else runs the last body
    val variant = if (label in 0..27) label else 28
    // A label of 40 becomes 28 here and later runs the else branch, a non-empty set test. The
    // receiver itself is left unchanged.
    val copy = CoroutineChecks(2, variant, completion as Continuation<Any?>)
    copy.argument = value
    return copy as Continuation<Unit>
  }
  
  override fun invoke(value: Any?, completion: Any?): Any? {
    // Each call works on its own copy, so separate invocations never share argument. Unit is
    // passed as the resumed result.
    return (create(value, completion as Continuation<*>) as CoroutineChecks).invokeSuspend(Unit)
  }
  
  public override fun invokeSuspend(result: Any?): Any? {
    // Every branch passes result through throwOnFailure before returning, then answers from
    // argument alone.
    when (label) {
      0 -> {
        val outcome = argument as Outcome?
        ResultUtils.throwOnFailure(result)
        return ((outcome is OutcomeSuccess) || (outcome is OutcomeFailure))
      }
      1 -> {
        ResultUtils.throwOnFailure(result)
        // A null argument gives false, and any non-null indexed value gives true.
        return ((argument as IndexedValue<*>?) != null)
      }
      2 -> {
        ResultUtils.throwOnFailure(result)
        // Null is not IntValueEmpty, so a null argument returns true.
        return ((argument as IntValue?) !is IntValueEmpty)
      }
      3 -> {
        val state = argument as ModelState?
        ResultUtils.throwOnFailure(result)
        return ((state is ResultWrapper2) || (state is Failure))
      }
      4 -> {
        val record = argument as RecordBase?
        ResultUtils.throwOnFailure(result)
        // Each record kind maps to a list item, and only RegularItem copies its fields into the
        // new slot.
        if (record is ErrorRecord) {
          return ErrorItem
        } else if (record is LoadingRecord) {
          return LoadingItem
        } else if (record is RegularItem) {
          return ItemSlot(record.id, record.uri, record.dateAdded, record.dateTaken, record.dateModified, record.mimeType, record.width, record.height)
        } else {
          // Any other record, including null, ends here and yields null after the fail call.
          Logger5.fail()
          return null
        }
      }
      5 -> {
        ResultUtils.throwOnFailure(result)
        val event = argument as PagingEvent?
        if ((Build.ID != null) && Log.isLoggable("Paging", Log.VERBOSE)) {
          Log.v("Paging", "Sent " + event, null)
        }
        return Unit
      }
      6 -> {
        ResultUtils.throwOnFailure(result)
        return ((argument as RunState?) == RunState.ShutDown)
      }
      7 -> {
        ResultUtils.throwOnFailure(result)
        Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + (argument as String?))
        return Unit
      }
      8 -> {
        val state = argument as ConnectivityState?
        ResultUtils.throwOnFailure(result)
        return (state is Connected)
      }
      9 -> {
        val uri = argument as Uri?
        ResultUtils.throwOnFailure(result)
        // Null is not equal to Uri.EMPTY, so a null argument also passes.
        return (uri != Uri.EMPTY)
      }
      10 -> {
        val state = argument as ConnectivityState?
        ResultUtils.throwOnFailure(result)
        return (state is Connected)
      }
      11 -> {
        val stage = argument as Stage?
        ResultUtils.throwOnFailure(result)
        // A null stage also passes, and only START fails.
        return (stage != Stage.START)
      }
      12 -> {
        val state = argument as ConfigFetchState?
        ResultUtils.throwOnFailure(result)
        return (state is ConfigFetched)
      }
      13 -> {
        val state = argument as ConnectivityState?
        ResultUtils.throwOnFailure(result)
        return (state is Connected)
      }
      14 -> {
        // Non-null cast: a null argument throws here before any preference is written.
        val preferences = argument as PreferenceMap
        ResultUtils.throwOnFailure(result)
        preferences.put(PrefKeys.flagKey, true)
        return Unit
      }
      // Bodies 15 to 18 each reset one counter key to zero, and body 19 stores a fresh random UUID
      // string under the id key.
      15 -> {
        val preferences = argument as PreferenceMap
        ResultUtils.throwOnFailure(result)
        preferences.put(PrefKeys.fourthCounterKey, 0)
        return Unit
      }
      16 -> {
        val preferences = argument as PreferenceMap
        ResultUtils.throwOnFailure(result)
        preferences.put(PrefKeys.secondCounterKey, 0)
        return Unit
      }
      17 -> {
        val preferences = argument as PreferenceMap
        ResultUtils.throwOnFailure(result)
        preferences.put(PrefKeys.thirdCounterKey, 0)
        return Unit
      }
      18 -> {
        val preferences = argument as PreferenceMap
        ResultUtils.throwOnFailure(result)
        preferences.put(PrefKeys.firstCounterKey, 0)
        return Unit
      }
      19 -> {
        val preferences = argument as PreferenceMap
        ResultUtils.throwOnFailure(result)
        preferences.put(PrefKeys.idKey, UUID.randomUUID().toString())
        return Unit
      }
      20 -> {
        ResultUtils.throwOnFailure(result)
        // Bodies 20 to 23, 27 and the fallback all test for a non-empty set. A null argument fails
        // the non-null cast and throws.
        return !(argument as Set<*>).isEmpty()
      }
      21 -> {
        ResultUtils.throwOnFailure(result)
        return !(argument as Set<*>).isEmpty()
      }
      22 -> {
        ResultUtils.throwOnFailure(result)
        return !(argument as Set<*>).isEmpty()
      }
      23 -> {
        ResultUtils.throwOnFailure(result)
        return !(argument as Set<*>).isEmpty()
      }
      24 -> {
        ResultUtils.throwOnFailure(result)
        val reference = argument as WeakReference<*>
        // get() is read twice, once for the log text and once for the result. The result is true
        // while the referent is still reachable.
        logInternal("ContextProvider", StringHelpers.concatObject(reference.get(), "AwaitResumedActivity: "))
        return (reference.get() != null)
      }
      25 -> {
        ResultUtils.throwOnFailure(result)
        // Only NetworkState.Enabled passes, so null or any other state gives false.
        return ((argument as NetworkState?) == NetworkState.Enabled)
      }
      26 -> {
        ResultUtils.throwOnFailure(result)
        return ((argument as com.appodeal.ads.regulator.l?) is com.appodeal.ads.regulator.k)
      }
      27 -> {
        ResultUtils.throwOnFailure(result)
        return !(argument as Set<*>).isEmpty()
      }
      else -> {
        ResultUtils.throwOnFailure(result)
        return !(argument as Set<*>).isEmpty()
      }
    }
  }
}
