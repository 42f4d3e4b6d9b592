/*
 * Writes a non-null value as a query parameter, using its toString and the escape flag given to
 * the constructor; a null value adds nothing.
 */
package unnamed;

public final class NullSkippingWriter extends RoomCoroutineHelper {
    public final boolean escape;

    public NullSkippingWriter(boolean escape) {
        this.escape = escape;
    }

    @Override
    public final void apply(QueryParamBuilder writer, Object obj) {
        if (obj == null) {
            return;
        }
        writer.addQueryParam(obj.toString(), null, this.escape);
    }
}
