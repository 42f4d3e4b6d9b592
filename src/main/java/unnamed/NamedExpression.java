/*
 * Div model that pairs a name with an expression value. hash computes a content hash once and
 * caches it. writeToJSON delegates to the built-in NamedValueParser using the built-in parsing
 * context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class NamedExpression implements JSONSerializable, Hashable {

    public Integer cachedHash;

    public final String name;

    public final Expression value;

    public NamedExpression(Expression expression, String str) {
        this.name = str;
        this.value = expression;
    }

    @Override
    public int hash() {
        // The cache fills on the first call, and since name and value are final, the stored hash
        // stays valid.
        Integer num = this.cachedHash;
        if (num != null) {
            return num;
        }
        // The class hash is mixed in, so the result depends on the type as well as the name and
        // value hashes.
        int hashCode = this.value.hashCode() + this.name.hashCode() + ReflectionHelper.INSTANCE.classOf(NamedExpression.class).hashCode();
        this.cachedHash = hashCode;
        return hashCode;
    }

    @Override
    public JSONObject writeToJSON() {
        NamedValueParser namedValueParser = (NamedValueParser) BuiltInParserKt.getBuiltInParserComponent().ga.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        return (JSONObject) namedValueParser.serialize(builtInParsingContext, this);
    }
}
