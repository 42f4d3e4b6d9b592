/*
 * Labelled ItemBase holding two lists, children and entries, left unset here.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemGroup extends ItemBase {
    public ArrayList children;
    public ArrayList entries;
    public String label;

    public ItemGroup(int i) {
        super(i);
    }
}
