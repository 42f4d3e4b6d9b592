/*
 * A two-argument function whose kind, fixed at construction, chooses which operation is applied to
 * the pair of arguments. Kind 0 runs CompareOperator.COMPARE and casts its result to Integer.
 * Kinds 1 to 5 pass both arguments as Comparable to separate static helpers of another class, and
 * every other kind shares the default helper.
 */
package unnamed;

import java.util.function.BiFunction;

public final class OperatorBiFunction implements BiFunction {
    public final int kind;

    public OperatorBiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object ageMs, Object otherAny) {
        // For any case other than 0, arguments that are not Comparable fail with
        // ClassCastException.
        switch (kind) {
            case 0:
                return (Integer) CompareOperator.COMPARE.invoke(ageMs, otherAny);
            case 1:
                return com.mbridge.msdk.config.component.common.express.operator.f.j((Comparable)ageMs, (Comparable)otherAny);
            case 2:
                return com.mbridge.msdk.config.component.common.express.operator.f.i((Comparable)ageMs, (Comparable)otherAny);
            case 3:
                return com.mbridge.msdk.config.component.common.express.operator.f.k((Comparable)ageMs, (Comparable)otherAny);
            case 4:
                return com.mbridge.msdk.config.component.common.express.operator.f.g((Comparable)ageMs, (Comparable)otherAny);
            case 5:
                return com.mbridge.msdk.config.component.common.express.operator.f.h((Comparable)ageMs, (Comparable)otherAny);
            default:
                return com.mbridge.msdk.config.component.common.express.operator.f.l((Comparable)ageMs, (Comparable)otherAny);
        }
    }
}
