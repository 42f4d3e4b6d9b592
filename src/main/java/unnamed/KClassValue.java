/*
 * Constant value for a class literal, whose type is KClass of the referenced class. getType
 * resolves the held value: a local class value already carries its type, while a normal class
 * value is looked up in the module, star-projected, and wrapped once per array dimension. A class
 * the module cannot find becomes an error type that records the class id and the dimension count.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

final class KClassConstant extends ConstantValueBase {
    public KClassConstant(ClassIdentifier classLiteralValue, int i) {
        super(new NormalClassValue(new ClassLiteral(classLiteralValue, i)));
    }

    @Override
    public final ResponseBuilder getType(ModuleScope module) {
        TypeAttributeSet.Companion.getClass();
        TypeAttributeSet attributes = TypeAttributeSet.EMPTY;
        BuiltInsProvider builtIns = module.builtIns();
        builtIns.getClass();
        ClassSymbol kClassSymbol = builtIns.classFor(BuiltinNames.KCLASS.toUnsafeName());
        ValueHolder2 valueHolder2 = (ValueHolder2) this.value;
        ResponseBuilder kotlinType;
        if (valueHolder2 instanceof LocalClassValue) {
            kotlinType = ((LocalClassValue) valueHolder2).type;
        } else {
            if (!(valueHolder2 instanceof NormalClassValue)) {
                // Any other kind of held value reports the unhandled branch and yields null
                // instead of a type.
                Logger5.failNoBranch();
                return null;
            }
            ClassLiteral classValueType = ((NormalClassValue) valueHolder2).value;
            ClassIdentifier classId = classValueType.classId;
            int i = classValueType.arrayDimensions;
            ClassSymbol classDescriptor = ApplicationUtils.findClass(module, classId);
            if (classDescriptor == null) {
                kotlinType = ErrorTypeFactory.createErrorType(ErrorKind.UNRESOLVED_KCLASS_CONSTANT_VALUE, classId.toString(), String.valueOf(i));
            } else {
                StateHolder3 defaultType = classDescriptor.getSource();
                defaultType.getClass();
                ClassRef classRef = SharedUtils.starProjected(defaultType);
                // Each pass wraps the previous type in one more array level; for example, two
                // dimensions wrap the star-projected type twice.
                for (int i2 = 0; i2 < i; i2++) {
                    BuiltInsProvider arrayBuiltIns = module.builtIns();
                    TypeVariance variance = TypeVariance.INVARIANT;
                    classRef = arrayBuiltIns.arrayTypeOf(classRef);
                }
                kotlinType = classRef;
            }
        }
        return Adjustment.kClassType(attributes, kClassSymbol, CollectionsKt.listOf(new TypeArgument(kotlinType)));
    }

    /**
     * Stores any value as is, which is how getType can meet a LocalClassValue or an unhandled
     * kind.
     */
    public KClassConstant(Object o) {
        super(o);
    }
}
