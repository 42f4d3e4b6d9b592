/*
 * Two-argument function whose behaviour depends on kind, with one shared instance per kind. Kinds
 * 0 to 2 cast both arguments and return the first. Kind 3 merges two StyledName values field by
 * field, preferring the first. Kind 4 returns the first non-null argument, and any other kind
 * compares two nodes by their order property.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

public final class MergeFunction extends Lambda implements Function2 {
    public static final MergeFunction floatFirst = new MergeFunction(2, 0);
    public static final MergeFunction stringFirst = new MergeFunction(2, 1);
    public static final MergeFunction booleanFirst = new MergeFunction(2, 2);
    public static final MergeFunction styleMerge = new MergeFunction(2, 3);
    public static final MergeFunction coalesce = new MergeFunction(2, 4);
    public static final MergeFunction floatCompare = new MergeFunction(2, 5);
    public final int kind;

    public MergeFunction(int size, int kind) {
        super(size);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Float f = (Float) p1;
                ((Number) p2).floatValue();
                return f;
            }
            case 1: {
                // Unlike kinds 0 and 2, this kind never inspects the second argument.
                String s = (String) p1;
                return s;
            }
            case 2: {
                Boolean b = (Boolean) p1;
                ((Boolean) p2).booleanValue();
                return b;
            }
            case 3: {
                StyledName target = (StyledName) p1;
                StyledName src = (StyledName) p2;
                // A null target, or a null field in it, takes that field from src, so src must be
                // non-null whenever a field falls back. For example, a target with a null name and
                // a set style gives src's name with the target's style.
                String name = target != null ? target.name : null;
                if (name == null) {
                    name = src.name;
                }
                BaseFunction style = target != null ? target.style : null;
                if (style == null) {
                    style = src.style;
                }
                return new StyledName(name, style);
            }
            case 4:
                // Returns p2 when p1 is null, even if p2 is null too.
                return p1 == null ? p2 : p1;
            default: {
                NodeProxy n = (NodeProxy) p1;
                NodeProxy c = (NodeProxy) p2;
                // A missing order value counts as 0, so two nodes without it compare equal;
                // Float.compare places NaN above every other value.
                Object v1 = n.data.values.getOrNull(PropertyKeys.order);
                if (v1 == null) v1 = 0.0f;
                float f1 = ((Number) v1).floatValue();
                Object v2 = c.data.values.getOrNull(PropertyKeys.order);
                if (v2 == null) v2 = 0.0f;
                float f2 = ((Number) v2).floatValue();
                return Float.compare(f1, f2);
            }
        }
    }
}
