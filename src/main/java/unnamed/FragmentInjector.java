/*
 * Fills fields of the fragments it is handed while implementing many injector interfaces at once.
 * It holds the app component, a fragment module and three providers built in its constructor, each
 * wrapped by DoubleCheckProvider.of. The gallery fragment gets its listener from the app
 * component, while the retouch and muscle-mask fragments get their objects from this injector's
 * own providers.
 */
package unnamed;

import com.telvivo.m2.ui.editor.tools.MusclesMaskFragment;
import com.telvivo.m2.ui.editor.tools.RetouchToolsFragment;
import com.telvivo.m2.ui.screen_main.gallery.GalleryFragment;

public final class FragmentInjector implements AnchorInjector, BeaconInjector, GalleryFragmentInjector, BridgeInjector, CanvasInjector, CompassInjector, DockInjector, EmberInjector, FrameInjector, GarnetInjector, HarborInjector, IslandInjector, JasperInjector, KestrelInjector, LanternInjector, MeadowInjector, NectarInjector, OrchardInjector, RetouchToolsFragmentInjector, PebbleInjector, MusclesMaskFragmentInjector, QuarryInjector, RavenInjector, SaffronInjector, TimberInjector, UmberInjector, VioletInjector, Callback3, WillowInjector, YarrowInjector, ValueSupplier, ZephyrInjector, AspenInjector {
    public final AppComponent component;
    public final FragmentModule fragmentModule;
    public final Provider3 auxProvider;
    public final Provider3 muscleMaskProvider;
    public final Provider3 retouchProvider;

    public FragmentInjector(AppComponent appComponent, FragmentInstanceModule fragmentInstanceModule, FragmentModule fragmentModule) {
        this.component = appComponent;
        this.fragmentModule = fragmentModule;
        // Each ComponentProvider receives the app component, this injector and two numbers; only
        // the first number differs among the three.
        this.auxProvider = DoubleCheckProvider.of(new ComponentProvider(appComponent, this, 1, 0));
        this.muscleMaskProvider = DoubleCheckProvider.of(new ComponentProvider(appComponent, this, 0, 0));
        this.retouchProvider = DoubleCheckProvider.of(new ComponentProvider(appComponent, this, 2, 0));
    }

    @Override
    public final ViewModelFactoryHolder provideValue() {
        // Returns the fragment module's factory on every call.
        return this.fragmentModule.getFactory();
    }

    @Override
    public final void injectGallery(GalleryFragment galleryFragment) {
        // This value comes from the app component's provider, not from this injector's own
        // providers.
        galleryFragment.nnProcessorLifecycleManager = (MemoryTrimListener) this.component.memoryTrimListenerProvider.get();
    }

    @Override
    public final void injectRetouchTools(RetouchToolsFragment retouchToolsFragment) {
        // The provider's result is cast to the field type, so a provider of the wrong type fails
        // here with a ClassCastException.
        retouchToolsFragment.retouchState = (RetouchState) this.retouchProvider.get();
    }

    @Override
    public final void injectMusclesMask(MusclesMaskFragment musclesMaskFragment) {
        musclesMaskFragment.maskHelper = (MaskHelper) this.muscleMaskProvider.get();
    }
}
