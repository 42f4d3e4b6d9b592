/*
 * Turns a parsed action template and its JSON data into a resolved action by checking which
 * concrete template subtype it is. resolve is the TemplateResolver entry point: it casts its
 * arguments and hands them to resolveTemplate. resolveTemplate tests the subtypes in a fixed order
 * and takes the first match. For that match it gets the subtype's resolver from the shared
 * DivComponents through getValue(), resolves the template's wrapped value field with the same
 * context and JSON, and wraps the result in the matching action class. A template of none of the
 * seventeen tested types reaches Logger5.unreachable, and then null is returned.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionResolver implements TemplateResolver {
    /**
     * Source of every per-subtype resolver used below; it is set once in the constructor and
     * shared by all calls.
     */
    public final DivComponents templateProvider;

    public ActionResolver(DivComponents divComponents) {
        this.templateProvider = divComponents;
    }

    /**
     * Every branch follows one pattern. For example, a DivDataTemplate's value field goes through
     * divDataTemplateResolver and comes back wrapped in a DivDataAction. Adding a subtype means
     * adding a branch here, before the unreachable call.
     */
    public final ResolvedAction resolveTemplate(ParsingContext parsingContext, DelegateBase delegateBase, JSONObject jSONObject) throws JSONException {
        boolean z = delegateBase instanceof DivDataTemplate;
        DivComponents divComponents = this.templateProvider;
        if (z) {
            return new DivDataAction(((DivDataTemplateResolver) divComponents.divDataTemplateResolver.getValue()).resolveTemplate(parsingContext, ((DivDataTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof GammaActionTemplate) {
            return new GammaAction(((GammaActionResolver) divComponents.gammaActionResolver.getValue()).resolveTemplate(parsingContext, ((GammaActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof SizeModel) {
            return new SizeModelAction(((SizeModelResolver) divComponents.sizeModelResolver.getValue()).resolveTemplate(parsingContext, ((SizeModel) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof DivCustom) {
            return new DivCustomAction(((DivCustomResolver) divComponents.divCustomResolver.getValue()).resolveTemplate(parsingContext, ((DivCustom) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof AlphaActionTemplate) {
            return new AlphaAction(((AlphaActionResolver) divComponents.alphaActionResolver.getValue()).resolveTemplate(parsingContext, ((AlphaActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof DeltaActionTemplate) {
            return new DeltaAction(((DeltaActionResolver) divComponents.deltaActionResolver.getValue()).resolveTemplate(parsingContext, ((DeltaActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof BetaActionTemplate) {
            return new BetaAction(((BetaActionResolver) divComponents.betaActionResolver.getValue()).resolveTemplate(parsingContext, ((BetaActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof PageConstraint) {
            return new PageConstraintAction(((PageConstraintResolver) divComponents.pageConstraintResolver.getValue()).resolveTemplate(parsingContext, ((PageConstraint) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof IotaActionTemplate) {
            return new IotaAction(((IotaActionResolver) divComponents.iotaActionResolver.getValue()).resolveTemplate(parsingContext, ((IotaActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof SceneMap) {
            return new SceneMapAction(((SceneMapResolver) divComponents.sceneMapResolver.getValue()).resolveTemplate(parsingContext, ((SceneMap) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof DivMediaUrl) {
            return new DivMediaUrlAction(((DivMediaUrlResolver) divComponents.divMediaUrlResolver.getValue()).resolveTemplate(parsingContext, ((DivMediaUrl) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof ManifestReader) {
            return new ManifestReaderAction(((ManifestReaderResolver) divComponents.manifestReaderResolver.getValue()).resolveTemplate(parsingContext, ((ManifestReader) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof EtaActionTemplate) {
            return new EtaAction(((EtaActionResolver) divComponents.etaActionResolver.getValue()).resolveTemplate(parsingContext, ((EtaActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof ThetaActionTemplate) {
            return new ThetaAction(((ThetaActionResolver) divComponents.thetaActionResolver.getValue()).resolveTemplate(parsingContext, ((ThetaActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof EpsilonActionTemplate) {
            return new EpsilonAction(((EpsilonActionResolver) divComponents.epsilonActionResolver.getValue()).resolveTemplate(parsingContext, ((EpsilonActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof ZetaActionTemplate) {
            return new ZetaAction(((ZetaActionResolver) divComponents.zetaActionResolver.getValue()).resolveTemplate(parsingContext, ((ZetaActionTemplate) delegateBase).value, jSONObject));
        }
        if (delegateBase instanceof KappaActionTemplate) {
            return new KappaAction(((KappaActionResolver) divComponents.kappaActionResolver.getValue()).resolveTemplate(parsingContext, ((KappaActionTemplate) delegateBase).value, jSONObject));
        }
        // Only reached when delegateBase matches none of the checks above, including when it is
        // null, since instanceof is false for null.
        Logger5.unreachable();
        return null;
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        return resolveTemplate(parsingContext, (DelegateBase) entityTemplate, (JSONObject) obj);
    }
}
