/*
 * Base for a fragment whose context, layout inflater and view-model factory go through Hilt
 * component wrappers. Each onAttach overload creates the ContextWrapperFactory through
 * ensureComponentManager. The first attach on an instance also fetches the lazily built component
 * and casts it and the fragment to their injector and concrete types. getContext and
 * onGetLayoutInflater return wrappers bound to this fragment instead of the bare host context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.telvivo.m2.ui.editor.tools.BeautifyToolsFragment;

public abstract class HiltFragmentBase2 extends BottomBarAnimFragment implements GeneratedComponentSource {

   public ContextWrapperFactory componentManager;

   /**
    * Built on the first generatedComponent call under componentLock; it is volatile so that the
    * unlocked null check sees a fully built instance.
    */
   public volatile ComponentManager componentHolder;
   public boolean contextInitialized;
   public final Object componentLock;
   /**
    * Guards the injection step so that a second attach on the same instance does not repeat it.
    */
   public boolean injectionDone;

   public HiltFragmentBase2() {
      this.contextInitialized = false;
      this.componentLock = new Object();
      this.injectionDone = false;
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentManager();
      if (!this.injectionDone) {
         this.injectionDone = true;
         // the injector has nothing to inject; only the component and the fragment type are checked
         BeautifyToolsInjector injector = (BeautifyToolsInjector) this.generatedComponent();
         BeautifyToolsFragment fragment = (BeautifyToolsFragment) this;
         injector.getClass();
      }

   }

   /**
    * Creates the wrapper only once; later calls keep the first wrapper even if the superclass
    * context changes.
    */
   public final void ensureComponentManager() {
      if (this.componentManager == null) {
         Context baseContext = super.getContext();
         ContextWrapperFactory wrapper = new ContextWrapperFactory(baseContext, this);
         this.componentManager = wrapper;
         this.contextInitialized = BufferFactory2.isGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      if (this.componentHolder == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentHolder == null) {
               this.componentHolder = new ComponentManager(this);
            }
         }
      }
      return this.componentHolder.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Returns null only while there is no host context and the flag recorded by
      // ensureComponentManager is false; otherwise the wrapper is returned in place of the raw
      // context.
      if (super.getContext() == null && !this.contextInitialized) {
         return null;
      } else {
         this.ensureComponentManager();
         return this.componentManager;
      }
   }

   @Override
   public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
      ViewModelProviderFactory defaultFactory = super.getDefaultViewModelProviderFactory();
      return BitmapUtils.getFragmentFactory(this, defaultFactory);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapperFactory wrapper = this.componentManager;
      // The condition holds only when no wrapper exists yet or the existing wrapper resolves to
      // this same activity, so reattaching to a different activity is rejected.
      TouchParams.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentManager();
      if (!this.injectionDone) {
         this.injectionDone = true;
         BeautifyToolsInjector injector = (BeautifyToolsInjector) this.generatedComponent();
         BeautifyToolsFragment fragment = (BeautifyToolsFragment) this;
         injector.getClass();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Wraps the inflater in a fresh wrapper on each call, so that inflated views get the
      // fragment-scoped context.
      ContextWrapperFactory wrapper = new ContextWrapperFactory(inflater, this);
      return inflater.cloneInContext(wrapper);
   }
}
