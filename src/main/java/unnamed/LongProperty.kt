package unnamed

public interface LongProperty : ValueHolder, Property2<Long> {
    public override var longValue: Long

    /**
     * Delegates to longValue, so both properties read and write one stored number.
     */
    public override var value: Long
        get() = this.longValue
        set(newValue) {
            this.longValue = newValue
        }
}
