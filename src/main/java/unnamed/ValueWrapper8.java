/*
 * Base for JSON-serializable template values. getValue reads the held value from whichever of
 * three known subtypes this is.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class ValueWrapper8 implements JSONSerializable, JsonTemplate {
    /**
     * Returns the value held by the concrete subtype.
     */
    public final Object getValue() {
        // Any other subtype reaches Logger5.throwUnexpected, and null is returned only if that
        // call comes back.
        if (this instanceof PrimaryValueWrapper) return ((PrimaryValueWrapper) this).value;
        if (this instanceof SecondaryValueWrapper) return ((SecondaryValueWrapper) this).value;
        if (this instanceof TertiaryValueWrapper) return ((TertiaryValueWrapper) this).value;
        Logger5.throwUnexpected();
        return null;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Serializes with the shared element template taken from the built-in parser component,
        // using the built-in parsing context.
        JsonElementTemplateImpl element = (JsonElementTemplateImpl) BuiltInParserKt.getBuiltInParserComponent().Z6.getValue();
        return element.serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
