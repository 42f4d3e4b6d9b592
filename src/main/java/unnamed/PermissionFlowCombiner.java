/*
 * Three-argument suspend lambda that serves two unrelated combine steps, chosen by mode. Each
 * invoke builds a fresh instance, stores the first two arguments in first and second, uses the
 * third as the continuation and runs invokeSuspend at once. Mode 0 returns the incoming
 * SessionUpdate when access is granted or partly granted, and otherwise a placeholder list. Every
 * other mode picks the better of two RankedValue objects. Neither branch suspends.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.IntRange;

public final class PermissionFlowCombiner extends SuspendLambdaBase implements Function3 {

    /**
     * 0 selects the permission step; any other value selects the ranking step.
     */
    public final int mode;
    public final Object outer;
    public Object first;
    public Object second;

    public PermissionFlowCombiner(final Object outer, final Continuation continuation, final int mode) {
        super(3, continuation);
        this.mode = mode;
        this.outer = outer;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // A new instance per call keeps separate invocations from overwriting each other's first
        // and second.
        switch (this.mode) {
            default: {
                final PermissionFlowCombiner permissionFlowCombiner = new PermissionFlowCombiner((ValueComparator)this.outer, (Continuation)o3, 1);
                permissionFlowCombiner.first = (RankedValue)o;
                permissionFlowCombiner.second = (RankedValue)o2;
                return permissionFlowCombiner.invokeSuspend(Unit.INSTANCE);
            }
            case 0: {
                final PermissionFlowCombiner permissionFlowCombiner = new PermissionFlowCombiner((PermissionOwner)this.outer, (Continuation)o3, 0);
                permissionFlowCombiner.first = (SessionUpdate)o;
                permissionFlowCombiner.second = (PermissionState)o2;
                return permissionFlowCombiner.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        switch (this.mode) {
            default: {
                final CoroutineState2 coroutine_SUSPENDED = CoroutineState2.COROUTINE_SUSPENDED;
                // Rethrows at once if the incoming result is a failure.
                ResultUtils.throwOnFailure(o);
                final RankedValue current = (RankedValue)this.first;
                final RankedValue candidate = (RankedValue)this.second;
                final ValueComparator comparator = (ValueComparator)this.outer;
                final int candidateRank = candidate.rank;
                final int currentRank = current.rank;
                // The higher rank wins outright, and only equal ranks ask isPreferred. Example:
                // current rank 2 and candidate rank 5 returns candidate. When both are rank 3,
                // candidate is returned only if isPreferred is true, else current.
                if (candidateRank <= currentRank) {
                    if (candidateRank >= currentRank) {
                        if (BitmapConverter.isPreferred(candidate.value, current.value, comparator)) {
                            return candidate;
                        }
                    }
                    return current;
                }
                return candidate;
            }
            case 0: {
                final SessionUpdate sessionUpdate = (SessionUpdate)this.first;
                final PermissionState permissionState = (PermissionState)this.second;
                final CoroutineState2 coroutine_SUSPENDED2 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(o);
                // Any other state, including null, leads to placeholders.
                if (permissionState != PermissionState.GRANTED && permissionState != PermissionState.PARTIAL_GRANTED) {
                    // Without access, show 101 placeholder items.
                    final kotlin.ranges.a range = new IntRange(0, 100, 1);
                    // IntRange is not a Collection, so collectionSizeOrDefault yields the default
                    // 10 and the list grows as the 101 items are added.
                    final ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    final IteratorLambda iterator = range.iterator();
                    while (iterator.hasNext) {
                        iterator.nextInt();
                        list.add(PlaceholderItem.INSTANCE);
                    }
                    final Object defaultState = SessionUpdate.DEFAULT_STATE;
                    final ItemList itemList = new ItemList(list);
                    final ListProvider provider = new ListProvider(itemList, 6);
                    final ListSupplier supplier = new ListSupplier(list, 0);
                    // The incoming update is discarded; the result holds only the placeholders,
                    // with the default state and action.
                    return new SessionUpdate(provider, SessionUpdate.DEFAULT_STATE, SessionUpdate.DEFAULT_ACTION, supplier);
                }
                return sessionUpdate;
            }
        }
    }
}
