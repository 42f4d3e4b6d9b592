/*
 * Presents an array of ByteString values as a fixed-size, random-access Kotlin list, and also
 * keeps an int array that is passed in alongside it. Size and element lookup read the array
 * directly. The search methods first turn away any argument that is not a ByteString, then fall
 * back to the inherited linear search.
 */
package unnamed;

import okio.ByteString;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class ByteTrie extends AbstractList implements RandomAccess {
    public static final int WITHOUT_DIFFERENT_ORIGINS;
    public final ByteString[] byteStrings;
    public final int[] trie;

    static {
        WITHOUT_DIFFERENT_ORIGINS = 0;
    }

    /**
     * Both arrays are kept as the same references the caller passed in. Nothing checks that their
     * lengths agree.
     */
    public ByteTrie(ByteString[] byteStrings, int[] trie) {
        this.byteStrings = byteStrings;
        this.trie = trie;
    }

    @Override
    public final boolean contains(Object element) {
        // Anything not a ByteString, null included, yields false or -1 here without a scan.
        return element instanceof ByteString ? super.contains(((ByteString)element)) : false;
    }

    @Override  // kotlin.collections.AbstractList
    public final Object get(int index) {
        // An index outside 0 to size-1 fails here as ArrayIndexOutOfBoundsException from the array
        // access.
        return this.byteStrings[index];
    }

    @Override  // kotlin.collections.AbstractList
    public final int getSize() {
        return this.byteStrings.length;
    }

    @Override
    public final int indexOf(Object element) {
        // A ByteString argument is found by the inherited front-to-back scan, which compares
        // elements with equals.
        return element instanceof ByteString ? super.indexOf(((ByteString)element)) : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        // Same as indexOf, except that the inherited scan runs from the back and so returns the
        // last equal element.
        return element instanceof ByteString ? super.lastIndexOf(((ByteString)element)) : -1;
    }
}
