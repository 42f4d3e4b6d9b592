/*
 * Immutable holder of two nullable EntityPart values and an Expression that computes its hash once
 * and serializes itself to JSON through a shared serializer. hash adds each part's hash to a seed
 * taken from the class, and writeToJSON hands this object to the serializer supplied by the
 * built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

/**
 * Data structure with hashable fields.
 */
public final class SerializableHashed implements JSONSerializable, Hashable {

    public final EntityPart first;

    public final EntityPart second;

    public final Expression expression;

    public Integer cachedHash;

    public SerializableHashed(EntityPart first, EntityPart second, Expression expression) {
        this.first = first;
        this.second = second;
        this.expression = expression;
    }

    @Override
    public final int hash() {
        // The cache is filled on the first call and returned on later calls; the fields are final,
        // so the stored value stays correct.
        Integer cached = this.cachedHash;
        if (cached != null) return cached;

        // Seeds with the hash of the Kotlin class object and then adds each part, with null
        // counting as 0; int addition wraps on overflow, and because the result is a sum, swapping
        // first and second gives the same hash.
        int hashCode = ReflectionHelper.factory.kotlinClass(SerializableHashed.class).hashCode();
        hashCode += first != null ? first.hash() : 0;
        hashCode += second != null ? second.hash() : 0;
        hashCode += expression != null ? expression.hashCode() : 0;
        this.cachedHash = hashCode;
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Gets the serializer through V4.getValue() and passes it the built-in parsing context.
        return ((SerializableHashedSerializer) BuiltInParserKt.getBuiltInParserComponent().V4.getValue())
            .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
