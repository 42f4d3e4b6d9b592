/*
 * Immutable boolean JSON value whose equality and hash depend only on the wrapped flag.
 */
package unnamed;

public final class JsonBoolean extends JsonValue {
    public final boolean value;

    public JsonBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A JsonBoolean equals only another JsonBoolean holding the same value.
        if (obj instanceof JsonBoolean) {
            return this.value == ((JsonBoolean) obj).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "JsonBool(value=" + this.value + ")";
    }
}
