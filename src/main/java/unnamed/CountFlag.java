/*
 * Immutable value pairing an int count with a boolean flag, compared by value; DEFAULT holds zero
 * and false.
 */
package unnamed;

public final class CountFlag {
    public static final CountFlag DEFAULT = new CountFlag(0, false);
    public final int count;
    public final boolean flag;

    public CountFlag(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && CountFlag.class == obj.getClass()) {
                CountFlag countFlag = (CountFlag) obj;
                return this.count == countFlag.count && this.flag == countFlag.flag;
            }
            return false;
        }
        return true;
    }

    /**
     * Puts the flag in the low bit: count 3 with flag true gives 7, so distinct pairs hash apart
     * unless the shift overflows.
     */
    public final int hashCode() {
        return (this.count << 1) + (this.flag ? 1 : 0);
    }
}
