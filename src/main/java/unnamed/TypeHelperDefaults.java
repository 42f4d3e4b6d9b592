/*
 * Shared TypeHelper built from OptionKind's first declared constant and
 * ExpressionValidators.VALIDATOR.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;

import kotlin.collections.ArraysKt;

public abstract class TypeHelperDefaults {
    public static final TypeHelper TYPE_HELPER = TypeHelper.Companion_2.from(ArraysKt.first(OptionKind.values()), ExpressionValidators.VALIDATOR);
}
