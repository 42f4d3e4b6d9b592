/*
 * Wraps one EntityValue; it caches a hash seeded from the class and serializes itself to JSON
 * through a serializer from the built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

/**
 * Data structure with a single serializable field.
 */
public final class SingleFieldSerializable implements JSONSerializable, Hashable {

    public final EntityValue value;

    public Integer cachedHash;

    public SingleFieldSerializable(EntityValue value) {
        this.value = value;
    }

    @Override
    public final int hash() {
        Integer cached = this.cachedHash;
        if (cached != null) return cached;

        int hashCode = ReflectionHelper.factory.kotlinClass(SingleFieldSerializable.class).hashCode();
        // value must be non-null, because value.hash() is called without a check; a null value
        // throws NullPointerException on the first call, and nothing is cached.
        hashCode += value.hash();
        this.cachedHash = hashCode;
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((SingleFieldSerializableSerializer) BuiltInParserKt.getBuiltInParserComponent().k5.getValue())
            .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
