/*
 * Wraps a list in a read-only view, so later changes to the source list still show through items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReadOnlyListHolder extends ValueNode {
    public final List items;

    public ReadOnlyListHolder(ArrayList source) {
        this.items = Collections.unmodifiableList(source);
    }
}
