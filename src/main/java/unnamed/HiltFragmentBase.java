/*
 * Base for tools fragments that hand out a context bound to this fragment and a lazily built
 * component. Both onAttach overloads call ensureInjected, which builds the wrapper context once
 * from the framework context, and then injectInternal, whose body runs only on the first call.
 * getContext, the layout inflater and the view model factory all go through wrappers that take
 * this fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.telvivo.m2.ui.editor.tools.BackgroundToolsFragment;

public abstract class HiltFragmentBase<T, VH extends ViewHolder>
        extends ToolsFragment<T, VH>
        implements ComponentProvider {

    /**
     * Volatile so that the double-checked creation in generatedComponent hands other threads a
     * fully built manager.
     */
    public volatile ComponentManager componentManager;
    /**
     * Null until the first ensureInjected call and reused afterwards, so it stays tied to the
     * context of the first attach.
     */
    public ContextWrapperFactory componentContext;
    public boolean injectionSafe = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        injectInternal();
    }

    public final void ensureInjected() {
        if (componentContext == null) {
            componentContext = new ContextWrapperFactory(super.getContext(), this);
            injectionSafe = BitmapUtils.isContextFixDisabled(super.getContext());
        }
    }

    private void injectInternal() {
        if (!injected) {
            injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            BackgroundToolsInjector injector = (BackgroundToolsInjector) generatedComponent();
            BackgroundToolsFragment fragment = (BackgroundToolsFragment) this;
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While the framework context is null, null is returned unless injectionSafe was set by an
        // earlier ensureInjected, in which case the existing wrapper is returned.
        if (super.getContext() == null && !injectionSafe) {
            return null;
        }
        ensureInjected();
        return componentContext;
    }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }



    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapperFactory wrapperFactory = componentContext;
        // A second attach to a different activity fails this check, because the wrapper made on
        // the first attach would still point at the old activity.
        TouchParams.checkState(
                wrapperFactory == null || ComponentManager.findActivity(wrapperFactory) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureInjected();
        injectInternal();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a new wrapper, so inflation runs through a context that
        // carries this fragment.
        return layoutInflater.cloneInContext(new ContextWrapperFactory(layoutInflater, this));
    }

}
