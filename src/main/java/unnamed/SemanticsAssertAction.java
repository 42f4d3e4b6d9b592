/*
 * Configures a SignatureBuilder with parameter and return descriptions chosen by kind, for use as
 * a one-argument Kotlin function. Each kind calls parameter, returns or returnsPrimitive on the
 * builder in a fixed order. Every call passes the stored key string, and the key-based calls also
 * pass an array of TypeQualifiers taken from QualifierSet's standard, alternate and special
 * values. invoke returns Unit and changes no field, so one instance can be applied to many
 * builders.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SemanticsAssertAction implements Function1 {
    public final String key;
    public final int kind;

    /**
     * str becomes key and i becomes kind; any int is accepted, and a value with no matching case
     * goes to the default branch.
     */
    public SemanticsAssertAction(String str, int i) {
        this.kind = i;
        this.key = str;
    }

    @Override
    public final Object invoke(Object object) {
        String key = this.key;
        // A non-SignatureBuilder argument throws ClassCastException here; a null argument passes
        // the cast and then fails at the getClass check that opens every branch.
        SignatureBuilder builder = (SignatureBuilder) object;
        switch (this.kind) {
            // The array length depends on the kind: kind 0 passes two entries, kind 11 three and
            // kind 15 four, all of them standard.
            case 0:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard, QualifierSet.standard});
                return Unit.INSTANCE;
            // Kinds 1, 2, 5, 6 and 25 make the same single call: one parameter with one standard
            // qualifier.
            case 1:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            case 2:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            // Kinds 3, 4, 7, 8, 9 and 10 each make one call, a return with one standard qualifier.
            case 3:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            case 4:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            case 5:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            case 6:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            case 7:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            case 8:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            case 9:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard});
                UsageHint hint = UsageHint.MustUse;
                return Unit.INSTANCE;
            case 10:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard});
                UsageHint hint2 = UsageHint.MustUse;
                return Unit.INSTANCE;
            // Reuses one qualifier reference three times, which gives the same array as listing
            // QualifierSet.standard three times.
            case 11:
                builder.getClass();
                TypeQualifiers qualifiers = QualifierSet.standard;
                builder.parameter(key, new TypeQualifiers[]{qualifiers, qualifiers, qualifiers});
                return Unit.INSTANCE;
            // Kinds 12, 13, 16 and 18 build the same shape: two single-standard parameters, then a
            // return marked alternate, applied to the builder in that order.
            case 12:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.returns(key, new TypeQualifiers[]{QualifierSet.alternate});
                return Unit.INSTANCE;
            case 13:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.returns(key, new TypeQualifiers[]{QualifierSet.alternate});
                return Unit.INSTANCE;
            // These kinds end with a primitive BOOLEAN return instead of a key-based one: kind 14
            // after three parameters, kind 17 after one two-entry parameter, kind 23 after one
            // parameter and kind 24 after two.
            case 14:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                PrimitiveKind returnKind = PrimitiveKind.BOOLEAN;
                builder.returnsPrimitive(returnKind);
                return Unit.INSTANCE;
            case 15:
                builder.getClass();
                TypeQualifiers qualifiers2 = QualifierSet.standard;
                builder.parameter(key, new TypeQualifiers[]{qualifiers2, qualifiers2, qualifiers2, qualifiers2});
                return Unit.INSTANCE;
            case 16:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.returns(key, new TypeQualifiers[]{QualifierSet.alternate});
                return Unit.INSTANCE;
            case 17:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard, QualifierSet.standard});
                PrimitiveKind returnKind2 = PrimitiveKind.BOOLEAN;
                builder.returnsPrimitive(returnKind2);
                return Unit.INSTANCE;
            case 18:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.returns(key, new TypeQualifiers[]{QualifierSet.alternate});
                return Unit.INSTANCE;
            // Kinds 19, 20 and 21 are the only ones that use QualifierSet.special: 19 as a
            // two-entry return, 20 as a one-entry return and 21 as a two-entry parameter.
            case 19:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard, QualifierSet.special});
                UsageHint hint3 = UsageHint.MustUse;
                return Unit.INSTANCE;
            case 20:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.special});
                UsageHint hint4 = UsageHint.MustUse;
                return Unit.INSTANCE;
            case 21:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard, QualifierSet.special});
                return Unit.INSTANCE;
            // Kind 22 is the only kind that gives an alternate return without any parameters.
            case 22:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.alternate});
                return Unit.INSTANCE;
            case 23:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                PrimitiveKind returnKind3 = PrimitiveKind.BOOLEAN;
                builder.returnsPrimitive(returnKind3);
                return Unit.INSTANCE;
            case 24:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                PrimitiveKind returnKind4 = PrimitiveKind.BOOLEAN;
                builder.returnsPrimitive(returnKind4);
                return Unit.INSTANCE;
            case 25:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            // Kind 26 gives a return with two standard entries, kind 27 two parameters and no
            // return, and kind 28 one parameter followed by one return.
            case 26:
                builder.getClass();
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard, QualifierSet.standard});
                UsageHint hint5 = UsageHint.MustUse;
                return Unit.INSTANCE;
            case 27:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            case 28:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
            // Any kind outside 0 to 28, negative values included, lands here and gets two standard
            // parameters followed by a standard return.
            default:
                builder.getClass();
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.parameter(key, new TypeQualifiers[]{QualifierSet.standard});
                builder.returns(key, new TypeQualifiers[]{QualifierSet.standard});
                return Unit.INSTANCE;
        }
    }
}
