/*
 * Builds a SerializableHashed from a template plus its JSON, holding max size, min size and a
 * weight expression. resolve is the TemplateResolver entry point; it casts its arguments and hands
 * them to resolveFields. Each field is resolved through JsonFieldResolver from the template's
 * value and a JSON key. Both sizes go through the shared DivComponents dimension converter and
 * validator. The weight is read as a double expression and checked by LutLoader.NUMBER_VALIDATOR.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class SizeTemplateResolver implements TemplateResolver 
{
   /**
    * Supplies the dimension converter and validator shared by both size fields.
    */
   public final DivComponents components;

   
   public SizeTemplateResolver(DivComponents components) 
   {
      this.components = components;
   }

   public final SerializableHashed resolveFields(ParsingContext parsingContext, EntityTemplateData templateFields, JSONObject jsonData) throws JSONException
   {
      // Constructor argument order matters: SerializableHashed receives max_size first, then
      // min_size, then weight.
      SizeValue resolve = (SizeValue) JsonFieldResolver.resolveOptional(parsingContext, templateFields.maxSize, jsonData, "max_size", this.components.dimensionConverter, this.components.dimensionValidator);
      return new SerializableHashed(
              resolve, 
              
              (SizeValue) JsonFieldResolver.resolveOptional(parsingContext, templateFields.minSize, jsonData, "min_size", this.components.dimensionConverter, this.components.dimensionValidator),
              
              JsonFieldResolver.resolveOptionalExpression(
                      parsingContext, 
                      templateFields.weight, 
                      jsonData, 
                      "weight", 
                      TypeHelpersKt.TYPE_HELPER_DOUBLE, 
                      ParsingConvertersKt.NUMBER_TO_DOUBLE,
                      LutLoader.NUMBER_VALIDATOR)
      );
   }
   
   @Override
   public final Object resolve(ParsingContext context, EntityTemplate template, Object o) throws JSONException 
   {
      // A template that is not EntityTemplateData, or data that is not a JSONObject, makes this
      // throw ClassCastException.
      return this.resolveFields(context, (EntityTemplateData) template, (JSONObject) o);
   }
}
