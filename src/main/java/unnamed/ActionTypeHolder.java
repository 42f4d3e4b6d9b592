/*
 * Builds once, when the class loads, the TypeHelper that DivTemplateResolver3 uses to check the
 * "action" field of a timer action.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;

import kotlin.collections.ArraysKt;

public abstract class ActionTypeHolder {
    public static final TypeHelper typeHelper;

    static {
        // The helper is seeded with the first TimerActionType constant and the isTimerAction
        // validator.
        Enum firstEnum = ArraysKt.first(TimerActionType.values());
        ExpressionValidators expressionValidator = ExpressionValidators.isTimerAction;
        typeHelper = TypeHelper.Companion.from(firstEnum, expressionValidator);
    }
}
