/*
 * Holds a height expression and a width expression, with a cached hash and a JSON form. hash
 * computes its value on the first call and stores it in hashCodeCache, and later calls return the
 * stored number unchanged. writeToJSON writes height, a constant type of resolution, and width
 * through the shared built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class Resolution implements JSONSerializable, Hashable {
    public final Expression height;
    public Integer hashCodeCache;
    public final Expression width;

    /**
     * The first argument becomes height and the second becomes width.
     */
    public Resolution(Expression expression1, Expression expression2) {
        this.height = expression1;
        this.width = expression2;
    }

    @Override
    public final int hash() {
        int i = 0;
        Number cachedHash = this.hashCodeCache;

        if (cachedHash != null) {
            i = cachedHash.intValue();
        } else {
            // The hash is the Kotlin class hash plus each expression's hash, summed in int
            // arithmetic that wraps on overflow.
            int kClassHash = ReflectionHelper.factory.getKotlinClass(Resolution.class).hashCode();
            int heightHash = this.height.hashCode();
            kClassHash += heightHash;
            int widthHash = this.width.hashCode();
            kClassHash += widthHash;

            this.hashCodeCache = kClassHash;
            i = kClassHash;

        }
        return i;
    }

    @Override
    public final JSONObject writeToJSON() {

        PropertyParser parser = (PropertyParser) BuiltInParserKt.getBuiltInParserComponent().n9.getValue();
        ParsingContext ctx = BuiltInParserKt.getBuiltInParsingContext();
        parser.getClass();

        JSONObject json = new JSONObject();

        JsonExpressionParser.writeExpression(ctx, json, "height", this.height);

        JsonPropertyParser.write(ctx, json, "type", "resolution");

        JsonExpressionParser.writeExpression(ctx, json, "width", this.width);

        return json;
    }
}
