/*
 * Mutable record grouping a key, content function, composition, node reference, active state and
 * recompose, reuse and dirty flags.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class MeasureState {
    public Object key;
    public Function2 content;
    public SlotComposition composition;
    public boolean recompose;
    public boolean reuse;
    public NodeRef nodeRef;
    public Property2 activeState;
    public boolean dirty;
}
