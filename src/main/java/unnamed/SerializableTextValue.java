/*
 * Abstract text value whose string form is simply its value, serialized through
 * SerializableTextValueSerializer.
 */
package unnamed;

@SerializedWith(with = SerializableTextValueSerializer.class)
public abstract class SerializableTextValue extends ValueHolder3 {
    public static final SerializableTextValueCompanion Companion = new SerializableTextValueCompanion();

    public abstract String getValue();

    @Override
    public String toString() {
        return this.getValue();
    }
}
