/*
 * Template with no properties of its own; it writes only a type tag of "rtl_mirror" to JSON. hash
 * computes its value on the first call, caches it in cachedHash, and returns the cached value
 * after that.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class RtlMirrorTemplate implements JSONSerializable, Hashable {
    public Integer cachedHash;

    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // Only the type contributes, because the template carries no properties, so every instance
        // gives the same hash.
        int hashCode = ReflectionHelper.FACTORY.classOf(RtlMirrorTemplate.class).hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    public final JSONObject writeToJSON() {
        RtlMirrorJsonParser parser = (RtlMirrorJsonParser) BuiltInParserKt.getBuiltInParserComponent().h3.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(parsingContext, json, "type", "rtl_mirror");
        return json;
    }
}
