/*
 * Turns a parsed action template and its JSON object into a concrete action. resolve, the
 * TemplateResolver entry point, casts its arguments and calls resolveTemplate. That method tests
 * the template's runtime type against each known case class in turn and fetches the matching
 * resolver from the shared DivComponents provider. Some cases hand the whole build to that
 * resolver; others read their fields inline through JsonFieldResolver. Every built action is then
 * wrapped in its case type.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTemplateResolver3 implements TemplateResolver {
    /**
     * Holds every per-action resolver; each branch fetches only the one it needs, through
     * getValue.
     */
    public final DivComponents provider;

    public DivTemplateResolver3(final DivComponents provider) {
        this.provider = provider;
    }

    /**
     * The first matching instanceof test wins, so branch order matters only if a template could
     * match more than one case. Failures while reading json surface as the declared JSONException.
     */
    public final BaseSource resolveTemplate(ParsingContext parsingContext, AbstractContent template, JSONObject json) throws JSONException {
        if (template instanceof ValueWrapper) {
            // Cases written like this one hand the whole template to their resolver and only wrap
            // the action it returns.
            return new AnimatorStartCase(((AnimatorStartTemplateResolver) this.provider.animatorStartTemplateResolver.getValue()).resolve(parsingContext, ((ValueWrapper) template).value, json));
        } else if (template instanceof AnimatorStopTemplateCase) {
            AnimatorStopTemplateResolver holder = (AnimatorStopTemplateResolver) this.provider.animatorStopTemplateResolver.getValue();
            AnimatorStopTemplate stopTemplate = ((AnimatorStopTemplateCase) template).value;
            // getClass only null-checks the fetched resolver. The animator id is then read inline
            // as a required string under animator_id.
            holder.getClass();
            String animatorId = (String) JsonFieldResolver.resolve(parsingContext, stopTemplate.animatorId, json, "animator_id");
            AnimatorStopAction stopAction = new AnimatorStopAction(animatorId);
            return new ForwardingSource(stopAction);
        } else if (template instanceof ArrayInsertValueTemplateCase) {
            return new ArrayInsertValueCase(((ArrayInsertValueTemplateResolver) this.provider.arrayInsertValueTemplateResolver.getValue()).resolve(parsingContext, ((ArrayInsertValueTemplateCase) template).value, json));
        } else if (template instanceof ArrayRemoveValueTemplateCase) {
            ArrayRemoveValueTemplateResolver holder = (ArrayRemoveValueTemplateResolver) this.provider.arrayRemoveValueTemplateResolver.getValue();
            ArrayRemoveValueTemplate removeTemplate = ((ArrayRemoveValueTemplateCase) template).value;
            holder.getClass();
            // The index is read as an int expression, with numbers converted by NUMBER_TO_INT. The
            // variable name is read as a string expression, and both go into the remove action.
            Expression indexExpr = JsonFieldResolver.resolveExpression(parsingContext, removeTemplate.index, json, "index", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT);
            Expression variableNameExpr = JsonFieldResolver.resolveExpression(parsingContext, removeTemplate.variableName, json, "variable_name", TypeHelpersKt.TYPE_HELPER_STRING);
            ArrayRemoveValueAction removeAction = new ArrayRemoveValueAction(indexExpr, variableNameExpr);
            return new DelegatingHolder(removeAction);
        } else if (template instanceof SetVariableTemplateCase) {
            SetVariableAction resolvedValue = ((SetVariableTemplateResolver) this.provider.setVariableTemplateResolver.getValue()).resolveSetVariable(parsingContext, ((SetVariableTemplateCase) template).value, json);
            return new SetVariableCase(resolvedValue);
        } else if (template instanceof ClearFocusTemplateCase) {
            ((ClearFocusTemplateResolver) this.provider.clearFocusTemplateResolver.getValue()).getClass();
            ClearFocusAction clearFocus = new ClearFocusAction();
            return new ClearFocusCase(clearFocus);
        } else if (template instanceof CopyToClipboardTemplateCase) {
            CopyToClipboardTemplateResolver contentResolver = (CopyToClipboardTemplateResolver) this.provider.copyToClipboardTemplateResolver.getValue();
            FieldTemplate contentTemplate = ((CopyToClipboardTemplateCase) template).value;
            contentResolver.getClass();
            Field fieldWrapper = contentTemplate.field;
            DivComponents components = contentResolver.component;
            // Clipboard content is a nested entity, so it is resolved through the component's
            // clipboard content template resolver and entity parser, not through a type helper.
            ClipboardContent sourceContent = (ClipboardContent) JsonFieldResolver.resolve(parsingContext, fieldWrapper, json, "content", components.clipboardContentTemplateResolver, components.clipboardContentEntityParser);
            CopyToClipboardAction source = new CopyToClipboardAction(sourceContent);
            return new CopyToClipboardCase(source);
        } else if (template instanceof DataHolder) {
            // Dict set value, download, scroll to, stored value, assign variable, submit and
            // update structure all follow the same delegate-and-wrap pattern.
            return new DictSetValueCase(((DictSetValueTemplateResolver) this.provider.dictSetValueTemplateResolver.getValue()).resolve(parsingContext, ((DataHolder) template).delegate, json));
        } else if (template instanceof DownloadTemplateCase) {
            return new DownloadCase(((DownloadTemplateResolver) this.provider.downloadTemplateResolver.getValue()).resolve(parsingContext, ((DownloadTemplateCase) template).value, json));
        } else if (template instanceof FocusElementTemplateCase) {
            FocusElementTemplateResolver holder = (FocusElementTemplateResolver) this.provider.focusElementTemplateResolver.getValue();
            FocusElementTemplate resolvedTemplate = ((FocusElementTemplateCase) template).source;
            holder.getClass();
            // The focus target is a required string expression under element_id.
            Expression elementIdExpr = JsonFieldResolver.resolveExpression(parsingContext, resolvedTemplate.elementId, json, "element_id", TypeHelpersKt.TYPE_HELPER_STRING);
            FocusElementAction expressionWrapper = new FocusElementAction(elementIdExpr);
            return new FocusElementCase(expressionWrapper);
        } else if (template instanceof HideTooltipTemplateCase) {
            HideTooltipTemplateResolver holder = (HideTooltipTemplateResolver) this.provider.hideTooltipTemplateResolver.getValue();
            HideTooltipTemplate resolvedTemplate2 = ((HideTooltipTemplateCase) template).value;
            holder.getClass();
            Expression idExpr = JsonFieldResolver.resolveExpression(parsingContext, resolvedTemplate2.id, json, "", TypeHelpersKt.TYPE_HELPER_STRING);
            HideTooltipAction resolvedValue = new HideTooltipAction(idExpr);
            return new HideTooltipCase(resolvedValue);
        } else if (template instanceof ScrollByTemplateCase) {
            ScrollByTemplateResolver holder = (ScrollByTemplateResolver) this.provider.scrollByTemplateResolver.getValue();
            TemplateHolder resolvedTemplate3 = ((ScrollByTemplateCase) template).value;
            // ScrollBy resolves through a static method, so the fetched instance serves only as
            // the null check; SetState below works the same way.
            holder.getClass();
            ScrollByAction resolvedTemplate1 = ScrollByTemplateResolver.resolve(parsingContext, resolvedTemplate3, json);
            return new ScrollByCase(resolvedTemplate1);
        } else if (template instanceof ScrollToTemplateCase) {
            return new ScrollToCase(((ScrollToTemplateResolver) this.provider.scrollToTemplateResolver.getValue()).resolve(parsingContext, ((ScrollToTemplateCase) template).value, json));
        } else if (template instanceof SetStateTemplateCase) {
            SetStateTemplateResolver holder = (SetStateTemplateResolver) this.provider.setStateTemplateResolver.getValue();
            FirstFieldTemplate resolvedTemplate = ((SetStateTemplateCase) template).value;
            holder.getClass();
            return new SetStateCase(SetStateTemplateResolver.resolve(parsingContext, resolvedTemplate, json));
        } else if (template instanceof LoadResultValue) {
            return new SetStoredValueCase(((SetStoredValueTemplateResolver) this.provider.setStoredValueTemplateResolver.getValue()).resolve(parsingContext, ((LoadResultValue) template).value, json));
        } else if (template instanceof AssignVariableTemplateCase) {
            return new AssignVariableCase(((AssignVariableTemplateResolver) this.provider.assignVariableTemplateResolver.getValue()).resolve(parsingContext, ((AssignVariableTemplateCase) template).value, json));
        } else if (template instanceof ShowTooltipTemplateCase) {
            ShowTooltipTemplateResolver holder = (ShowTooltipTemplateResolver) this.provider.showTooltipTemplateResolver.getValue();
            ShowTooltipTemplate tooltipTemplate = ((ShowTooltipTemplateCase) template).value;
            holder.getClass();
            Expression idExpr = JsonFieldResolver.resolveExpression(parsingContext, tooltipTemplate.id, json, "", TypeHelpersKt.TYPE_HELPER_STRING);
            // Unlike the id, multiple is optional; it is read as a boolean expression, with values
            // converted by ANY_TO_BOOLEAN.
            Expression multipleExpr = JsonFieldResolver.resolveOptionalExpression(parsingContext, tooltipTemplate.multiple, json, "multiple", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN);
            ShowTooltipAction tooltipAction = new ShowTooltipAction(idExpr, multipleExpr);
            return new ShowTooltipCase(tooltipAction);
        } else if (template instanceof SubmitTemplateCase) {
            SubmitCase itemWrapper = new SubmitCase(((SubmitTemplateResolver) this.provider.submitTemplateResolver.getValue()).resolve(parsingContext, ((SubmitTemplateCase) template).value, json));
            return itemWrapper;
        } else if (template instanceof TimerTemplateCase) {
            TimerTemplateResolver provider = (TimerTemplateResolver) this.provider.timerTemplateResolver.getValue();
            TimerTemplate resolvedTemplate = ((TimerTemplateCase) template).result;
            provider.getClass();
            // The timer action is checked with ActionTypeHolder.typeHelper and converted from its
            // string form by timerActionFromString.
            Expression actionExpr = JsonFieldResolver.resolveExpression(parsingContext, resolvedTemplate.action, json, "action", ActionTypeHolder.typeHelper, ExpressionValidators.timerActionFromString);
            Expression targetExpr = JsonFieldResolver.resolveExpression(parsingContext, resolvedTemplate.id, json, "", TypeHelpersKt.TYPE_HELPER_STRING);
            TimerAction actionWrapper = new TimerAction(actionExpr, targetExpr);
            TimerCase itemWrapper = new TimerCase(actionWrapper);
            return itemWrapper;
        } else if (template instanceof UpdateStructureTemplateCase) {
            UpdateStructureCase itemWrapper = new UpdateStructureCase(((UpdateStructureTemplateResolver) this.provider.updateStructureTemplateResolver.getValue()).resolve(parsingContext, ((UpdateStructureTemplateCase) template).value, json));
            return itemWrapper;
        } else if (template instanceof VideoTemplateCase) {
            VideoTemplateResolver provider = (VideoTemplateResolver) this.provider.videoTemplateResolver.getValue();
            VideoTemplate resolvedTemplate = ((VideoTemplateCase) template).value;
            provider.getClass();
            // Video follows the timer case but uses TypeHelperDefaults.TYPE_HELPER and
            // videoActionFromString for the action.
            Expression actionExpr = JsonFieldResolver.resolveExpression(parsingContext, resolvedTemplate.action, json, "action", TypeHelperDefaults.TYPE_HELPER, ExpressionValidators.videoActionFromString);
            Expression targetExpr = JsonFieldResolver.resolveExpression(parsingContext, resolvedTemplate.id, json, "", TypeHelpersKt.TYPE_HELPER_STRING);
            VideoAction actionWrapper = new VideoAction(actionExpr, targetExpr);
            VideoCase itemWrapper = new VideoCase(actionWrapper);
            return itemWrapper;
        } else {
            // A template of any other type reaches noneMatched; null is returned only if that call
            // returns normally.
            WhenBranches.noneMatched();
            return null;
        }
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object arg) throws JSONException {
        return this.resolveTemplate(context, (AbstractContent) template, (JSONObject) arg);
    }
}
