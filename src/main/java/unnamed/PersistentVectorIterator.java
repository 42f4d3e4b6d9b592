/*
 * Bidirectional iterator over a tree of arrays that keeps in path the node chosen at each level
 * for the current index. Each leaf slot is picked by the low 5 bits of the index, and each level
 * by shiftAndMask at 5-bit steps. The constructor fills path from the root down to the leaf
 * holding the start index. next and previous move the index by one, and alignPath refetches only
 * the levels whose slot wrapped to a new node.
 */
package unnamed;

public final class PersistentVectorIterator extends PersistentIteratorBase {
    public boolean atEnd;
    public int levels;
    public Object[] path;

    public PersistentVectorIterator(Object[] root, int i, int i2, int i3) {
        super(i, i2);
        this.levels = i3;
        Object[] objArr = new Object[i3];
        this.path = objArr;
        // Starting at size means there is no current element, so path is built for index-1 and
        // previous can return the last element.
        this.atEnd = i == i2;
        objArr[0] = root;
        shiftPath(i - (i == i2 ? 1 : 0), 1);
    }

    public final Object currentElement() {
        // The leaf is the last path entry and the low 5 bits of index pick its slot; for example,
        // index 70 reads slot 6.
        Object obj = this.path[this.levels - 1];
        obj.getClass();
        return ((Object[]) obj)[this.index & 31];
    }

    public final void shiftPath(int i, int i2) {
        // Fills levels i2 onward, each from its parent, with the shift dropping by 5 per level;
        // with 3 levels and i2 = 1, level 1 uses shift 10 and level 2 uses shift 5.
        int i3 = (this.levels - i2) * 5;
        while (i2 < this.levels) {
            Object[] objArr = this.path;
            Object obj = objArr[i2 - 1];
            obj.getClass();
            objArr[i2] = ((Object[]) obj)[BitOps.shiftAndMask(i, i3)];
            i2++;
            i3 -= 5;
        }
    }

    public final void alignPath(int i) {
        int i2;
        int i3 = 0;
        while (true) {
            i2 = this.index;
            // Counts how many low 5-bit groups of index equal i: 0 after a forward step, or 31
            // after a backward step, marks levels that moved into a new node.
            if (BitOps.shiftAndMask(i2, i3) != i) {
                break;
            }
            i3 += 5;
        }
        if (i3 > 0) {
            // Refetches the path from the highest level that wrapped down to the leaf; with 3
            // levels, index 32 has one zero group, so only level 2 is refetched.
            shiftPath(i2, (this.levels - 1) - (i3 / 5) + 1);
        }
    }

    @Override
    public Object next() {
        if (hasNext()) {
            Object currentElement = currentElement();
            int i = this.index + 1;
            this.index = i;
            if (i == this.size) {
                // Reaching size sets atEnd and leaves path on the last element, which previous
                // then returns without moving the path.
                this.atEnd = true;
            } else {
                alignPath(0);
            }
            return currentElement;
        }
        Logger3.throwNoSuchElement();
        return null;
    }

    @Override
    public Object previous() {
        if (hasPrevious()) {
            this.index--;
            if (this.atEnd) {
                this.atEnd = false;
                return currentElement();
            }
            alignPath(31);
            return currentElement();
        }
        Logger3.throwNoSuchElement();
        return null;
    }
}
