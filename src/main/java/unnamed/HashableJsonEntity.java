/*
 * Base for two entity kinds: it caches a hash built from the runtime class and the wrapped value's
 * hash, and serializes itself through a built-in serializer obtained lazily.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import kotlin.Lazy;

import org.json.JSONObject;

public abstract class HashableJsonEntity implements JSONSerializable, Hashable {

    public Integer cachedHash;

    @Override
    public final int hash() {
        // A cached value is returned at once; otherwise the hash is computed and, for the two
        // known kinds, stored.
        Number number = cachedHash;
        if (number != null) {
            return number.intValue();
        }
        int computed = ReflectionHelper.factory.kotlinClassOf(getClass()).hashCode();
        if (this instanceof HeaderEntity) {
            
            HeaderEntity header = (HeaderEntity) this;
            
            computed += header.value.hash();
        } else {
            if (this instanceof FooterEntity) {
                
                FooterEntity footer = (FooterEntity) this;
                
                computed += footer.value.hash();
            } else {
                // Any other subclass reports an unmatched branch and returns 0, which is not
                // cached.
                Logger5.noWhenBranchMatched();
                
                return 0;
            }
        }
        cachedHash = Integer.valueOf(computed);
        return computed;
    }

    @Override
    public final JSONObject writeToJSON() {
        
        // The serializer comes from a Lazy, so it is created on first use and reused after that.
        Lazy lazy = BuiltInParserKt.getBuiltInParserComponent().a4;
        
        EntitySerializer serializer = (EntitySerializer) lazy.getValue();
        
        DivParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        
        return serializer.serialize(context, this);
    }
}
