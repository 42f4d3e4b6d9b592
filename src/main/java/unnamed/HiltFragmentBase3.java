/*
 * Fragment base that sets up dependency-injection wiring. On attach it wraps the fragment context
 * once, builds the component manager lazily under a lock, and sets a flag so the injection step
 * runs at most once. getContext and the layout inflater hand out the wrapped context, and the
 * default view-model factory is routed through HiltViewModelFactory.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.telvivo.m2.ui.editor.tools.HairstyleMaskFragment;

public abstract class HiltFragmentBase3 extends AbstractAdjustmentFragment implements ComponentProvider {

  public ContextWrapperFactory contextWrapper;

  /**
   * volatile together with componentLock gives double-checked creation: only the first caller
   * inside the lock builds the manager.
   */
  public volatile ComponentManager componentManager;

  /**
   * Set from BufferFactory2.isHiltAvailable when the wrapper is made; getContext reads it to
   * decide whether to return the wrapper while the fragment has no base context.
   */
  public boolean contextReady = false;

  public final Object componentLock = new Object();

  /**
   * Whether injection has already run for this fragment.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // The flag makes repeated attach calls skip the component lookup.
    if (!injected) {
      injected = true;
      FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
      HairstyleMaskFragment hairstyleMaskFragment = (HairstyleMaskFragment) this;
      fragmentComponent.getClass();
    }
  }

  public final void ensureComponentContext() {
    // Runs only once; later calls keep the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = new ContextWrapperFactory(super.getContext(), this);
      contextReady = BufferFactory2.isHiltAvailable(super.getContext());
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
    // Before attach, with no base context and the flag unset, returns null rather than a wrapper
    // around a null context.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureComponentContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapperFactory contextWrapperFactory = this.contextWrapper;
    boolean z = true;
    // A second attach to a different activity makes checkState fail.
    if (contextWrapperFactory != null && ComponentManager.contextOf(contextWrapperFactory) != activity) {
      z = false;
    }
    TouchParams.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    if (!injected) {
      injected = true;
      FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
      HairstyleMaskFragment hairstyleMaskFragment = (HairstyleMaskFragment) this;
      fragmentComponent.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater resolves through a new wrapper around the parent inflater.
    return superInflater.cloneInContext(new ContextWrapperFactory(superInflater, this));
  }
}
