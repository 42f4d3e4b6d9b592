/*
 * Validates parsed values and lists against simple bounds chosen by variant. As a value validator,
 * it casts the input to Number and, depending on variant, requires it to be non-negative, strictly
 * positive or within a fraction range. As a list validator, every variant requires at least one
 * element.
 */
package unnamed;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class ListAndValueValidator implements ValueValidator, ListValidator {
    /**
     * Set once in the constructor. The same number drives both isValid overloads, so one instance
     * can serve as a value validator or as a list validator.
     */
    public final int variant;

    public ListAndValueValidator(int i) {
        this.variant = i;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The input must be a Number. Any other type throws ClassCastException, and null throws
        // NullPointerException.
        int i = this.variant;
        switch (i) {
            case 0:
                // longValue truncates toward zero, so a Double of -0.5 becomes 0 and passes this
                // non-negative check.
                return ((Number) obj).longValue() >= 0;
            case 1:
                double doubleValue = ((Number) obj).doubleValue();
                // The range includes both ends: 0.0 and 1.0 pass, while 1.01 and -0.01 fail.
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            case 2:
                return ((Number) obj).longValue() >= 0;
            case 3:
                return ((Number) obj).longValue() >= 0;
            case 4:
                // Strictly positive, so 0 fails. Because of truncation, 0.9 also fails, since its
                // longValue is 0.
                return ((Number) obj).longValue() > 0;
            case 5:
                return ((Number) obj).longValue() >= 0;
            case 6:
                return ((Number) obj).longValue() >= 0;
            case 7:
                return ((Number) obj).longValue() >= 0;
            case 8:
                return ((Number) obj).longValue() >= 0;
            case 10:
                return ((Number) obj).longValue() >= 0;
            case 11:
                return ((Number) obj).longValue() > 0;
            case 12:
                return ((Number) obj).longValue() >= 0;
            case 13:
                return ((Number) obj).longValue() > 0;
            case 14:
                return ((Number) obj).longValue() >= 0;
            case 15:
                return ((Number) obj).longValue() >= 0;
            case 16:
                return ((Number) obj).longValue() >= 0;
            case 17:
                double doubleValue2 = ((Number) obj).doubleValue();
                // Excludes zero but includes one: 0.0 fails, 0.5 and 1.0 pass.
                return doubleValue2 > 0.0d && doubleValue2 <= 1.0d;
            case 18:
                return ((Number) obj).longValue() >= 0;
            case 19:
                return ((Number) obj).longValue() > 0;
            case 20:
                return ((Number) obj).longValue() >= 0;
            case 22:
                double doubleValue3 = ((Number) obj).doubleValue();
                return doubleValue3 >= 0.0d && doubleValue3 <= 1.0d;
            case 23:
                return ((Number) obj).longValue() >= 0;
            case 24:
                return ((Number) obj).longValue() >= 0;
            case 27:
                return ((Number) obj).longValue() > 0;
            case 28:
                return ((Number) obj).longValue() > 0;
            // Any variant without its own case here, such as 9, 21, 25 or 26, applies the
            // non-negative check.
            default:
                return ((Number) obj).longValue() >= 0;
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // Every branch applies the same rule of at least one element. An empty list fails for any
        // variant, and a null list throws.
        boolean z = false;
        switch (this.variant) {
            case 9:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            case 21:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            case 25:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            default:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
        }
    }
}
