/*
 * Builds an ArraySetValue from a JSON object using a SetVariableTemplate. It resolves an integer
 * "index" expression, a "value" checked and read by the parent's filter validator and reader, and
 * a string "variable_name" expression.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetVariableTemplateResolver implements TemplateResolver {
    public final DivComponents parentTemplate;

    public SetVariableTemplateResolver(DivComponents divStraighttiebackTemplate) {
        this.parentTemplate = divStraighttiebackTemplate;
    }

    public final ArraySetValue resolveSetVariable(ParsingContext parsingContext, SetVariableTemplate setVariableTemplate, JSONObject jSONObject) throws JSONException {
        // The index is read as an int expression, with numbers converted through NUMBER_TO_INT.
        Expression index = JsonFieldResolver.resolveExpression(parsingContext, setVariableTemplate.indexField, jSONObject, "index", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT);
        // The value is resolved with parentTemplate's filterValidator and filterReader, then cast
        // to TypedValue.
        TypedValue value = (TypedValue) JsonFieldResolver.resolve(parsingContext, setVariableTemplate.valueField, jSONObject, "value", this.parentTemplate.filterValidator, this.parentTemplate.filterReader);
        // The constructor takes value, then index, then the variable name.
        return new ArraySetValue(value, index, JsonFieldResolver.resolveExpression(parsingContext, setVariableTemplate.variableNameField, jSONObject, "variable_name", TypeHelpersKt.TYPE_HELPER_STRING));
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // The generic entry point casts its arguments, so a template or object of another type
        // throws ClassCastException.
        return resolveSetVariable(parsingContext, (SetVariableTemplate) entityTemplate, (JSONObject) obj);
    }
}
