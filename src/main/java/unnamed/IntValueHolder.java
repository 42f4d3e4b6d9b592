/*
 * Final subclass of IntValueBase whose constructor passes its int straight to the parent.
 */
package unnamed;

public final class IntValueHolder extends IntValueBase {

    public IntValueHolder(int i) {
        super(i);
    }
}
