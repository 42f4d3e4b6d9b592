/*
 * One Comparator whose ordering depends on kind, which is set at construction. Kinds 0 to 14
 * compare different record types by one field each, and any other kind orders AdResponse objects
 * by price. Both arguments must have the type that kind expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import io.bidmachine.AdResponse;
import io.bidmachine.protobuf.sdk.MetricRequirement;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final int compare(Object l, Object r) {

        switch (kind)
        {
            case 0:
                // Pairs are compared by their Float second values.
                return ComparableUtils.compareValues((Float) ((Pair) l).getSecond(), (Float) ((Pair) r).getSecond());
            case 1:
                // The arguments are swapped, so this kind ranks by score in the reverse of the
                // other compareValues kinds.
                return ComparableUtils.compareValues(((FaceScore) r).score, ((FaceScore) l).score);
            case 2:
                SortableEntry a = (SortableEntry) l;
                SortableEntry b = (SortableEntry) r;
                // A negative difference of order values puts a before b.
                return a.order - b.order;
            case 3:
                return ComparableUtils.compareValues(((MetricRequirement) l).getMeasurementIndex(), ((MetricRequirement) r).getMeasurementIndex());
            case 4:
                {
                    ((TypedKeyHolder) r).getClass();
                    Integer zero = 0;
                    ((TypedKeyHolder) l).getClass();
                    // Both arguments are only null-checked and then compared as 0 against 0, so
                    // kinds 4 and 5 rank every pair as equal.
                    return ComparableUtils.compareValues(zero, zero);
                }
            case 5:
                {
                    ((ValueProvider7) r).getClass();
                    Integer zero = 0;
                    ((ValueProvider7) l).getClass();
                    return ComparableUtils.compareValues(zero, zero);
                }
            case 6:
                // Kinds 6 and 7 both compare map entries by their Integer keys.
                return ComparableUtils.compareValues((Integer) ((Map.Entry) l).getKey(), (Integer) ((Map.Entry) r).getKey());
            case 7:
                return ComparableUtils.compareValues((Integer) ((Map.Entry) l).getKey(), (Integer) ((Map.Entry) r).getKey());
            case 8:
                return ComparableUtils.compareValues(((PrioritizedItem) l).priority, ((PrioritizedItem) r).priority);
            case 9:
                // Files are compared by lastModified, in milliseconds.
                return ComparableUtils.compareValues(((File) l).lastModified(), ((File) r).lastModified());
            case 10:
                return ComparableUtils.compareValues(((RankedItem) l).rank, ((RankedItem) r).rank);
            case 11:
                return ComparableUtils.compareValues(((RankedRecord) l).rank, ((RankedRecord) r).rank);
            case 12:
                View v1 = (View) l;
                View v2 = (View) r;
                // Views are ordered by their top edge, so a view with a smaller top comes first.
                return v1.getTop() - v2.getTop();
            case 13:
                AnimationState2 a1 = (AnimationState2) l;
                AnimationState2 a2 = (AnimationState2) r;
                return a1.count - a2.count;
            case 14:
                return ComparableUtils.compareValues(((SequencedItem) l).sequence, ((SequencedItem) r).sequence);
            default:
                AdResponse ar = (AdResponse) l;
                AdResponse al = (AdResponse) r;
                // Negating Double.compare puts the higher price first.
                return -Double.compare(ar.getPrice(), al.getPrice());
        }
    }
}
