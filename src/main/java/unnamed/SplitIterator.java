/*
 * One-method interface that returns an Iterator over a CharSequence, split by the given
 * TextSplitter.
 */
package unnamed;

import java.util.Iterator;

public interface SplitIterator {
    Iterator iterate(TextSplitter splitter, CharSequence sequence);
}
