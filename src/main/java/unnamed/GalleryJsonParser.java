/*
 * Converts a gallery element between its JSON form and a GalleryData value, in both directions.
 * parseGallery reads each key through JsonPropertyParser or JsonExpressionParser. Nested objects
 * and lists go to the LazyParser fields of the shared ParserComponents, and enum strings go to
 * from-string converter tables. It then fills the missing values from GalleryDefaults and builds
 * one GalleryData. writeGallery walks the same keys with the same LazyParser fields and the
 * to-string converters to build a new JSONObject. deserialize and serialize are the Parser entry
 * points; they cast their arguments and delegate to these two methods.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gallery parser that holds no state of its own beyond the components reference, which both
 * directions read on every call.
 */
public final class GalleryJsonParser implements Parser {
    /**
     * Supplies the LazyParser for each nested object or list key. parseGallery and writeGallery
     * take the same field for a given key, so what one writes the other reads with the same
     * parser.
     */
    public final ParserComponents component;

    public GalleryJsonParser(ParserComponents component) {
        this.component = component;
    }

    /**
     * Reads keys in alphabetical order and passes every result positionally to GalleryData. Eleven
     * keys fall back to a GalleryDefaults value: alpha, cross_content_alignment, default_item,
     * height, item_spacing, orientation, restrict_parent_scroll, scroll_mode, scrollbar,
     * visibility and width. The other keys pass on whatever the read returns.
     */
    public final GalleryData parseGallery(ParsingContext context, JSONObject json) throws JSONException {
        ParserComponents components = this.component;
        // These four locals are hoisted because each parser serves two keys: visibility_action and
        // visibility_actions, transition_in and transition_out, margins and paddings, height and
        // width.
        LazyParser visibilityActionParser = components.visibilityActionField;
        LazyParser transitionParser = components.transitionField;
        LazyParser edgeInsetsParser = components.edgeInsetsField;
        LazyParser sizeParser = components.sizeField;
        Accessibility accessibility = (Accessibility) JsonPropertyParser.readOptional(context, json, "accessibility",
                components.accessibilityField);
        // Alignment strings become enum values through AlignmentConverters. No default is given,
        // so the result may be null when the key is absent.
        Expression alignmentHorizontal = JsonExpressionParser.readOptionalExpression(context, json,
                "alignment_horizontal", GalleryDefaults.alignmentHorizontalHelper,
                AlignmentConverters.HORIZONTAL_ALIGNMENT_FROM_STRING);
        Expression alignmentVertical = JsonExpressionParser.readOptionalExpression(context, json, "alignment_vertical",
                GalleryDefaults.alignmentVerticalHelper, AlignmentConverters.VERTICAL_ALIGNMENT_FROM_STRING);
        // alpha is the only key read as a double. The number converter widens the JSON number
        // before alphaValidator sees it.
        TypeHelper doubleHelper = TypeHelpersKt.TYPE_HELPER_DOUBLE;
        Function1 toDouble = ParsingConvertersKt.NUMBER_TO_DOUBLE;
        NumberValidator alphaValidator = GalleryDefaults.alphaValidator;
        Expression defaultAlpha = GalleryDefaults.defaultAlpha;
        Expression alphaValue = JsonExpressionParser.readOptionalExpression(context, json, "alpha", doubleHelper,
                toDouble, alphaValidator, defaultAlpha);
        // The default is already passed into the read, but this null check is still needed. It
        // makes alpha hold defaultAlpha whenever the read returns null.
        Expression alpha = alphaValue == null ? defaultAlpha : alphaValue;
        List animators = JsonPropertyParser.readOptionalList(context, json, "animators", components.animatorsField);
        List background = JsonPropertyParser.readOptionalList(context, json, "background", components.backgroundField);
        Border border = (Border) JsonPropertyParser.readOptional(context, json, "border", components.borderField);
        // This int helper and converter are shared by column_count, column_span, cross_spacing,
        // default_item, item_spacing and row_span, and each of those keys gets its own validator
        // from GalleryDefaults.
        TypeHelper intHelper = TypeHelpersKt.TYPE_HELPER_INT;
        Function1 toInt = ParsingConvertersKt.NUMBER_TO_INT;
        // column_count and column_span have validators but no default, so unlike item_spacing they
        // are not replaced when the read returns null.
        Expression columnCount = JsonExpressionParser.readOptionalExpression(context, json, "column_count", intHelper,
                toInt, GalleryDefaults.columnCountValidator);
        Expression columnSpan = JsonExpressionParser.readOptionalExpression(context, json, "column_span", intHelper,
                toInt, GalleryDefaults.columnSpanValidator);
        TypeHelper crossContentAlignmentHelper = GalleryDefaults.crossContentAlignmentHelper;
        StringEnumConverters crossAlignmentFromString = StringEnumConverters.CROSS_ALIGNMENT_FROM_STRING;
        Expression defaultCrossContentAlignment = GalleryDefaults.defaultCrossContentAlignment;
        // Enum keys pass a from-string converter. The same default goes into the read and also
        // backs the null check below.
        Expression crossContentAlignmentValue = JsonExpressionParser.readOptionalExpression(context, json,
                "cross_content_alignment", crossContentAlignmentHelper, crossAlignmentFromString,
                defaultCrossContentAlignment);
        Expression crossContentAlignment = crossContentAlignmentValue == null ? defaultCrossContentAlignment
                : crossContentAlignmentValue;
        Expression crossSpacing = JsonExpressionParser.readOptionalExpression(context, json, "cross_spacing", intHelper,
                toInt, GalleryDefaults.crossSpacingValidator);
        NumberValidator defaultItemValidator = GalleryDefaults.defaultItemValidator;
        Expression defaultItemFallback = GalleryDefaults.defaultItemFallback;
        Expression defaultItemValue = JsonExpressionParser.readOptionalExpression(context, json, "default_item",
                intHelper, toInt, defaultItemValidator, defaultItemFallback);
        // default_item follows the same pattern, with both a validator and a fallback.
        Expression defaultItem = defaultItemValue == null ? defaultItemFallback : defaultItemValue;
        List disappearActions = JsonPropertyParser.readOptionalList(context, json, "disappear_actions",
                components.disappearActionsField);
        List extensions = JsonPropertyParser.readOptionalList(context, json, "extensions", components.extensionsField);
        Focus focus = (Focus) JsonPropertyParser.readOptional(context, json, "focus", components.focusField);
        List functions = JsonPropertyParser.readOptionalList(context, json, "functions", components.functionsField);
        ElementSize heightValue = (ElementSize) JsonPropertyParser.readOptional(context, json, "height", sizeParser);
        // height and width share sizeParser but fall back to separate defaults: defaultHeight here
        // and defaultWidth at the end.
        ElementSize height = heightValue == null ? GalleryDefaults.defaultHeight : heightValue;
        // id is read as a plain value with no parser and no expression. reuse_id, by contrast, is
        // read as a string expression.
        String id = (String) JsonPropertyParser.readOptional(context, json, "id");
        ItemBuilder itemBuilder = (ItemBuilder) JsonPropertyParser.readOptional(context, json, "item_builder",
                components.itemBuilderField);
        NumberValidator itemSpacingValidator = GalleryDefaults.itemSpacingValidator;
        Expression defaultItemSpacing = GalleryDefaults.defaultItemSpacing;
        Expression itemSpacingValue = JsonExpressionParser.readOptionalExpression(context, json, "item_spacing",
                intHelper, toInt, itemSpacingValidator, defaultItemSpacing);
        Expression itemSpacing = itemSpacingValue != null ? itemSpacingValue : defaultItemSpacing;
        // items and item_builder are read independently. Both, either or neither may be present,
        // and nothing in this method ties them together.
        List items = JsonPropertyParser.readOptionalList(context, json, "items", components.itemsField);
        LayoutProvider layoutProvider = (LayoutProvider) JsonPropertyParser.readOptional(context, json,
                "layout_provider", components.layoutProviderField);
        // margins and paddings both go through edgeInsetsParser and have no default.
        EdgeInsets margins = (EdgeInsets) JsonPropertyParser.readOptional(context, json, "margins", edgeInsetsParser);
        TypeHelper orientationHelper = GalleryDefaults.orientationHelper;
        StringEnumConverters orientationFromString = StringEnumConverters.ORIENTATION_FROM_STRING;
        Expression defaultOrientation = GalleryDefaults.defaultOrientation;
        Expression orientationValue = JsonExpressionParser.readOptionalExpression(context, json, "orientation",
                orientationHelper, orientationFromString, defaultOrientation);
        Expression orientation = orientationValue == null ? defaultOrientation : orientationValue;
        EdgeInsets paddings = (EdgeInsets) JsonPropertyParser.readOptional(context, json, "paddings", edgeInsetsParser);
        // restrict_parent_scroll is the only boolean key. It uses ANY_TO_BOOLEAN and falls back to
        // defaultRestrictParentScroll.
        TypeHelper booleanHelper = TypeHelpersKt.TYPE_HELPER_BOOLEAN;
        Function1 toBoolean = ParsingConvertersKt.ANY_TO_BOOLEAN;
        Expression defaultRestrictParentScroll = GalleryDefaults.defaultRestrictParentScroll;
        Expression restrictParentScrollValue = JsonExpressionParser.readOptionalExpression(context, json,
                "restrict_parent_scroll", booleanHelper, toBoolean, defaultRestrictParentScroll);
        Expression restrictParentScroll = restrictParentScrollValue == null ? defaultRestrictParentScroll
                : restrictParentScrollValue;
        // No converter and no validator, so the string expression is kept as the read returns it.
        Expression reuseId = JsonExpressionParser.readOptionalExpression(context, json, "reuse_id",
                TypeHelpersKt.TYPE_HELPER_STRING);
        Expression rowSpan = JsonExpressionParser.readOptionalExpression(context, json, "row_span", intHelper, toInt,
                GalleryDefaults.rowSpanValidator);
        TypeHelper scrollModeHelper = GalleryDefaults.scrollModeHelper;
        StringEnumConverters scrollModeFromString = StringEnumConverters.SCROLL_MODE_FROM_STRING;
        Expression defaultScrollMode = GalleryDefaults.defaultScrollMode;
        Expression scrollModeValue = JsonExpressionParser.readOptionalExpression(context, json, "scroll_mode",
                scrollModeHelper, scrollModeFromString, defaultScrollMode);
        Expression scrollMode = scrollModeValue == null ? defaultScrollMode : scrollModeValue;
        TypeHelper scrollbarHelper = GalleryDefaults.scrollbarHelper;
        StringEnumConverters scrollbarFromString = StringEnumConverters.SCROLLBAR_FROM_STRING;
        Expression defaultScrollbar = GalleryDefaults.defaultScrollbar;
        Expression scrollbarValue = JsonExpressionParser.readOptionalExpression(context, json, "scrollbar",
                scrollbarHelper, scrollbarFromString, defaultScrollbar);
        Expression scrollbar = scrollbarValue == null ? defaultScrollbar : scrollbarValue;
        List selectedActions = JsonPropertyParser.readOptionalList(context, json, "selected_actions",
                components.selectedActionsField);
        List tooltips = JsonPropertyParser.readOptionalList(context, json, "tooltips", components.tooltipsField);
        Transform transform = (Transform) JsonPropertyParser.readOptional(context, json, "transform",
                components.transformField);
        ChangeTransition transitionChange = (ChangeTransition) JsonPropertyParser.readOptional(context, json,
                "transition_change", components.transitionChangeField);
        Transition transitionIn = (Transition) JsonPropertyParser.readOptional(context, json, "transition_in",
                transitionParser);
        Transition transitionOut = (Transition) JsonPropertyParser.readOptional(context, json, "transition_out",
                transitionParser);
        // This is the only list read with a converter and a validator instead of a nested parser.
        // Each string becomes a trigger enum, and transitionTriggersValidator is handed to the
        // read alongside the converter.
        List transitionTriggers = JsonPropertyParser.readOptionalList(context, json, "transition_triggers",
                StateEnumConverters.TRANSITION_TRIGGER_FROM_STRING, GalleryDefaults.transitionTriggersValidator);
        List variableTriggers = JsonPropertyParser.readOptionalList(context, json, "variable_triggers",
                components.variableTriggersField);
        List variables = JsonPropertyParser.readOptionalList(context, json, "variables", components.variablesField);
        TypeHelper visibilityHelper = GalleryDefaults.visibilityHelper;
        StateEnumConverters visibilityFromString = StateEnumConverters.VISIBILITY_FROM_STRING;
        Expression defaultVisibility = GalleryDefaults.defaultVisibility;
        Expression visibilityValue = JsonExpressionParser.readOptionalExpression(context, json, "visibility",
                visibilityHelper, visibilityFromString, defaultVisibility);
        Expression visibility = visibilityValue != null ? visibilityValue : defaultVisibility;
        // visibility_action and visibility_actions are read separately with the same parser. Both
        // can be set at once, and neither replaces the other here.
        VisibilityAction visibilityAction = (VisibilityAction) JsonPropertyParser.readOptional(context, json,
                "visibility_action", visibilityActionParser);
        List visibilityActions = JsonPropertyParser.readOptionalList(context, json, "visibility_actions",
                visibilityActionParser);
        ElementSize widthValue = (ElementSize) JsonPropertyParser.readOptional(context, json, "width", sizeParser);
        ElementSize width = widthValue == null ? GalleryDefaults.defaultWidth : widthValue;
        // The arguments are positional and many share the Expression or List type. Swapping two of
        // them, such as columnCount and columnSpan, still compiles but stores each value under the
        // wrong field, so this order must match the GalleryData constructor.
        return new GalleryData(accessibility, alignmentHorizontal, alignmentVertical, alpha, animators, background,
                border, columnCount, columnSpan, crossContentAlignment, crossSpacing, defaultItem, disappearActions,
                extensions, focus, functions, height, id, itemBuilder, itemSpacing, items, layoutProvider, margins,
                orientation, paddings, restrictParentScroll, reuseId, rowSpan, scrollMode, scrollbar, selectedActions,
                tooltips, transform, transitionChange, transitionIn, transitionOut, transitionTriggers,
                variableTriggers, variables, visibility, visibilityAction, visibilityActions, width);
    }

    /**
     * Mirrors parseGallery key by key in the same alphabetical order. Nested values use the same
     * LazyParser field, and enum expressions use the to-string converter that pairs with each
     * from-string converter.
     */
    public final JSONObject writeGallery(ParsingContext context, GalleryData value) {
        JSONObject result = new JSONObject();
        Accessibility accessibility = value.accessibility;
        ParserComponents components = this.component;
        JsonPropertyParser.write(context, result, "accessibility", accessibility, components.accessibilityField);
        JsonExpressionParser.writeExpression(context, result, "alignment_horizontal", value.alignmentHorizontal,
                AlignmentConverters.HORIZONTAL_ALIGNMENT_TO_STRING);
        JsonExpressionParser.writeExpression(context, result, "alignment_vertical", value.alignmentVertical,
                AlignmentConverters.VERTICAL_ALIGNMENT_TO_STRING);
        // Number and boolean expressions such as alpha are written without a converter, unlike the
        // enum ones.
        JsonExpressionParser.writeExpression(context, result, "alpha", value.alpha);
        JsonPropertyParser.writeList(context, result, "animators", value.animators, components.animatorsField);
        JsonPropertyParser.writeList(context, result, "background", value.background, components.backgroundField);
        JsonPropertyParser.write(context, result, "border", value.border, components.borderField);
        JsonExpressionParser.writeExpression(context, result, "column_count", value.columnCount);
        JsonExpressionParser.writeExpression(context, result, "column_span", value.columnSpan);
        JsonExpressionParser.writeExpression(context, result, "cross_content_alignment", value.crossContentAlignment,
                StringEnumConverters.CROSS_ALIGNMENT_TO_STRING);
        JsonExpressionParser.writeExpression(context, result, "cross_spacing", value.crossSpacing);
        JsonExpressionParser.writeExpression(context, result, "default_item", value.defaultItem);
        JsonPropertyParser.writeList(context, result, "disappear_actions", value.disappearActions,
                components.disappearActionsField);
        JsonPropertyParser.writeList(context, result, "extensions", value.extensions, components.extensionsField);
        JsonPropertyParser.write(context, result, "focus", value.focus, components.focusField);
        JsonPropertyParser.writeList(context, result, "functions", value.functions, components.functionsField);
        ElementSize height = value.height;
        // sizeParser is captured here for height and reused for width in the last write.
        LazyParser sizeParser = components.sizeField;
        JsonPropertyParser.write(context, result, "height", height, sizeParser);
        JsonPropertyParser.write(context, result, "id", value.id);
        JsonPropertyParser.write(context, result, "item_builder", value.itemBuilder, components.itemBuilderField);
        JsonExpressionParser.writeExpression(context, result, "item_spacing", value.itemSpacing);
        JsonPropertyParser.writeList(context, result, "items", value.items, components.itemsField);
        JsonPropertyParser.write(context, result, "layout_provider", value.layoutProvider,
                components.layoutProviderField);
        EdgeInsets margins = value.margins;
        // edgeInsetsParser serves margins here and paddings two writes later.
        LazyParser edgeInsetsParser = components.edgeInsetsField;
        JsonPropertyParser.write(context, result, "margins", margins, edgeInsetsParser);
        JsonExpressionParser.writeExpression(context, result, "orientation", value.orientation,
                StringEnumConverters.ORIENTATION_TO_STRING);
        JsonPropertyParser.write(context, result, "paddings", value.paddings, edgeInsetsParser);
        JsonExpressionParser.writeExpression(context, result, "restrict_parent_scroll", value.restrictParentScroll);
        JsonExpressionParser.writeExpression(context, result, "reuse_id", value.reuseId);
        JsonExpressionParser.writeExpression(context, result, "row_span", value.rowSpan);
        JsonExpressionParser.writeExpression(context, result, "scroll_mode", value.scrollMode,
                StringEnumConverters.SCROLL_MODE_TO_STRING);
        JsonExpressionParser.writeExpression(context, result, "scrollbar", value.scrollbar,
                StringEnumConverters.SCROLLBAR_TO_STRING);
        JsonPropertyParser.writeList(context, result, "selected_actions", value.selectedActions,
                components.selectedActionsField);
        JsonPropertyParser.writeList(context, result, "tooltips", value.tooltips, components.tooltipsField);
        JsonPropertyParser.write(context, result, "transform", value.transform, components.transformField);
        JsonPropertyParser.write(context, result, "transition_change", value.transitionChange,
                components.transitionChangeField);
        Transition transitionIn = value.transitionIn;
        // transitionParser writes both transition_in and transition_out, matching the parse side.
        LazyParser transitionParser = components.transitionField;
        JsonPropertyParser.write(context, result, "transition_in", transitionIn, transitionParser);
        JsonPropertyParser.write(context, result, "transition_out", value.transitionOut, transitionParser);
        JsonPropertyParser.writeList(context, result, "transition_triggers", value.transitionTriggers,
                StateEnumConverters.TRANSITION_TRIGGER_TO_STRING);
        // Writes the fixed type value gallery. This is the one key written here that parseGallery
        // never reads.
        JsonPropertyParser.write(context, result, "type", "gallery");
        JsonPropertyParser.writeList(context, result, "variable_triggers", value.variableTriggers,
                components.variableTriggersField);
        JsonPropertyParser.writeList(context, result, "variables", value.variables, components.variablesField);
        JsonExpressionParser.writeExpression(context, result, "visibility", value.visibility,
                StateEnumConverters.VISIBILITY_TO_STRING);
        VisibilityAction visibilityAction = value.visibilityAction;
        // The same parser writes the single visibility_action and the visibility_actions list.
        LazyParser visibilityActionParser = components.visibilityActionField;
        JsonPropertyParser.write(context, result, "visibility_action", visibilityAction, visibilityActionParser);
        JsonPropertyParser.writeList(context, result, "visibility_actions", value.visibilityActions,
                visibilityActionParser);
        JsonPropertyParser.write(context, result, "width", value.width, sizeParser);
        return result;
    }

    /**
     * Parser entry point. data must be a JSONObject or the cast throws ClassCastException, and any
     * JSONException from parseGallery propagates to the caller.
     */
    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        return parseGallery(context, (JSONObject) data);
    }

    /**
     * value must be a GalleryData; any other type fails at the cast before anything is written.
     */
    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return writeGallery(context, (GalleryData) value);
    }
}
