/*
 * Exposes two static values: a lazily created value produced by LazyFactory2 from an
 * EditorDataSupplier, and a fixed set of fourteen editor tool types.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class EditorToolSets {
    /**
     * Creation is left to LazyFactory2, so the supplier is not run while this class is being
     * loaded.
     */
    public static final LazyValue2 lazyTools =
            LazyFactory2.create(new EditorDataSupplier(14));

    /**
     * Kotlin's vararg setOf keeps insertion order for iteration. Type 676 is therefore visited
     * between 670 and 671, and a repeated entry would collapse into one.
     */
    public static final Set toolSet = SetsKt.setOf(
            EditorToolTypes.Companion.getToolType664(),
            EditorToolTypes.Companion.getToolType665(),
            EditorToolTypes.Companion.getToolType666(),
            EditorToolTypes.Companion.getToolType667(),
            EditorToolTypes.Companion.getToolType668(),
            EditorToolTypes.Companion.getToolType669(),
            EditorToolTypes.Companion.getToolType670(),
            EditorToolTypes.Companion.getToolType676(),
            EditorToolTypes.Companion.getToolType671(),
            EditorToolTypes.Companion.getToolType672(),
            EditorToolTypes.Companion.getToolType673(),
            EditorToolTypes.Companion.getToolType674(),
            EditorToolTypes.Companion.getToolType675(),
            EditorToolTypes.Companion.getToolType677()
    );
}
