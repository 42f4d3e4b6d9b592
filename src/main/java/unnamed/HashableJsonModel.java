/*
 * Computes and caches a hash for two condition kinds by adding the Kotlin class's hash to the
 * wrapped value's hash. It serialises itself to JSON through the shared built-in condition parser.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class HashableJsonModel implements JSONSerializable, Hashable {
    public Integer cachedHash;

    @Override
    public final int hash() {
        int hash;
        Integer num = this.cachedHash;
        // The hash is computed once and then cached with no invalidation.
        if (num != null) {
            return num.intValue();
        }
        int hashCode = TypeRegistry.factory.kotlinClassOf(getClass()).hashCode();
        if (this instanceof ValueCondition) {
            hash = ((ValueCondition) this).value.hash();
        } else if (this instanceof ExpressionCondition) {
            hash = ((ExpressionCondition) this).value.hash();
        } else {
            // Any subclass other than ValueCondition and ExpressionCondition reaches the
            // unreachable marker; if that returns, the hash is 0 and nothing is cached.
            Logger5.unreachable();
            return 0;
        }
        int i = hashCode + hash;
        this.cachedHash = Integer.valueOf(i);
        return i;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((ConditionJsonParser) BuiltInParserKt.getBuiltInParserComponent().p4.getValue()).serializeCondition(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
