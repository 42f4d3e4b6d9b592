/*
 * Kotlin no-argument function that returns a value built from the stored source object, with kind
 * choosing how. Several kinds return the source cast to an editor tools fragment, and the kind
 * right after each of them invokes a ProviderFunction held as source and casts its result to
 * ViewModelStoreHolder, so two instances chain into a provider of a store holder. The other kinds
 * build small holder objects, evaluate a state check, delegate to a job's store, or run a one-off
 * call and return Unit. A source of the wrong type for its kind fails with ClassCastException when
 * invoked.
 */
package unnamed;

import androidx.compose.animation.EnterExitState;

import android.view.View;

import com.amplitude.android.internal.locators.ComposeViewTargetLocator;
import com.telvivo.m2.ui.editor.tools.AdjustToolsFragment;
import com.telvivo.m2.ui.editor.tools.AiBeautyToolsFragment;
import com.telvivo.m2.ui.editor.tools.AiPortraitsToolsFragment;
import com.telvivo.m2.ui.editor.tools.AiRemoveToolsFragment;
import com.telvivo.m2.ui.editor.tools.BackgroundMaskFragment;
import com.telvivo.m2.ui.editor.tools.BackgroundToolsFragment;
import com.telvivo.m2.ui.editor.tools.BeautifyToolsFragment;
import com.telvivo.m2.ui.editor.tools.EyesMaskFragment;
import com.telvivo.m2.ui.editor.tools.EyesToolsFragment;
import com.telvivo.m2.ui.editor.tools.FiltersToolsFragment;
import com.ralrero.protobuf.adcom.Context;

import io.bidmachine.AdResponseCacheParamsCollector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ProviderFunction extends LambdaBase implements Function0 {
    public final int kind;
    public final Object source;

    public ProviderFunction(Object source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object source = this.source;
        // Any kind above 28 falls to the default branch, which acts like the other chaining cases.
        switch (kind) {
            case 0:
                // Wraps the I/O dispatcher of the cache params collector in a new holder on each
                // call.
                return new IoDispatcherHolder(((AdResponseCacheParamsCollector) source).ioDispatcher);
            case 1:
                return (AdjustToolsFragment) source;
            case 2:
                // Chaining step: source must be a ProviderFunction, for example one built with
                // kind 1, and the value it returns must be a ViewModelStoreHolder.
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 3:
                return (AiBeautyToolsFragment) source;
            case 4:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 5:
                return (AiPortraitsToolsFragment) source;
            case 6:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 7:
                return (AiRemoveToolsFragment) source;
            case 8:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 9:
                // Creates a new snapshot on every call instead of reusing one.
                return new StateSnapshot((StateSource) source);
            case 10:
                StateTransition transition = (StateTransition) source;
                Object current = transition.getCurrentState();
                EnterExitState postExit = EnterExitState.PostExit;
                // True only when the current state and the target state value are both PostExit;
                // reference comparison is enough because enum constants are unique.
                return current == postExit && ((ObservableValue) transition.targetState).getValue() == postExit;
            case 11:
                return (BackgroundMaskFragment) source;
            case 12:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 13:
                return (BackgroundToolsFragment) source;
            case 14:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 15:
                ((androidx.compose.ui.node.b) source).E1();
                return Unit.INSTANCE;
            case 16:
                return (BeautifyToolsFragment) source;
            case 17:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 18:
                // Returns the source itself, cast only to check its type.
                return (LoadedResult) source;
            case 19:
                ViewAnchor wrapper = (ViewAnchor) source;
                // With both arguments zero the branch depends only on what PackedSize.equal
                // reports; when it reports equal, the size is measured from the view itself.
                boolean unspecified = PackedSize.equal(0L, 0L);
                View view = wrapper.view;
                SizeSpec size;
                if (unspecified) {
                    size = ViewSizes.of(view);
                } else {
                    // Otherwise a packed zero is converted through the view context's converter to
                    // form the second size component.
                    long offset = ResultUtils.from(view.getContext()).convert(FaceMaskManagerFactory.pack(0L));
                    size = new SizeSpec(0L, offset);
                }
                return size;
            case 20:
                // Wraps field a of the locator in a new LocatorScope.
                return new LocatorScope(((ComposeViewTargetLocator) source).a);
            case 21:
                // Checks by class name whether the inner identify request's current value matches
                // FragmentActivity.
                return PointUtils.matchesClass("androidx.fragment.app.FragmentActivity", ((IdentifyRequest) ((MultiWrapper) source).inner).current());
            case 22:
                ((Context.Device.Builder) source).setIfa("00000000-0000-0000-0000-000000000000");
                return Unit.INSTANCE;
            case 23:
                RequestJob job = (RequestJob) source;
                Object store = job.store;
                // Delegates to the job's store, passing the job, the request's primary and
                // secondary values and the coroutine scope, and returns the store's result
                // unchanged.
                return ((VersionStore) store).execute(job, ((IdentifyRequest) job.request).primary, (CoroutineScope) job.scope, ((IdentifyRequest) job.request).secondary);
            case 24:
                return (EyesMaskFragment) source;
            case 25:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 26:
                return (EyesToolsFragment) source;
            case 27:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
            case 28:
                return (FiltersToolsFragment) source;
            default:
                return (ViewModelStoreHolder) ((ProviderFunction) source).invoke();
        }
    }
}
