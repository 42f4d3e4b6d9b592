/*
 * Builds a ColorAnimator from a JSON object and its template DTO. Each field is resolved by its
 * JSON key through JsonFieldResolver. Action lists and the repeat count use the template resolvers
 * and entity parsers from the shared DivComponents. Direction, interpolator, repeat count and
 * start delay fall back to ColorAnimatorConstants defaults when they resolve to null.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransitionTemplateResolver implements TemplateResolver {
    public final DivComponents templates;

    public TransitionTemplateResolver(DivComponents divComponents) {
        this.templates = divComponents;
    }

    public final ColorAnimator parse(ParsingContext parsingContext, ColorAnimatorDto colorAnimatorDto, JSONObject jSONObject) throws JSONException {
        // Optional list of actions read from cancel_actions with the shared action resolver and
        // parser. It is passed on even when null.
        List resolveOptionalList = JsonFieldResolver.resolveOptionalList(parsingContext, colorAnimatorDto.cancelActions, jSONObject, "cancel_actions", this.templates.actionTemplateResolver, this.templates.actionEntityParser);
        // direction strings are converted by DIRECTION_FROM_STRING. The default is passed here and
        // applied again on the next line if the result is still null.
        Expression resolveOptionalExpression = JsonFieldResolver.resolveOptionalExpression(parsingContext, colorAnimatorDto.direction, jSONObject, "direction", ColorAnimatorConstants.DIRECTION_TYPE_HELPER, ExpressionValidators.DIRECTION_FROM_STRING, ColorAnimatorConstants.DIRECTION_DEFAULT);
        if (resolveOptionalExpression == null) {
            resolveOptionalExpression = ColorAnimatorConstants.DIRECTION_DEFAULT;
        }
        Expression expression = resolveOptionalExpression;
        // duration has no default. Numbers are converted to int and checked by DURATION_VALIDATOR.
        Expression resolveExpression = JsonFieldResolver.resolveExpression(parsingContext, colorAnimatorDto.duration, jSONObject, "duration", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, ColorAnimatorConstants.DURATION_VALIDATOR);
        List resolveOptionalList2 = JsonFieldResolver.resolveOptionalList(parsingContext, colorAnimatorDto.endActions, jSONObject, "end_actions", this.templates.actionTemplateResolver, this.templates.actionEntityParser);
        // end_value is a colour expression, and strings are converted to a colour int.
        Expression resolveExpression2 = JsonFieldResolver.resolveExpression(parsingContext, colorAnimatorDto.endValue, jSONObject, "end_value", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
        // id is read as a plain String, not as an expression.
        String resolve = (String) JsonFieldResolver.resolve(parsingContext, colorAnimatorDto.id, jSONObject, "id");
        Expression resolveOptionalExpression2 = JsonFieldResolver.resolveOptionalExpression(parsingContext, colorAnimatorDto.interpolator, jSONObject, "interpolator", ColorAnimatorConstants.INTERPOLATOR_TYPE_HELPER, ExpressionValidators.INTERPOLATOR_FROM_STRING, ColorAnimatorConstants.INTERPOLATOR_DEFAULT);
        if (resolveOptionalExpression2 == null) {
            resolveOptionalExpression2 = ColorAnimatorConstants.INTERPOLATOR_DEFAULT;
        }
        // repeat_count is a nested object resolved through the count template resolver and parser.
        // If it is absent, REPEAT_COUNT_DEFAULT is used.
        SizeValue sizeValue = (SizeValue) JsonFieldResolver.resolveOptional(parsingContext, colorAnimatorDto.repeatCount, jSONObject, "repeat_count", this.templates.countTemplateResolver, this.templates.countEntityParser);
        if (sizeValue == null) {
            sizeValue = ColorAnimatorConstants.REPEAT_COUNT_DEFAULT;
        }
        SizeValue sizeValue2 = sizeValue;
        // start_delay uses the same int conversion as duration but its own validator and default.
        Expression resolveOptionalExpression3 = JsonFieldResolver.resolveOptionalExpression(parsingContext, colorAnimatorDto.startDelay, jSONObject, "start_delay", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, ColorAnimatorConstants.START_DELAY_VALIDATOR, ColorAnimatorConstants.START_DELAY_DEFAULT);
        if (resolveOptionalExpression3 == null) {
            resolveOptionalExpression3 = ColorAnimatorConstants.START_DELAY_DEFAULT;
        }
        // The arguments follow the keys in alphabetical order, from cancel_actions to
        // variable_name. start_value has no fallback, so it is passed on as resolved. A new field
        // must go into its matching constructor slot.
        return new ColorAnimator(resolveOptionalList, expression, resolveExpression, resolveOptionalList2, resolveExpression2, resolve, resolveOptionalExpression2, sizeValue2, resolveOptionalExpression3, JsonFieldResolver.resolveOptionalExpression(parsingContext, colorAnimatorDto.startValue, jSONObject, "start_value", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT), (String) JsonFieldResolver.resolve(parsingContext, colorAnimatorDto.variableName, jSONObject, "variable_name"));
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object data) throws JSONException {
        return parse(parsingContext, (ColorAnimatorDto) template, (JSONObject) data);
    }
}
