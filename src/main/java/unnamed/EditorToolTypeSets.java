/*
 * Holds two shared static tool-type values: one made by LazyFactory2.create from
 * IndexedLambda(11), and a fixed set of seven editor tool types.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class EditorToolTypeSets {
    static public final LazyValue2 lazyToolTypes = LazyFactory2.create(new IndexedLambda(11));
    /**
     * Built once at class initialization; Kotlin's setOf keeps these entries in this order and
     * drops any that compare equal.
     */
    static public final Set allowedToolTypes = SetsKt.setOf(
            EditorToolTypes.Companion.getToolType774(),
            EditorToolTypes.Companion.getToolType773(),
            EditorToolTypes.Companion.getToolType775(),
            EditorToolTypes.Companion.getToolType777(),
            EditorToolTypes.Companion.getToolType778(),
            EditorToolTypes.Companion.getToolType776(),
            EditorToolTypes.Companion.getToolType779()
    );
}
