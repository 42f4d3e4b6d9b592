/*
 * Callback handed two lists when the observed lists change.
 */
package unnamed;

import java.util.List;

public interface ListsListener {
    void onListsChanged(List list, List list2);
}
