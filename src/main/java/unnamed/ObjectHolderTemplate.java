/*
 * Serializable template that carries only a FieldSerializer, set once in the constructor.
 */
package unnamed;

public final class ObjectHolderTemplate extends SerializableTemplate {
    public final FieldSerializer holder;

    public ObjectHolderTemplate(FieldSerializer holder) {
        this.holder = holder;
    }
}
