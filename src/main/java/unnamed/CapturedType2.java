/*
 * Holds a Kotlin type projection and a settable bounds list, and renders itself as CapturedType
 * followed by the projection's text.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.KTypeProjection;

public final class CapturedType2 implements CapturedMarker {
    public ArrayList bounds;

    public final KTypeProjection projection;

    public CapturedType2(KTypeProjection projection) {
        this.projection = projection;
    }

    @Override
    public final String toString() {
        return "CapturedType(" + projection + ")";
    }
}
