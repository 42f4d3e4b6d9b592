/*
 * Viewport hint subclass whose toString prints the four constructor values under labelled names,
 * one per line, passing the text through StringUtils.trimMargin.
 */
package unnamed;

public final class InitialViewportHint extends arh {
    public InitialViewportHint(int i, int i2, int i3, int i4) {
        super(i, i2, i3, i4);
    }

    @Override
    public final String toString() {
        return StringUtils.trimMargin("ViewportHint.Initial(\n            |    presentedItemsBefore=" + this.a + ",\n            |    presentedItemsAfter=" + this.b + ",\n            |    originalPageOffsetFirst=" + this.c + ",\n            |    originalPageOffsetLast=" + this.d + ",\n            |)");
    }
}
