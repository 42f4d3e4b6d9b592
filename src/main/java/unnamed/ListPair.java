/*
 * Holds two ArrayLists. Argument 1 gives both an initial capacity of 0, and any other value gives
 * the default capacity.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair {
    public final ArrayList first;
    public final ArrayList second;

    public ListPair(int i) {
        switch (i) {
            case 1:
                this.first = new ArrayList(0);
                this.second = new ArrayList(0);
                return;
            default:
                this.first = new ArrayList();
                this.second = new ArrayList();
                return;
        }
    }
}
