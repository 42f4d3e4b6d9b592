/*
 * Converts typed value templates to and from JSON for eight kinds: string, integer, number, color,
 * boolean, url, dict and array. Both directions dispatch on the concrete template variant, and
 * each kind's helper comes from the shared DivComponents. Deserialising reads the "type" key and
 * resolves it to a built-in kind or to a named template in the parsing context. It then reads
 * "value" with that kind's type helper and converter, passing the template's field as the parent.
 * Serialising hands each variant's data to its kind's static writer.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValueTemplateParser implements Parser {
    /**
     * Supplies the per-kind template helpers; each getValue() call fetches one, and the code casts
     * it to that kind's class.
     */
    public final DivComponents templates;

    public ValueTemplateParser(DivComponents divComponents) {
        this.templates = divComponents;
    }

    /**
     * Tries the variants through a fixed chain of instanceof checks; the first match writes the
     * JSON, and a value of no known variant is logged and yields null.
     */
    public final JSONObject serializeValue(ParsingContext parsingContext, ValueTemplate valueTemplate) {
        boolean isString = valueTemplate instanceof StringTemplateRef;
        DivComponents divComponents = this.templates;
        if (isString) {
            StringTemplate stringTemplate = (StringTemplate) divComponents.stringTemplate.getValue();
            StringTemplateData stringTemplateData = ((StringTemplateRef) valueTemplate).data;
            // getClass() only forces a null check on the helper; the write that follows is a
            // static call that does not use the instance.
            stringTemplate.getClass();
            return StringTemplate.writeJson(parsingContext, stringTemplateData);
        }
        if (valueTemplate instanceof IntegerTemplateRef) {
            IntegerTemplate integerTemplate = (IntegerTemplate) divComponents.integerTemplate.getValue();
            SerializableTemplate4 serializableTemplate4 = ((IntegerTemplateRef) valueTemplate).data;
            integerTemplate.getClass();
            return IntegerTemplate.writeJson(parsingContext, serializableTemplate4);
        }
        if (valueTemplate instanceof ResourceHolder3) {
            NumberTemplate numberTemplate = (NumberTemplate) divComponents.numberTemplate.getValue();
            FieldTemplate2 fieldTemplate2 = ((ResourceHolder3) valueTemplate).delegate;
            numberTemplate.getClass();
            return NumberTemplate.writeJson(parsingContext, fieldTemplate2);
        }
        if (valueTemplate instanceof ColorTemplateRef) {
            ColorTemplate colorTemplate = (ColorTemplate) divComponents.colorTemplate.getValue();
            ColorTemplateData colorTemplateData = ((ColorTemplateRef) valueTemplate).data;
            colorTemplate.getClass();
            return ColorTemplate.writeJson(parsingContext, colorTemplateData);
        }
        if (valueTemplate instanceof BooleanTemplateRef) {
            BooleanTemplate booleanTemplate = (BooleanTemplate) divComponents.booleanTemplate.getValue();
            BooleanTemplateData booleanTemplateData = ((BooleanTemplateRef) valueTemplate).data;
            booleanTemplate.getClass();
            return BooleanTemplate.writeJson(parsingContext, booleanTemplateData);
        }
        if (valueTemplate instanceof SourceHolder4) {
            UrlTemplateParser urlTemplateParser = (UrlTemplateParser) divComponents.urlTemplate.getValue();
            ExpressionTemplate expressionTemplate = ((SourceHolder4) valueTemplate).source;
            urlTemplateParser.getClass();
            return UrlTemplateParser.toJson(parsingContext, expressionTemplate);
        }
        if (valueTemplate instanceof DictTemplateRef) {
            DictTemplateParser dictTemplateParser = (DictTemplateParser) divComponents.dictTemplate.getValue();
            DictTemplateData dictTemplateData = ((DictTemplateRef) valueTemplate).data;
            dictTemplateParser.getClass();
            return DictTemplateParser.writeJson(parsingContext, dictTemplateData);
        }
        // ArrayTemplateRef is the last known variant, so anything that fails this check is
        // unknown.
        if (!(valueTemplate instanceof ArrayTemplateRef)) {
            Logger5.logUnknownType();
            return null;
        }
        ArrayTemplate arrayTemplate = (ArrayTemplate) divComponents.arrayTemplate.getValue();
        ArrayTemplateData arrayTemplateData = ((ArrayTemplateRef) valueTemplate).data;
        arrayTemplate.getClass();
        return ArrayTemplate.writeJson(parsingContext, arrayTemplateData);
    }

    /**
     * Example: {"type":"my_tpl","value":3}, where the context registers my_tpl as an
     * IntegerTemplateRef, resolves to "integer", reads 3 through NUMBER_TO_INT, and passes
     * my_tpl's definition as the parent field.
     */
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object data) throws JSONException {
        String string;
        ValueTemplate valueTemplate;
        JSONObject json = (JSONObject) data;
        // The "type" string is either a built-in kind name or the id of a template registered in
        // the context.
        String readString = JsonPropertyParser.readString(parsingContext, json, "type");
        EntityTemplate template = parsingContext.getTemplates().get(readString);
        // A registered template of any other entity kind is ignored, so the raw type string is
        // matched as it is.
        if (template instanceof ValueTemplate) {
            valueTemplate = (ValueTemplate) template;
        } else {
            valueTemplate = null;
        }
        // A resolved template's variant fixes the kind, so an id such as my_tpl ends up as one of
        // the eight built-in names.
        if (valueTemplate != null) {
            if (valueTemplate instanceof StringTemplateRef) {
                string = "string";
            } else if (valueTemplate instanceof IntegerTemplateRef) {
                string = "integer";
            } else if (valueTemplate instanceof ResourceHolder3) {
                string = "number";
            } else if (valueTemplate instanceof ColorTemplateRef) {
                string = "color";
            } else if (valueTemplate instanceof BooleanTemplateRef) {
                string = "boolean";
            } else if (valueTemplate instanceof SourceHolder4) {
                string = "url";
            } else if (valueTemplate instanceof DictTemplateRef) {
                string = "dict";
            } else if (valueTemplate instanceof ArrayTemplateRef) {
                string = "array";
            } else {
                Logger5.logUnknownType();
                return null;
            }
        } else {
            // With no resolved template the raw string is used as the kind, and every branch gets
            // null parent data.
            string = readString;
        }
        // Each case constant is the hashCode of the literal tested inside it, and the equals check
        // guards against other strings with the same hash; a failed equals breaks out to the
        // type-mismatch error.
        int hashCode = string.hashCode();
        DivComponents divComponents = this.templates;
        switch (hashCode) {
            case -1034364087:
                if (string.equals("number")) {
                    NumberTemplate numberTemplate = (NumberTemplate) divComponents.numberTemplate.getValue();
                    // When a template was resolved, its data supplies the parent field for the
                    // value read; otherwise the parent is null.
                    FieldTemplate2 fieldTemplate2 = valueTemplate != null ? (FieldTemplate2) valueTemplate.getData() : null;
                    numberTemplate.getClass();
                    boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
                    // The override flag is read from the caller's context and passed explicitly,
                    // while the read itself uses the context returned by restrictPropertyOverride.
                    Field readFieldWithExpression = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), json, "value", TypeHelpersKt.TYPE_HELPER_DOUBLE, allowPropertyOverride, fieldTemplate2 != null ? fieldTemplate2.field : null, ParsingConvertersKt.NUMBER_TO_DOUBLE);
                    // Numbers go through NUMBER_TO_DOUBLE and are wrapped back into a
                    // ResourceHolder3, the variant that serializeValue treats as number.
                    return new ResourceHolder3(new FieldTemplate2(readFieldWithExpression));
                }
                break;
            case -891985903:
                if (string.equals("string")) {
                    StringTemplate stringTemplate = (StringTemplate) divComponents.stringTemplate.getValue();
                    StringTemplateData stringTemplateData = valueTemplate != null ? (StringTemplateData) valueTemplate.getData() : null;
                    stringTemplate.getClass();
                    boolean allowPropertyOverride2 = parsingContext.getAllowPropertyOverride();
                    // Strings need no converter beyond the string type helper.
                    Field readFieldWithExpression2 = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), json, "value", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride2, stringTemplateData != null ? stringTemplateData.field : null);
                    return new StringTemplateRef(new StringTemplateData(readFieldWithExpression2));
                }
                break;
            case 116079:
                if (string.equals("url")) {
                    UrlTemplateParser urlTemplateParser = (UrlTemplateParser) divComponents.urlTemplate.getValue();
                    ExpressionTemplate expressionTemplate = valueTemplate != null ? (ExpressionTemplate) valueTemplate.getData() : null;
                    urlTemplateParser.getClass();
                    boolean allowPropertyOverride3 = parsingContext.getAllowPropertyOverride();
                    // URLs go through the ANY_TO_URI converter and are checked against the URI
                    // type helper.
                    Field readFieldWithExpression3 = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), json, "value", TypeHelpersKt.TYPE_HELPER_URI, allowPropertyOverride3, expressionTemplate != null ? expressionTemplate.field : null, ParsingConvertersKt.ANY_TO_URI);
                    return new SourceHolder4(new ExpressionTemplate(readFieldWithExpression3));
                }
                break;
            case 3083190:
                if (string.equals("dict")) {
                    DictTemplateParser dictTemplateParser = (DictTemplateParser) divComponents.dictTemplate.getValue();
                    DictTemplateData dictTemplateData = valueTemplate != null ? (DictTemplateData) valueTemplate.getData() : null;
                    dictTemplateParser.getClass();
                    boolean allowPropertyOverride4 = parsingContext.getAllowPropertyOverride();
                    // Dict values are checked by the dict type helper alone, with no converter.
                    Field readFieldWithExpression4 = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), json, "value", TypeHelpersKt.TYPE_HELPER_DICT, allowPropertyOverride4, dictTemplateData != null ? dictTemplateData.field : null);
                    return new DictTemplateRef(new DictTemplateData(readFieldWithExpression4));
                }
                break;
            case 64711720:
                if (string.equals("boolean")) {
                    BooleanTemplate booleanTemplate = (BooleanTemplate) divComponents.booleanTemplate.getValue();
                    BooleanTemplateData booleanTemplateData = valueTemplate != null ? (BooleanTemplateData) valueTemplate.getData() : null;
                    booleanTemplate.getClass();
                    boolean allowPropertyOverride5 = parsingContext.getAllowPropertyOverride();
                    // Booleans use the ANY_TO_BOOLEAN converter with the boolean type helper.
                    Field readFieldWithExpression5 = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), json, "value", TypeHelpersKt.TYPE_HELPER_BOOLEAN, allowPropertyOverride5, booleanTemplateData != null ? booleanTemplateData.field : null, ParsingConvertersKt.ANY_TO_BOOLEAN);
                    return new BooleanTemplateRef(new BooleanTemplateData(readFieldWithExpression5));
                }
                break;
            case 93090393:
                if (string.equals("array")) {
                    ArrayTemplate arrayTemplate = (ArrayTemplate) divComponents.arrayTemplate.getValue();
                    ArrayTemplateData arrayTemplateData = valueTemplate != null ? (ArrayTemplateData) valueTemplate.getData() : null;
                    arrayTemplate.getClass();
                    boolean allowPropertyOverride6 = parsingContext.getAllowPropertyOverride();
                    // Arrays are read as JSON arrays with no element conversion.
                    Field readFieldWithExpression6 = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), json, "value", TypeHelpersKt.TYPE_HELPER_JSON_ARRAY, allowPropertyOverride6, arrayTemplateData != null ? arrayTemplateData.field : null);
                    return new ArrayTemplateRef(new ArrayTemplateData(readFieldWithExpression6));
                }
                break;
            case 94842723:
                if (string.equals("color")) {
                    ColorTemplate colorTemplate = (ColorTemplate) divComponents.colorTemplate.getValue();
                    ColorTemplateData colorTemplateData = valueTemplate != null ? (ColorTemplateData) valueTemplate.getData() : null;
                    colorTemplate.getClass();
                    boolean allowPropertyOverride7 = parsingContext.getAllowPropertyOverride();
                    // Colors are converted by STRING_TO_COLOR_INT and checked by the color type
                    // helper.
                    Field readFieldWithExpression7 = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), json, "value", TypeHelpersKt.TYPE_HELPER_COLOR, allowPropertyOverride7, colorTemplateData != null ? colorTemplateData.field : null, ParsingConvertersKt.STRING_TO_COLOR_INT);
                    return new ColorTemplateRef(new ColorTemplateData(readFieldWithExpression7));
                }
                break;
            case 1958052158:
                if (string.equals("integer")) {
                    IntegerTemplate integerTemplate = (IntegerTemplate) divComponents.integerTemplate.getValue();
                    // The integer variant keeps its field under definition rather than field.
                    SerializableTemplate4 serializableTemplate4 = valueTemplate != null ? (SerializableTemplate4) valueTemplate.getData() : null;
                    integerTemplate.getClass();
                    boolean allowPropertyOverride8 = parsingContext.getAllowPropertyOverride();
                    // Integers go through NUMBER_TO_INT with the int type helper.
                    Field readFieldWithExpression8 = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), json, "value", TypeHelpersKt.TYPE_HELPER_INT, allowPropertyOverride8, serializableTemplate4 != null ? serializableTemplate4.definition : null, ParsingConvertersKt.NUMBER_TO_INT);
                    return new IntegerTemplateRef(new SerializableTemplate4(readFieldWithExpression8));
                }
                break;
            default:
                break;
        }
        // Reached for a type that names neither a built-in kind nor a value template, such as
        // "type":"text", and reports a mismatch on the "type" key.
        throw ParsingExceptionKt.typeMismatch(json, "type", string);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object data) {
        // The caller must pass a ValueTemplate: any other object fails the cast with a
        // ClassCastException, while null falls through every check in serializeValue to the
        // unknown-type branch and yields null.
        return serializeValue(parsingContext, (ValueTemplate) data);
    }
}
