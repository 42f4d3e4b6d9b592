/*
 * Div value with no data of its own: it serializes to a JSON object whose only property is type
 * set to "infinity", and its hash depends only on its Kotlin class.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class InfinityValue implements JSONSerializable, Hashable {

    public Integer cachedHash;

    @Override 
    public final JSONObject writeToJSON() {
        ParserComponent parser = (ParserComponent) BuiltInParserKt.getBuiltInParserComponent().g4.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        JSONObject object = new JSONObject();
        // The value is a fixed literal, so every instance writes the same JSON object.
        JsonPropertyParser.write(context, object, "type", "infinity");
        return object;
    }

    @Override
    public final int hash() {
        // The cache is not synchronized; two threads may both compute the hash, but they store the
        // same number because it depends only on the class.
        Integer cachedHash = this.cachedHash;
        if (cachedHash != null) {
            return cachedHash.intValue();
        }
        int hashCode = ClassReflection.INSTANCE.getKotlinClass(InfinityValue.class).hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

}
