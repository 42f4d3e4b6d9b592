/*
 * Singleton effect-layer value for the push-up tool type; it equals any PushUpType instance and
 * prints as PushUp.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;

public final class PushUpType extends EffectLayer {
    public static final PushUpType INSTANCE;

    @Override
    public final int hashCode() {
        // A fixed hash keeps all instances hashing alike, as equals requires when it accepts any
        // PushUpType.
        return 319366669;
    }

    @Override
    public final String toString() {
        return "PushUp";
    }

    static {
        // Loads the EditorToolTypes companion before the singleton is created.
        EditorToolTypes.Companion.ensureLoaded();
        INSTANCE = new PushUpType();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PushUpType;
    }
}
