/*
 * Builds a member list for an owner, with the recipe chosen by mode. Modes 0 and 1 each check
 * whether the owner is split: if so they join two prepared collections, and if not they filter
 * allMembers by Stubs.isMarked. Any other mode joins the base members with the first lazy members.
 * Each invoke recomputes the list from the owner and keeps nothing between calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class FilteredListSupplier2
implements Function0 {
    /**
     * Picks the branch in invoke: 0, 1, or anything else.
     */
    public final int mode;
    public final MemberCollections owner;

    public FilteredListSupplier2(MemberCollections owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        List list = null;
        switch (mode) {
            case 0: {
                boolean split = owner.isSplit();
                if (split) {
                    Collection base = owner.baseMembers();
                    Object extra = owner.secondLazyMembers.invoke();
                    // Kotlin's plus returns a new list with base's elements followed by extra's,
                    // and changes neither input.
                    list = CollectionsKt.plus(base, (Iterable) (Collection) extra);
                } else if (!split) {
                    // keep the members that are not marked
                    Iterable members = (Iterable) owner.allMembers();
                    ArrayList filtered = new ArrayList<>();
                    list = filtered;
                    for (Object member : members) {
                        // Mode 0 keeps the unmarked members, the exact complement of mode 1's
                        // filter, in allMembers order.
                        if (!Stubs.isMarked((MemberDescriptor) member)) {
                            filtered.add(member);
                        }
                    }
                } else {
                    Failures.unreachable();
                }
                return list;
            }
            case 1: {
                boolean split = owner.isSplit();
                if (split) {
                    Collection first = (Collection) owner.firstLazyMembers.invoke();
                    Object third = owner.thirdLazyMembers.invoke();
                    list = CollectionsKt.plus(first, (Iterable) (Collection) third);
                } else if (!split) {
                    // keep only the marked members
                    Iterable members = (Iterable) owner.allMembers();
                    ArrayList filtered = new ArrayList<>();
                    list = filtered;
                    for (Object member : members) {
                        // For example, if allMembers is [a, b, c] and only b is marked, mode 1
                        // yields [b] and mode 0 yields [a, c].
                        if (Stubs.isMarked((MemberDescriptor) member)) {
                            filtered.add(member);
                        }
                    }
                } else {
                    Failures.unreachable();
                }
                return list;
            }
            // Any mode other than 0 or 1, negative ones included, comes here whatever isSplit
            // returns.
            default: {
                Collection base = owner.baseMembers();
                Object first = owner.firstLazyMembers.invoke();
                return CollectionsKt.plus(base, (Iterable) (Collection) first);
            }
        }
    }
}
