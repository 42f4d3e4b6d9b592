/*
 * Supplies a Bundle when saved state is collected, in one of two modes chosen by the constructor.
 * Kind 0 wraps a splash activity and returns an empty bundle. Kind 1 registers itself under
 * "androidx.savedstate.Restarter" and saves the contents of a LinkedHashSet under
 * "classes_to_restore".
 */
package unnamed;

import android.os.Bundle;

import com.telvivo.m2.ui.common.FullScreenActivitySplash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class SavedStateBundleProvider implements StateBundleProvider {
    /**
     * 0 for the activity constructor and 1 for the registry constructor. The runtime type of
     * target depends on it.
     */
    public final int kind;
    public final Object target;

    public SavedStateBundleProvider(FullScreenActivitySplash fullScreenActivitySplash) {
        this.kind = 0;
        this.target = fullScreenActivitySplash;
    }

    public SavedStateBundleProvider(StateRegistry owner) {
        this.kind = 1;
        this.target = new LinkedHashSet();
        owner.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override  // StateBundleProvider
    public final Bundle saveState() {
        Pair[] pairArr;
        switch(this.kind) {
            case 0: {
                Bundle bundle = new Bundle();
                ((FullScreenActivitySplash)this.target).getComponentHolder().getClass();
                return bundle;
            }
            default: {
                // The map is always empty, so the loop is skipped and the bundle starts with no
                // pairs.
                Map mapMapOf = MapsKt.emptyMap();
                if(mapMapOf.isEmpty()) {
                    pairArr = new Pair[0];
                }
                else {
                    ArrayList arrayList = new ArrayList(mapMapOf.size());
                    for(Object obj: mapMapOf.entrySet()) {
                        LongHashMixer.addPair(((String)((Map.Entry)obj).getKey()), ((Map.Entry)obj).getValue(), arrayList);
                    }
                    pairArr = (Pair[])arrayList.toArray(new Pair[0]);
                }
                Bundle bundleF = CoroutineBuilders.bundleOf(Arrays.copyOf(pairArr, pairArr.length));
                // toList copies the set, so later additions to the set leave the saved bundle
                // unchanged.
                Adjustment.putList(bundleF, "classes_to_restore", CollectionsKt.toList(((LinkedHashSet)this.target)));
                return bundleF;
            }
        }
    }
}
