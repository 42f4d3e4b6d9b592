/*
 * Subtype of SourceHolder that carries one PivotPercentageValue.
 */
package unnamed;

public final class SourceWrapper2 extends SourceHolder {
    public final PivotPercentageValue source;

    public SourceWrapper2(PivotPercentageValue pivotPercentageValue) {
        this.source = pivotPercentageValue;
    }
}
