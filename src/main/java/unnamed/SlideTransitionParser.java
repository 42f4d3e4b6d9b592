/*
 * Converts a slide transition between JSON and SlideTransition. parse reads distance, duration,
 * edge, interpolator and start_delay; the four expression fields fall back to
 * SlideTemplateDefaults values, while distance is kept exactly as read. toJson writes the same
 * five properties plus a constant type of "slide". serialize and deserialize are the Parser entry
 * points, which cast their argument and delegate.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Parser} for {@link SlideTransition}.
 */
public final class SlideTransitionParser implements Parser {

    /**
     * Supplies the dimension parser used both to read and to write distance.
     */
    public final DivComponents components;

    public SlideTransitionParser(DivComponents components) {
        this.components = components;
    }

    public final SlideTransition parse(ParsingContext context, JSONObject data) throws JSONException {
        Expression edge;
        Expression duration;
        DivComponents components = this.components;
        UnitValue3 distance = (UnitValue3) JsonPropertyParser.readOptional(context, data, "distance", components.dimensionParser);
        // Integer duration checked by DURATION_VALIDATOR; the default is passed to the reader and
        // is applied again below if the reader still returns null.
        Expression parsedDuration = JsonExpressionParser.readOptionalExpression(context, data, "duration", TypeHelpersKt.TYPE_HELPER_INT,
        ParsingConvertersKt.NUMBER_TO_INT, SlideTemplateDefaults.DURATION_VALIDATOR, SlideTemplateDefaults.DEFAULT_DURATION);
        // Ensures a non-null duration however the reader treats a missing key.
        if (parsedDuration == null) {
            duration = SlideTemplateDefaults.DEFAULT_DURATION;
        } else {
            duration = parsedDuration;
        }
        // Edge strings convert through EdgeType.FROM_STRING; toJson reverses this with
        // EdgeType.TO_STRING.
        Expression parsedEdge = JsonExpressionParser.readOptionalExpression(context, data, "edge", SlideTemplateDefaults.EDGE_TYPE_HELPER, EdgeType.FROM_STRING, SlideTemplateDefaults.DEFAULT_EDGE);
        if (parsedEdge == null) {
            edge = SlideTemplateDefaults.DEFAULT_EDGE;
        } else {
            edge = parsedEdge;
        }
        // Interpolator strings convert through ExpressionValidators.FROM_STRING, and the default
        // fills in when null comes back.
        Expression parsedInterpolator = JsonExpressionParser.readOptionalExpression(context, data, "interpolator", SlideTemplateDefaults.INTERPOLATOR_HELPER, ExpressionValidators.FROM_STRING, SlideTemplateDefaults.DEFAULT_INTERPOLATOR);
        if (parsedInterpolator == null) {
            parsedInterpolator = SlideTemplateDefaults.DEFAULT_INTERPOLATOR;
        }
        Expression interpolator = parsedInterpolator;
        // start_delay is an integer like duration, with its own validator and default.
        Expression startDelay = JsonExpressionParser.readOptionalExpression(context, data, "start_delay", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, SlideTemplateDefaults.START_DELAY_VALIDATOR, SlideTemplateDefaults.DEFAULT_START_DELAY);
        if (startDelay == null) {
            startDelay = SlideTemplateDefaults.DEFAULT_START_DELAY;
        }
        // Argument order must match the SlideTransition constructor: distance, duration, edge,
        // interpolator, start delay.
        return new SlideTransition(distance, duration, edge, interpolator, startDelay);
    }

    public final JSONObject toJson(ParsingContext context, SlideTransition value) {
        JSONObject object = new JSONObject();
        JsonPropertyParser.write(context, object, "distance", value.distance, this.components.dimensionParser);
        JsonExpressionParser.writeExpression(context, object, "duration", value.duration);
        // String-backed expressions need their TO_STRING converter; the integer expressions are
        // written without one.
        JsonExpressionParser.writeExpression(context, object, "edge", value.edge, EdgeType.TO_STRING);
        JsonExpressionParser.writeExpression(context, object, "interpolator", value.interpolator, ExpressionValidators.TO_STRING);
        JsonExpressionParser.writeExpression(context, object, "start_delay", value.startDelay);
        // Adds the constant type tag "slide", which parse never reads back.
        JsonPropertyParser.write(context, object, "type", "slide");
        return object;
    }

    @Override
    public final Object serialize(ParsingContext data, Object value) {
        SlideTransition it = (SlideTransition) value;
        return this.toJson(data, it);
    }

    @Override
    public final Object deserialize(ParsingContext context, Object value) throws JSONException {
        JSONObject it = (JSONObject)value;
        // A value that is not a JSONObject throws ClassCastException before parsing starts.
        return this.parse(context, it);
    }
}
