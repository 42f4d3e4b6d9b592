/*
 * Base class for BackgroundMaskFragment that supplies a dependency-injection component and wraps
 * the fragment's context. generatedComponent creates a single ComponentManager on first use. The
 * first onAttach, through either overload, fetches that manager's component as a
 * MaskFragmentInjector. injectedFlag keeps this to once per instance. initComponentManager wraps
 * the host context in a ContextWrapperFactory; getContext returns that wrapper, and
 * onGetLayoutInflater builds a further wrapper around the inflater.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.telvivo.m2.ui.editor.tools.BackgroundMaskFragment;

public abstract class HiltBackgroundMaskFragmentBase extends AbstractAdjustmentFragment implements ComponentHolder {
    public ContextWrapperFactory componentManager;
    public volatile ComponentManager componentSupplier;
    public boolean injected = false;
    /**
     * The lock is used only when componentSupplier is first created.
     */
    public final Object componentLock = new Object();
    public boolean injectedFlag = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager. The second check under componentLock stops two racing threads from each
        // creating one.
        if (this.componentSupplier == null) {
            synchronized (this.componentLock) {
                if (this.componentSupplier == null) {
                    this.componentSupplier = new ComponentManager(this);
                }
            }
        }
        return this.componentSupplier.generatedComponent();
    }

    public final void initComponentManager() {
        // Builds the wrapper only once, and later calls keep it even if the host context changes.
        // This is why the Activity overload checks for a mismatched Activity.
        if (this.componentManager == null) {
            this.componentManager = new ContextWrapperFactory(super.getContext(), this);
            // Records BufferFactory2.isContextFixDisabled for the current context. getContext
            // reads this to decide whether to build a wrapper when no context is attached.
            this.injected = BufferFactory2.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the fragment is unattached, unless injected was set true earlier.
        // Otherwise the wrapper is created on demand and returned in place of the raw context.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        return BitmapUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Both onAttach overloads share this guard, so a repeated attach skips the injection step.
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            MaskFragmentInjector injector = (MaskFragmentInjector) generatedComponent();
            BackgroundMaskFragment backgroundMaskFragment = (BackgroundMaskFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapperFactory contextWrapperFactory = this.componentManager;
        // Fails when a wrapper already exists for a different Activity, because the stored wrapper
        // is never replaced. The first attach always passes, since the field is still null then.
        TouchParams.check(contextWrapperFactory == null || ComponentManager.findActivity(contextWrapperFactory) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Called after the check, so a first attach through this overload still builds the
        // wrapper.
        initComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            MaskFragmentInjector injector = (MaskFragmentInjector) generatedComponent();
            BackgroundMaskFragment backgroundMaskFragment = (BackgroundMaskFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the framework inflater with a fresh wrapper, so views inflated for this fragment
        // see the wrapped context, not the raw one.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ContextWrapperFactory(layoutInflaterOnGetLayoutInflater, this));
    }
}
