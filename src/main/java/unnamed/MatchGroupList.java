/*
 * Presents a regex match's groups as a read-only list of strings, where index 0 is the whole
 * match.
 */
package unnamed;

import kotlin.collections.AbstractList;

public final class MatchGroupList extends AbstractList {
    public final RegexMatch matchResult;

    public MatchGroupList(RegexMatch matchResult) {
        super();
        this.matchResult = matchResult;
    }

    @Override
    public final boolean contains(Object element) {
        // Non-String elements can never be present, so contains, indexOf and lastIndexOf answer
        // false or -1 without searching.
        if (element instanceof String) {
            return super.contains((String) element);
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        String g = this.matchResult.matcher.group(index);
        // Matcher.group gives null for a group that did not take part; mapping it to "" keeps
        // every element non-null.
        return g == null ? "" : g;
    }

    @Override
    public final int getSize() {
        // groupCount leaves out group 0, so a pattern with two groups gives size 3.
        return this.matchResult.matcher.groupCount() + 1;
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof String) {
            return super.indexOf((String) element);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof String) {
            return super.lastIndexOf((String) element);
        }
        return -1;
    }
}
