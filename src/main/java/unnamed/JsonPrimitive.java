package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * A class representing a Json primitive value. A primitive value is
 * either a String, a Number or a Boolean.
 */
public final class JsonPrimitive extends JsonNode {
    /**
     * Holds a Boolean, Number or String. Only the String constructor rejects null, so a null
     * passed to the other two leaves value null; hashCode and equals handle that case.
     */
    public final Serializable value;

    /**
     * Create a primitive containing a boolean value.
     *
     * @param bool the value to create the primitive with.
     */
    public JsonPrimitive(Boolean bool) {
        this.value = bool;
    }

    /**
     * Create a primitive containing a {@link Number}.
     *
     * @param number the value to create the primitive with.
     */
    public JsonPrimitive(Number number) {
        value = number;
    }

    /**
     * Create a primitive containing a String value.
     *
     * @param string the value to create the primitive with.
     */
    public JsonPrimitive(String string) {
        Objects.requireNonNull(string);
        value = string;
    }

    /**
     * Convenience method to get this primitive as a boolean. Non-boolean values
     * are parsed from their String representation.
     *
     * @return a boolean representation of this primitive.
     */
    public final boolean getAsBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Numbers and strings go through their string form, so only text equal to "true", ignoring
        // case, gives true; the number 1 gives false.
        return Boolean.parseBoolean(getAsString());
    }

    /**
     * Convenience method to get this primitive as a {@link Number}.
     *
     * @return a Number representation of this primitive.
     */
    public final Number getAsNumber() {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            return new LazyNumber((String) value);
        }
        ImageTransformHelper.throwUnsupported("Primitive is neither a number nor a string");
        return null;
    }

    /**
     * Convenience method to get this primitive as a String. If this primitive is a
     * boolean or a number, returns its String representation. For all other
     * primitives, returns the String set to create this primitive.
     *
     * <p>To get numeric types, use {@link #getAsNumber()}.
     *
     * @return a String representation of this primitive.
     * @throws NullPointerException if the contained value is null
     */
    public final String getAsString() {
        if (value instanceof Number) {
            return getAsNumber().toString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        }
        if (value instanceof String) {
            return (String) value;
        }
        Failures.throwAssertionError(value.getClass(), "Unexpected value type: ");
        return null;
    }

    /**
     * Convenience method to get this primitive as a {@link BigInteger}.
     *
     * @return a BigInteger representation of this primitive.
     * @throws NumberFormatException if the value contained is not a valid {@link
     *     BigInteger}.
     */
    public final BigInteger getAsBigInteger() {
        if (value instanceof BigInteger) {
            return (BigInteger) value;
        }
        // BigInteger values were returned above, so the remaining integral types fit in a long and
        // convert exactly.
        if (isIntegral(this)) {
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        // Non-integral numbers and strings are parsed from text. The double 1.5 gives "1.5", which
        // BigInteger rejects with NumberFormatException.
        String string = getAsString();
        ColorFilter.checkNumberString(string);
        return new BigInteger(string);
    }

    /**
     * Convenience method to get this primitive as a double.
     *
     * @return a double representation of this primitive.
     * @throws NumberFormatException if the value contained is not a valid double.
     */
    public final double getAsDouble() {
        return value instanceof Number
            ? getAsNumber().doubleValue()
            : Double.parseDouble(getAsString());
    }

    @Override
    public final int hashCode() {
        if (value == null) {
            return 31;
        }
        // Integral values of any width hash by their long value, so Integer 5 and Long 5 both hash
        // to 5.
        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        // Other numbers hash by the bits of their double value.
        if (value instanceof Number) {
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive otherPrimitive = (JsonPrimitive) obj;
        Serializable otherPrimitiveValue = otherPrimitive.value;
        if (value == null) {
            return otherPrimitiveValue == null;
        }

        // BigInteger comparison is used when either side is one, because longValue drops high
        // bits: 2^64 and 0 both have longValue 0.
        if (isIntegral(this) && isIntegral(otherPrimitive)) {
            // Use special equals for BigInteger
            if (value instanceof BigInteger || otherPrimitiveValue instanceof BigInteger) {
                return getAsBigInteger().equals(otherPrimitive.getAsBigInteger());
            }
            return getAsNumber().longValue() == otherPrimitive.getAsNumber().longValue();
        }
        if (value instanceof Number && otherPrimitiveValue instanceof Number) {
            // compareTo ignores scale, so 1.0 and 1.00 are equal here although BigDecimal.equals
            // would differ.
            if (value instanceof BigDecimal && otherPrimitiveValue instanceof BigDecimal) {
                BigDecimal thisBigDecimal = value instanceof BigDecimal ? (BigDecimal) value : ColorFilter.parseBigDecimal(getAsString());
                BigDecimal otherBigDecimal = otherPrimitiveValue instanceof BigDecimal ? (BigDecimal) otherPrimitiveValue : ColorFilter.parseBigDecimal(otherPrimitive.getAsString());
                return thisBigDecimal.compareTo(otherBigDecimal) == 0;
            }

            double a = getAsDouble();
            double b = otherPrimitive.getAsDouble();

            // NaN counts as equal to NaN, unlike a plain == comparison.
            return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
        }
        // Values of different kinds are not converted: the string "1" never equals the number 1.
        return value.equals(otherPrimitiveValue);
    }

    /**
     * Float, Double, BigDecimal and other Number types count as non-integral; strings and booleans
     * always give false.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger
                || number instanceof Long
                || number instanceof Integer
                || number instanceof Short
                || number instanceof Byte;
        }
        return false;
    }
}
