/*
 * ValueBase whose ObjectPayload field is final and fixed at construction.
 */
package unnamed;

public final class ObjectValue extends ValueBase {
    public final ObjectPayload value;

    public ObjectValue(ObjectPayload payload) {
        this.value = payload;
    }
}
