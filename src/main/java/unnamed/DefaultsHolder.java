/*
 * Holds one shared MutableScatterSet, created empty with capacity 0 when the class loads.
 */
package unnamed;

import androidx.collection.MutableScatterSet;

public abstract class DefaultsHolder {

    public static final MutableScatterSet EMPTY;

    static {
        EMPTY = new MutableScatterSet(0);
    }
}
