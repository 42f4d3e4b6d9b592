/*
 * Converts an action template between JSON and an ActionTemplate object for the DivKit parsing
 * framework. deserialize reads the "action", "actions" and "text" keys and passes the parent
 * template's matching values along as fallbacks. toJson writes the same three keys back, and
 * serialize simply routes through toJson. Both nested action fields are parsed and written with
 * the lazy value parser taken from the shared components object.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionTemplateParser implements TemplateParser {

    /**
     * Shared components; only their lazyValue parser is used here, for the "action" and "actions"
     * fields.
     */
    public final DivComponents templateContext;

    public ActionTemplateParser(DivComponents components) {
        templateContext = components;
    }

    public JSONObject toJson(
            ParsingContext context,
            ActionTemplate template
    ) {
        JSONObject jsonObject = new JSONObject();
        JsonFieldParser.writeField(
                context,
                jsonObject,
                "action",
                template.action,
                templateContext.lazyValue
        );

        JsonFieldParser.writeListField(
                context,
                jsonObject,
                "actions",
                template.actions,
                templateContext.lazyValue
        );

        // "text" may hold a plain string or an expression, so it goes through the expression-aware
        // writer rather than writeField.
        JsonFieldParser.writeExpressionField(
                context,
                jsonObject,
                "text",
                template.text
        );

        return jsonObject;
    }

    @Override
    public EntityTemplate deserialize(
            ParsingContext context,
            EntityTemplate template,
            Object data
    ) throws JSONException {
        // The parent template may be null when there is nothing to inherit from, which is why
        // every field below guards with parent != null.
        ActionTemplate parent = (ActionTemplate) template;
        JSONObject json = (JSONObject) data;
        // The flag is captured from the caller's context before the restricted copy is made, so
        // this level's own field reads still honour the caller's setting.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        // nested fields are read without property override
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
        return new ActionTemplate(
                JsonFieldParser.readOptionalField(
                        restrictedContext,
                        json,
                        "action",
                        allowPropertyOverride,
                        parent != null ? parent.action : null,
                        templateContext.lazyValue
                ),
                JsonFieldParser.readOptionalListField(
                        restrictedContext,
                        json,
                        "actions",
                        allowPropertyOverride,
                        parent != null ? parent.actions : null,
                        templateContext.lazyValue
                ),
                JsonFieldParser.readFieldWithExpression(
                        restrictedContext,
                        json,
                        "text",
                        TypeHelpersKt.TYPE_HELPER_STRING,
                        allowPropertyOverride,
                        parent != null ? parent.text : null
                )
        );
    }

    @Override
    public Object serialize(
            ParsingContext context,
            Object value
    ) {
        // A value that is not an ActionTemplate fails here with ClassCastException.
        return toJson(context, (ActionTemplate) value);
    }
}
