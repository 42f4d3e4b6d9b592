/*
 * Mutable read cursor: a source, a position starting at 0 and a DataBuffer of its own. The
 * inspector is static and shared by all instances.
 */
package unnamed;

public final class ReadState {
    public final ReadSource source;
    public int position = 0;

    public static final ViewInspector2 INSPECTOR = new ViewInspector2(15);
    public final DataBuffer buffer = new DataBuffer();

    public ReadState(ReadSource source) {
        this.source = source;
    }
}
