/*
 * Builds an ImageElement from a template and its JSON object, and serves as the TemplateResolver
 * for that template type. resolve casts its two arguments and hands them to parseDiv, which
 * resolves every property in one pass. For each JSON key it combines the template's matching
 * field, the raw object and either a reader and validator from the shared DivComponents or, for
 * expression values, a type helper, a converter and an optional validator. When a property comes
 * back null, orDefault replaces it with a value from ToolDefaults2. The resolver holds no state
 * besides the DivComponents it was built with.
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

/**
 * Each call works only on its arguments and the shared templates field, so results depend on
 * nothing left over from earlier calls.
 */
public final class DivDataTemplateResolver implements TemplateResolver {
    /**
     * Registry of readers and validators, and several JSON keys share one pair: actionReader with
     * actionValidator handles action, actions, doubletap_actions, hover_start_actions,
     * hover_end_actions, longtap_actions, press_start_actions, press_end_actions and
     * selected_actions, and sizeReader handles both width and height.
     */
    public final DivComponents templates;

    public DivDataTemplateResolver(DivComponents templates) {
        // Stored as given, and parseDiv only reads from it and never replaces or changes it.
        this.templates = templates;
    }

    // Falls back to the given default when the field could not be resolved.
    private static <T> T orDefault(T value, T fallback) {
        // Only null is replaced. Any resolved value, including an empty list or a zero, is
        // returned unchanged.
        return value != null ? value : fallback;
    }

    /**
     * The constructor arguments are positional, so their order must match ImageElement's
     * constructor. They follow the alphabetical order of the JSON keys, from accessibility to
     * width, so a new property must go in at the position the constructor expects. Single objects
     * use resolveOptional and arrays use resolveOptionalList. Scalars that may be expressions use
     * resolveOptionalExpression, whose extra arguments are the type helper, the converter from raw
     * JSON (for example NUMBER_TO_INT for column_span), an optional validator and, for some keys,
     * a default value.
     */
    public final ImageElement parseDiv(ParsingContext context, ImageTemplate template, JSONObject object) throws JSONException {
        // Several expression calls already take a default as their last argument and are also
        // wrapped in orDefault with the same value. For example, alpha uses defaultDuration and
        // tint_mode uses defaultBlendMode, so a null from the call still ends up as that same
        // default. image_url is the only property resolved with resolveExpression rather than an
        // optional variant, and id is resolved with no reader or validator. margins and paddings
        // share paddingsReader, transition_in and transition_out share transitionReader, and
        // visibility_action and visibility_actions share visibilityActionReader.
        return new ImageElement(
                JsonFieldResolver.resolveOptional(context, template.accessibility, object, "accessibility", templates.accessibilityReader, templates.accessibilityValidator),
                JsonFieldResolver.resolveOptional(context, template.action, object, "action", templates.actionReader, templates.actionValidator),
                orDefault(JsonFieldResolver.resolveOptional(context, template.actionAnimation, object, "action_animation", templates.actionAnimationReader, templates.actionAnimationValidator), ToolDefaults2.defaultAnimation),
                JsonFieldResolver.resolveOptionalList(context, template.actions, object, "actions", templates.actionReader, templates.actionValidator),
                JsonFieldResolver.resolveOptionalExpression(context, template.alignmentHorizontal, object, "alignment_horizontal", ToolDefaults2.alignmentXHelper, ExpressionValidators.HORIZONTAL_ALIGNMENT),
                JsonFieldResolver.resolveOptionalExpression(context, template.alignmentVertical, object, "alignment_vertical", ToolDefaults2.alignmentYHelper, ExpressionValidators.VERTICAL_ALIGNMENT),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.alpha, object, "alpha", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE, ToolDefaults2.validatorAlpha, ToolDefaults2.defaultDuration), ToolDefaults2.defaultDuration),
                JsonFieldResolver.resolveOptionalList(context, template.animators, object, "animators", templates.animatorReader, templates.animatorValidator),
                JsonFieldResolver.resolveOptional(context, template.appearanceAnimation, object, "appearance_animation", templates.appearanceAnimationReader, templates.appearanceAnimationValidator),
                JsonFieldResolver.resolveOptional(context, template.aspect, object, "aspect", templates.aspectReader, templates.aspectValidator),
                JsonFieldResolver.resolveOptionalList(context, template.background, object, "background", templates.backgroundReader, templates.backgroundValidator),
                JsonFieldResolver.resolveOptional(context, template.border, object, "border", templates.borderReader, templates.borderValidator),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.captureFocusOnAction, object, "capture_focus_on_action", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, ToolDefaults2.defaultVisible), ToolDefaults2.defaultVisible),
                JsonFieldResolver.resolveOptionalExpression(context, template.columnSpan, object, "column_span", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, ToolDefaults2.validatorScale),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.contentAlignmentHorizontal, object, "content_alignment_horizontal", ToolDefaults2.alignmentXHelperNullable, ExpressionValidators.HORIZONTAL_ALIGNMENT, ToolDefaults2.defaultAlignmentX), ToolDefaults2.defaultAlignmentX),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.contentAlignmentVertical, object, "content_alignment_vertical", ToolDefaults2.alignmentYHelperNullable, ExpressionValidators.VERTICAL_ALIGNMENT, ToolDefaults2.defaultAlignmentY), ToolDefaults2.defaultAlignmentY),
                JsonFieldResolver.resolveOptionalList(context, template.disappearActions, object, "disappear_actions", templates.disappearActionReader, templates.disappearActionValidator),
                JsonFieldResolver.resolveOptionalList(context, template.doubletapActions, object, "doubletap_actions", templates.actionReader, templates.actionValidator),
                JsonFieldResolver.resolveOptionalList(context, template.extensions, object, "extensions", templates.extensionReader, templates.extensionValidator),
                JsonFieldResolver.resolveOptionalList(context, template.filters, object, "filters", templates.filterReader, templates.filterValidator),
                JsonFieldResolver.resolveOptional(context, template.focus, object, "focus", templates.focusReader, templates.focusValidator),
                JsonFieldResolver.resolveOptionalList(context, template.functions, object, "functions", templates.functionReader, templates.functionValidator),
                orDefault(JsonFieldResolver.resolveOptional(context, template.height, object, "height", templates.sizeReader, templates.sizeValidator), ToolDefaults2.defaultScale),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.highPriorityPreviewShow, object, "high_priority_preview_show", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, ToolDefaults2.defaultEnabled), ToolDefaults2.defaultEnabled),
                JsonFieldResolver.resolveOptionalList(context, template.hoverEndActions, object, "hover_end_actions", templates.actionReader, templates.actionValidator),
                JsonFieldResolver.resolveOptionalList(context, template.hoverStartActions, object, "hover_start_actions", templates.actionReader, templates.actionValidator),
                JsonFieldResolver.resolveOptional(context, template.id, object, "id"),
                JsonFieldResolver.resolveExpression(context, template.imageUrl, object, "image_url", TypeHelpersKt.TYPE_HELPER_URI, ParsingConvertersKt.ANY_TO_URI),
                JsonFieldResolver.resolveOptional(context, template.layoutProvider, object, "layout_provider", templates.layoutProviderReader, templates.layoutProviderValidator),
                JsonFieldResolver.resolveOptionalList(context, template.longtapActions, object, "longtap_actions", templates.actionReader, templates.actionValidator),
                JsonFieldResolver.resolveOptional(context, template.margins, object, "margins", templates.paddingsReader, templates.paddingsValidator),
                JsonFieldResolver.resolveOptional(context, template.paddings, object, "paddings", templates.paddingsReader, templates.paddingsValidator),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.placeholderColor, object, "placeholder_color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT, ToolDefaults2.defaultColor), ToolDefaults2.defaultColor),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.preloadRequired, object, "preload_required", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, ToolDefaults2.defaultMuted), ToolDefaults2.defaultMuted),
                JsonFieldResolver.resolveOptionalList(context, template.pressEndActions, object, "press_end_actions", templates.actionReader, templates.actionValidator),
                JsonFieldResolver.resolveOptionalList(context, template.pressStartActions, object, "press_start_actions", templates.actionReader, templates.actionValidator),
                JsonFieldResolver.resolveOptionalExpression(context, template.preview, object, "preview", TypeHelpersKt.TYPE_HELPER_STRING),
                JsonFieldResolver.resolveOptionalExpression(context, template.reuseId, object, "reuse_id", TypeHelpersKt.TYPE_HELPER_STRING),
                JsonFieldResolver.resolveOptionalExpression(context, template.rowSpan, object, "row_span", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, ToolDefaults2.validatorDuration),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.scale, object, "scale", ToolDefaults2.fillModeHelper, ScaleParsers.SCALE_PARSER, ToolDefaults2.defaultFillMode), ToolDefaults2.defaultFillMode),
                JsonFieldResolver.resolveOptionalList(context, template.selectedActions, object, "selected_actions", templates.actionReader, templates.actionValidator),
                JsonFieldResolver.resolveOptionalExpression(context, template.tintColor, object, "tint_color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.tintMode, object, "tint_mode", ToolDefaults2.blendModeHelper, TintModeParsers.TINT_MODE_PARSER, ToolDefaults2.defaultBlendMode), ToolDefaults2.defaultBlendMode),
                JsonFieldResolver.resolveOptionalList(context, template.tooltips, object, "tooltips", templates.tooltipReader, templates.tooltipValidator),
                JsonFieldResolver.resolveOptional(context, template.transform, object, "transform", templates.transformReader, templates.transformValidator),
                JsonFieldResolver.resolveOptional(context, template.transitionChange, object, "transition_change", templates.transitionChangeReader, templates.transitionChangeValidator),
                JsonFieldResolver.resolveOptional(context, template.transitionIn, object, "transition_in", templates.transitionReader, templates.transitionValidator),
                JsonFieldResolver.resolveOptional(context, template.transitionOut, object, "transition_out", templates.transitionReader, templates.transitionValidator),
                JsonFieldResolver.resolveOptionalList(context, template.transitionTriggers, object, "transition_triggers", ValueValidator2.TRIGGER_PARSER, ToolDefaults2.validatorOffset),
                JsonFieldResolver.resolveOptionalList(context, template.variableTriggers, object, "variable_triggers", templates.variableTriggerReader, templates.variableTriggerValidator),
                JsonFieldResolver.resolveOptionalList(context, template.variables, object, "variables", templates.variableReader, templates.variableValidator),
                orDefault(JsonFieldResolver.resolveOptionalExpression(context, template.visibility, object, "visibility", ToolDefaults2.visibilityHelper, ValueValidator2.VISIBILITY_PARSER, ToolDefaults2.defaultVisibility), ToolDefaults2.defaultVisibility),
                JsonFieldResolver.resolveOptional(context, template.visibilityAction, object, "visibility_action", templates.visibilityActionReader, templates.visibilityActionValidator),
                JsonFieldResolver.resolveOptionalList(context, template.visibilityActions, object, "visibility_actions", templates.visibilityActionReader, templates.visibilityActionValidator),
                orDefault(JsonFieldResolver.resolveOptional(context, template.width, object, "width", templates.sizeReader, templates.sizeValidator), ToolDefaults2.defaultPivot));
    }

    /**
     * Entry point used through the TemplateResolver interface. data must be an ImageTemplate and
     * json a JSONObject, or the casts throw ClassCastException before any field is read.
     */
    @Override
    public final Object resolve(ParsingContext context, EntityTemplate data, Object json) throws JSONException {
        // Any JSONException raised while resolving a field passes through to the caller unchanged.
        return parseDiv(context, (ImageTemplate) data, (JSONObject) json);
    }
}
