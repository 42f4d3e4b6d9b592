/*
 * Base for two variants, bc5 and ac5, each wrapping a value b. It unwraps that value, derives a
 * cached hash from the runtime class plus the value's own hash, and serializes itself through a
 * shared parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class cc5 implements JSONSerializable, Hashable {
    /**
     * Cached hash; null until hash() first completes for a known variant.
     */
    public Integer a;

    public final Object a() {
        if (this instanceof bc5) {
            return ((bc5) this).b;
        }
        if (this instanceof ac5) {
            return ((ac5) this).b;
        }
        uci.n();
        return null;
    }

    @Override
    public final int hash() {
        Integer cachedHash = this.a;
        if (cachedHash != null) {
            return cachedHash.intValue();
        }
        // Example: a class hash of 100 and a value hash of 7 give 107, which is stored for later
        // calls.
        int hashCode = gnd.a.b(getClass()).hashCode();
        int valueHash;
        if (this instanceof bc5) {
            valueHash = ((bc5) this).b.hash();
        } else if (this instanceof ac5) {
            valueHash = ((ac5) this).b.hash();
        } else {
            uci.n();
            return 0;
        }
        int result = hashCode + valueHash;
        this.a = Integer.valueOf(result);
        return result;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((dc5) BuiltInParserKt.getBuiltInParserComponent().d8.getValue()).a(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
