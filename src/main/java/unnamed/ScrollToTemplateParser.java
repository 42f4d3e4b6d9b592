/*
 * Converts a scroll_to action template between JSON and ScrollToActionTemplate for the Div parsing
 * library. deserialize and serialize are the TemplateParser entry points, and each casts its
 * arguments and delegates to readTemplate or writeTemplate. Reading takes the animated,
 * destination and id fields, each falling back to the matching field of a parent template when one
 * is given. Writing emits the same three fields plus a fixed type of scroll_to.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScrollToTemplateParser implements TemplateParser {

   public final DivComponents components;

   public ScrollToTemplateParser(DivComponents components) {
      super();
      this.components = components;
   }

   public final ScrollToActionTemplate readTemplate(ParsingContext context, ScrollToActionTemplate templateData, JSONObject data) throws JSONException {
      // The override flag is read from the caller's context before it is restricted, then passed
      // to each field reader explicitly alongside the restricted context.
      boolean allowOverride = context.getAllowPropertyOverride();
      ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
      // Only animated goes through the optional reader, and destination is parsed with the shared
      // scrollDestinationParser. With templateData null, no field has a fallback.
      return new ScrollToActionTemplate(JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, data, "animated", TypeHelpersKt.TYPE_HELPER_BOOLEAN, allowOverride, templateData == null?null:templateData.animated, ParsingConvertersKt.ANY_TO_BOOLEAN), JsonFieldParser.readField(restrictedContext, data, "destination", allowOverride, templateData == null?null:templateData.destination, this.components.scrollDestinationParser), JsonFieldParser.readFieldWithExpression(restrictedContext, data, "id", TypeHelpersKt.TYPE_HELPER_STRING, allowOverride, templateData == null?null:templateData.id));
   }

   public final JSONObject writeTemplate(ParsingContext context, ScrollToActionTemplate value) {
      JSONObject json = new JSONObject();
      JsonFieldParser.writeExpressionField(context, json, "animated", value.animated);
      JsonFieldParser.writeField(context, json, "destination", value.destination, this.components.scrollDestinationParser);
      JsonFieldParser.writeExpressionField(context, json, "id", value.id);
      // readTemplate never reads type back.
      JsonPropertyParser.write(context, json, "type", "scroll_to");
      return json;
   }

   @Override
   public EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
      // A template of another class, or data that is not a JSONObject, makes the cast throw
      // ClassCastException.
      return this.readTemplate(context, (ScrollToActionTemplate)template, (JSONObject)data);
   }

   @Override
   public Object serialize(ParsingContext context, Object value) {
      return this.writeTemplate(context, (ScrollToActionTemplate)value);
   }
}
