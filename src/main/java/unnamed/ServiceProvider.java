/*
 * Builds one dependency-injection binding on demand: each instance carries a two-level selector
 * (kind, index) plus the container and module it reads from, and get() turns that selector into a
 * newly constructed object. Kind 0 chooses among three small objects without reading the module,
 * while every other kind casts the module to BindingRegistry and chooses among 43 bindings, mostly
 * view models and editor states. Their constructor arguments are fetched from the container's
 * providers at the moment get() runs. Several objects built here receive this provider itself, so
 * they share its selector, container and module. Nothing is cached, and an index with no case ends
 * in an AssertionError carrying that index.
 */
package unnamed;

import com.telvivo.m2.opengl.view.MainSurfaceView;

/**
 * One instance stands for one binding, chosen by the (kind, index) pair. get() reads all four
 * fields but never writes them, so a single instance builds the same kind of object on every call.
 */
public final class ServiceProvider implements Provider {
    /**
     * Source of nearly every constructor argument: provider fields read with get(), plus helper
     * methods such as editorSession(), renderer() and maskRenderer(). Only the kind 0 cases that
     * take no argument, and the argument-free factories in the default branch, run without
     * touching it.
     */
    public final AppComponent container;
    /**
     * Selects the binding within the group chosen by kind. It is 0 to 2 for kind 0 and 0 to 42 for
     * any other kind; any other value makes get() throw an AssertionError whose message is the
     * index.
     */
    public final int index;
    /**
     * Only the value 0 is tested. Every other value, negative ones included, takes the default
     * branch and shares one table of bindings, so kind 1 and kind 7 behave the same.
     */
    public final int kind;
    /**
     * Read only in the default branch, where it is cast to BindingRegistry before the index is
     * examined. For kind 0 it may hold any ComponentBase or null, because that branch never reads
     * it.
     */
    public final ComponentBase module;

    /**
     * Stores the four values without checking them, so a bad selector or a null container shows up
     * only when get() runs. For example, new ServiceProvider(null, null, 1, 0).get() still
     * succeeds, because kind 0, index 1 builds IndexedFactory(0) from a constant and never
     * dereferences either field.
     */
    public ServiceProvider(AppComponent container, ComponentBase module, int index, int kind) {
        this.kind = kind;
        this.container = container;
        this.module = module;
        this.index = index;
    }

    // kind selects the group of bindings, index the binding within that group
    @Override
    public Object get() {
        // A switch expression over kind whose arms each yield the result of a nested switch over
        // index. The value returned is whatever the inner arm yields: a new object, or null in the
        // surface-view cases described below.
        return switch (this.kind) {
            // Group of three bindings that need only this provider or a constant. None of them
            // casts the module or calls into the container directly.
            case 0 -> {
                yield switch (this.index) {
                    // Hands this provider to the new object, so it keeps a reference to the same
                    // container, module and selector values.
                    case 0 -> new ProviderFactory(this);
                    // Built from the constant 0. Index 7 of the default branch builds the same
                    // class with 1.
                    case 1 -> new IndexedFactory(0);
                    // Like index 0, the new object receives this provider rather than any resolved
                    // dependency.
                    case 2 -> new ProviderBuilder(this);
                    // Reached for kind 0 with any index other than 0, 1 or 2. For example, kind 0
                    // with index 3 throws AssertionError(3).
                    default -> throw new AssertionError(this.index);
                };
            }
            // Covers every kind except 0. For example, new ServiceProvider(c, r, 9, 1).get() lands
            // here, casts r, and reaches the BeautifyToolsViewModel case.
            default -> {
                // The cast runs before the index is examined, so a module that is not a
                // BindingRegistry fails with ClassCastException for every index in this branch.
                // That includes indices such as 3 or 5, which never use the registry, and
                // out-of-range indices, which would otherwise end in AssertionError.
                BindingRegistry registry = (BindingRegistry)this.module;
                // Each arm builds a new instance; calling get() twice returns two distinct
                // objects. Arguments are evaluated left to right, so the container's providers are
                // asked in the order they are written.
                yield switch (this.index) {
                    // Cases that need a particular surface view read one named field of the
                    // surface-views object and check it first, before fetching any other
                    // dependency. When it is null, no other provider is queried.
                    case 0 -> {
                        // Reads adjustSurface from the surface-views object; the same check
                        // pattern appears at indices 1, 8, 13, 14, 19, 21, 24 and 39, each reading
                        // its own field.
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().adjustSurface;
                        if (surfaceView == null) {
                            // On a null surface the case reports the message through
                            // Failures.fail. If that call returns, the case yields null, so
                            // callers of get() would receive null for this binding.
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // The application object sits eighth in this argument list, not first as
                        // in most cases, so argument order must follow this class's constructor.
                        // The state argument comes from the container's state scope, resolved with
                        // the class token for AdjustState. The UndoRedoHandler is created here
                        // with 0 on each call.
                        yield new AdjustToolsViewModel(
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                surfaceView,
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(AdjustState.class)),
                                this.container.dispatchersProvider.get(),
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.imageLoaderProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.billingProvider.get(),
                                new UndoRedoHandler(0)
                        );
                    }
                    // Same null-surface pattern as index 0, reading aiBeautySurface instead.
                    case 1 -> {
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().aiBeautySurface;
                        if (surfaceView == null) {
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // The only case that casts the feature-flags value to FeatureFlags. A
                        // provider value of another type makes this binding fail with
                        // ClassCastException, while the other cases pass the value uncast.
                        yield new AiBeautyPresenter(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                surfaceView,
                                this.container.maskRenderer(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(AiBeautyState.class)),
                                this.container.renderer(),
                                this.container.dispatchersProvider.get(),
                                this.container.purchaseStateProvider.get(),
                                (FeatureFlags)this.container.featureFlagsProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.billingProvider.get(),
                                this.container.interstitialProvider.get()
                        );
                    }
                    // Pairs with index 27: both pass registry.sharedState(), differing in their
                    // class and in ToolKind STANDARD versus EXTENDED.
                    case 2 -> {
                        // sharedState() is called on the registry each time this binding is built,
                        // so whatever it returns is handed to every ToolController created here.
                        yield new ToolController(ToolKind.STANDARD, registry.sharedState());
                    }
                    case 3 -> {
                        // Takes no arguments and depends on neither container nor registry; only
                        // the ClassCastException from the cast above can stop it.
                        yield new DefaultFactory();
                    }
                    case 4 -> {
                        // The state scope is passed whole rather than resolved to one class, and
                        // so is the surface-views object, so no surface null check happens here.
                        // The registry's maskStoreProvider supplies the last argument, and the
                        // handler is built with 3.
                        yield new MaskEditorViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.projectStoreProvider.get(),
                                this.container.editorSession(),
                                this.container.analyticsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.purchaseStateProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.stateScopeProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.billingProvider.get(),
                                new UndoRedoHandler(3),
                                registry.maskStoreProvider.get()
                        );
                    }
                    case 5 -> {
                        // Argument-free like index 3; only the registry cast can make this binding
                        // fail.
                        yield new EmptyFactory();
                    }
                    case 6 -> {
                        // Indices 6, 12, 18, 20 and 23 share one shape: state-scope lookup for
                        // their own class, assets, undo stack, surface views, dispatchers, bitmap
                        // provider, a handler built with 1, and registry.editorStateStoreProvider.
                        // This one resolves RetouchState, the same token used by index 8.
                        yield new RetouchEditorState(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.projectStoreProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(RetouchState.class)),
                                this.container.assetsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.bitmapProvider.get(),
                                new UndoRedoHandler(1),
                                registry.editorStateStoreProvider.get()
                        );
                    }
                    case 7 -> {
                        // Same class as kind 0, index 1, but built with 1 instead of 0.
                        yield new IndexedFactory(1);
                    }
                    case 8 -> {
                        // Null-surface pattern reading retouchSurface. If it is null, the
                        // state-scope lookup for RetouchState below never runs.
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().retouchSurface;
                        if (surfaceView == null) {
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // Resolves RetouchState like index 6, so both bindings receive whatever
                        // the scope returns for that class. This case takes no UndoRedoHandler and
                        // no registry store, unlike index 6.
                        yield new RetouchToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.analyticsProvider.get(),
                                surfaceView,
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(RetouchState.class)),
                                this.container.renderer(),
                                this.container.featureFlagsProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.billingProvider.get(),
                                this.container.dispatchersProvider.get()
                        );
                    }
                    case 9 -> {
                        // Passes the whole surface-views object, so no surface check is made. The
                        // last argument comes from registry.beautifyStoreProvider, and the handler
                        // is built with 6.
                        yield new BeautifyToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(BeautifyState.class)),
                                this.container.featureFlagsProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                new UndoRedoHandler(6),
                                registry.beautifyStoreProvider.get()
                        );
                    }
                    case 10 -> {
                        // Another binding that hands this provider itself to the new object
                        // instead of resolved values.
                        yield new LinkedFactory(this);
                    }
                    case 11 -> {
                        // The widest constructor in this table, with 29 arguments. The fonts and
                        // stickers providers are wrapped by LazyProviders.lazy instead of being
                        // read with get(), unlike every other provider argument here, so their
                        // values are not fetched while this object is built.
                        yield new EditorViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.preferencesProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.fileManagerProvider.get(),
                                this.container.exportManagerProvider.get(),
                                this.container.projectStoreProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.stateScopeProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.assetsProvider.get(),
                                this.container.templatesProvider.get(),
                                this.container.remoteConfigProvider.get(),
                                this.container.networkStateProvider.get(),
                                LazyProviders.lazy(this.container.fontsProvider),
                                LazyProviders.lazy(this.container.stickersProvider),
                                this.container.toolsRegistryProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.userProvider.get(),
                                this.container.sessionCounterProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.permissionsProvider.get(),
                                this.container.editorSession(),
                                this.container.subscriptionProvider.get(),
                                this.container.accountProvider.get(),
                                this.container.ratingProvider.get(),
                                this.container.notificationsProvider.get()
                        );
                    }
                    case 12 -> {
                        // Same shape as index 6, resolving EyesState; index 13 resolves the same
                        // class.
                        yield new EyesEditorState(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.projectStoreProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(EyesState.class)),
                                this.container.assetsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.bitmapProvider.get(),
                                new UndoRedoHandler(1),
                                registry.editorStateStoreProvider.get()
                        );
                    }
                    case 13 -> {
                        // Null-surface pattern reading eyesSurface.
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().eyesSurface;
                        if (surfaceView == null) {
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // Besides renderer() and maskRenderer() from the container, this case
                        // takes the face detector, as do indices 24, 25, 30 and 32.
                        yield new EyesToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.analyticsProvider.get(),
                                surfaceView,
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(EyesState.class)),
                                this.container.renderer(),
                                this.container.maskRenderer(),
                                this.container.featureFlagsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.faceDetectorProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.billingProvider.get()
                        );
                    }
                    case 14 -> {
                        // Null-surface pattern reading filtersSurface.
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().filtersSurface;
                        if (surfaceView == null) {
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // Unlike the other surface-checked cases, this passes the state scope
                        // unresolved rather than looking up one class in it.
                        yield new FiltersToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.analyticsProvider.get(),
                                surfaceView,
                                this.container.featureFlagsProvider.get(),
                                this.container.stateScopeProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.billingProvider.get()
                        );
                    }
                    case 15 -> {
                        // The state-scope lookup here uses the class token for
                        // MaskedBitmapProcessor. The handler is built with 5, and the last
                        // argument comes from registry.fixStoreProvider.
                        yield new FixToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(MaskedBitmapProcessor.class)),
                                this.container.purchaseStateProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                new UndoRedoHandler(5),
                                registry.fixStoreProvider.get()
                        );
                    }
                    case 16 -> {
                        // Receives this provider, like indices 10, 26, 31, 33 and 35.
                        yield new BoundFactory(this);
                    }
                    case 17 -> {
                        // Uses only five container providers, with no application object, editor
                        // session or registry store.
                        yield new HistoryViewModel(
                                this.container.fileManagerProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.featureFlagsProvider.get()
                        );
                    }
                    case 18 -> {
                        // Same editor-state shape as index 6, resolving ImageRequestState, which
                        // index 19 also resolves.
                        yield new HairColorViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.projectStoreProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(ImageRequestState.class)),
                                this.container.assetsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.bitmapProvider.get(),
                                new UndoRedoHandler(1),
                                registry.editorStateStoreProvider.get()
                        );
                    }
                    case 19 -> {
                        // Null-surface pattern reading hairColorSurface.
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().hairColorSurface;
                        if (surfaceView == null) {
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // Resolves ImageRequestState like index 18, but takes renderer() and no
                        // undo handler or registry store.
                        yield new HairColorToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.analyticsProvider.get(),
                                surfaceView,
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(ImageRequestState.class)),
                                this.container.renderer(),
                                this.container.featureFlagsProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.billingProvider.get(),
                                this.container.dispatchersProvider.get()
                        );
                    }
                    case 20 -> {
                        // Same editor-state shape as index 6, resolving EditorStateProvider, the
                        // class index 21 also resolves.
                        yield new HairEditorStateAlt(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.projectStoreProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(EditorStateProvider.class)),
                                this.container.assetsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.bitmapProvider.get(),
                                new UndoRedoHandler(1),
                                registry.editorStateStoreProvider.get()
                        );
                    }
                    case 21 -> {
                        // Null-surface pattern reading hairstyleSurface.
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().hairstyleSurface;
                        if (surfaceView == null) {
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // Besides the usual providers, this case takes the purchase-state and
                        // interstitial providers, as index 1 does.
                        yield new HairstyleToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                surfaceView,
                                this.container.purchaseStateProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(EditorStateProvider.class)),
                                this.container.renderer(),
                                this.container.imageLoaderProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.billingProvider.get(),
                                this.container.interstitialProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.dispatchersProvider.get()
                        );
                    }
                    case 22 -> {
                        // Builds the view model from application-level providers only, including
                        // the camera and onboarding-state providers. It takes no editor session,
                        // surface check or registry store.
                        yield new CameraViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.imageLoaderProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.templatesProvider.get(),
                                this.container.remoteConfigProvider.get(),
                                this.container.stateScopeProvider.get(),
                                this.container.userProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.cameraProvider.get(),
                                this.container.permissionsProvider.get(),
                                this.container.preferencesProvider.get(),
                                this.container.subscriptionProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.onboardingStateProvider.get(),
                                this.container.dispatchersProvider.get()
                        );
                    }
                    case 23 -> {
                        // Same editor-state shape as index 6, resolving MakeupState, which index
                        // 24 also resolves.
                        yield new MakeupEditorState(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.projectStoreProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(MakeupState.class)),
                                this.container.assetsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.bitmapProvider.get(),
                                new UndoRedoHandler(1),
                                registry.editorStateStoreProvider.get()
                        );
                    }
                    case 24 -> {
                        // Null-surface pattern reading makeupSurface.
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().makeupSurface;
                        if (surfaceView == null) {
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // The application object comes eleventh here, after the dispatchers, so
                        // argument positions differ from the other view models and must track this
                        // class's constructor.
                        yield new MakeupToolsViewModel(
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.analyticsProvider.get(),
                                surfaceView,
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(MakeupState.class)),
                                this.container.renderer(),
                                this.container.maskRenderer(),
                                this.container.featureFlagsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.faceDetectorProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.billingProvider.get()
                        );
                    }
                    case 25 -> {
                        // Resolves ProcessorState from the state scope, builds the handler with 0,
                        // and takes its last argument from registry.processorStoreProvider. With
                        // 17 arguments, it is one of the longest lists after index 11.
                        yield new BitmapProcessor2(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(ProcessorState.class)),
                                this.container.purchaseStateProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.faceDetectorProvider.get(),
                                this.container.dispatchersProvider.get(),
                                this.container.interstitialProvider.get(),
                                new UndoRedoHandler(0),
                                registry.processorStoreProvider.get()
                        );
                    }
                    case 26 -> {
                        // Receives this provider and nothing else.
                        yield new DeferredFactory(this);
                    }
                    case 27 -> {
                        // Counterpart of index 2 with ToolKind.EXTENDED. It shares the same
                        // registry.sharedState() source.
                        yield new ToolPresenter(ToolKind.EXTENDED, registry.sharedState());
                    }
                    case 28 -> {
                        // Passes the state scope unresolved and the whole surface-views object.
                        // The handler is built with 4, and the last argument comes from
                        // registry.reshapeStoreProvider.
                        yield new ReshapeToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.assetsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.stateScopeProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                new UndoRedoHandler(4),
                                registry.reshapeStoreProvider.get()
                        );
                    }
                    case 29 -> {
                        // Argument-free, like indices 3 and 5.
                        yield new StaticFactory();
                    }
                    case 30 -> {
                        // Resolves SculptState, builds the handler with 0, and reads
                        // registry.sculptStoreProvider. The application object comes ninth here.
                        yield new SculptToolsViewModel(
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(SculptState.class)),
                                this.container.surfaceViewsProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.faceDetectorProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.billingProvider.get(),
                                new UndoRedoHandler(0),
                                registry.sculptStoreProvider.get()
                        );
                    }
                    case 31 -> {
                        // Receives this provider.
                        yield new ScopedFactory(this);
                    }
                    case 32 -> {
                        // Resolves ShapeState, builds the handler with 0, and reads
                        // registry.shapeStoreProvider, like index 30 apart from argument order.
                        yield new ShapeToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.undoStackProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(ShapeState.class)),
                                this.container.faceDetectorProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.dispatchersProvider.get(),
                                new UndoRedoHandler(0),
                                registry.shapeStoreProvider.get()
                        );
                    }
                    case 33 -> {
                        // Receives this provider.
                        yield new ContextFactory(this);
                    }
                    case 34 -> {
                        // Resolves SkinState and reads registry.skinStoreProvider. It takes no
                        // dispatchers or billing provider, unlike most editing view models here.
                        yield new SkinToolsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                this.container.stateScopeProvider.get().resolve(ReflectionHelper.factory.kotlinClass(SkinState.class)),
                                this.container.undoStackProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                new UndoRedoHandler(0),
                                registry.skinStoreProvider.get()
                        );
                    }
                    case 35 -> {
                        // Receives this provider, the last of the bindings in this table that do
                        // so.
                        yield new SharedFactory(this);
                    }
                    case 36 -> {
                        // Application-level view model taking the locale, file manager and account
                        // providers, with no editor state.
                        yield new SettingsViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.localeProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.fileManagerProvider.get(),
                                this.container.preferencesProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.accountProvider.get()
                        );
                    }
                    case 37 -> {
                        // The only case that passes applicationContext as read from the module
                        // field, without routing it through Preconditions2.getApplication.
                        yield new ExportViewModel(
                                this.container.applicationContextModule.applicationContext,
                                this.container.remoteConfigProvider.get(),
                                this.container.shareTargetsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.storageProvider.get(),
                                this.container.featureFlagsProvider.get()
                        );
                    }
                    case 38 -> {
                        // Takes five arguments, including the whole surface-views object, so no
                        // surface check applies.
                        yield new PaintViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.imageLoaderProvider.get(),
                                this.container.surfaceViewsProvider.get(),
                                this.container.assetsProvider.get(),
                                this.container.permissionsProvider.get()
                        );
                    }
                    case 39 -> {
                        // Null-surface pattern reading imageSurface, the last surface-checked
                        // case.
                        MainSurfaceView surfaceView = this.container.surfaceViewsProvider.get().imageSurface;
                        if (surfaceView == null) {
                            Failures.fail("Required value was null.");
                            yield null;
                        }
                        // Passes the surface that was checked, plus the unresolved state scope.
                        yield new ImageStateHolder(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.editorSession(),
                                this.container.projectStoreProvider.get(),
                                this.container.analyticsProvider.get(),
                                surfaceView,
                                this.container.purchaseStateProvider.get(),
                                this.container.stateScopeProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.featureFlagsProvider.get(),
                                this.container.adsProvider.get(),
                                this.container.settingsProvider.get()
                        );
                    }
                    case 40 -> {
                        // Shares its first four arguments and the tour providers with index 41,
                        // and adds the billing provider.
                        yield new OnboardingViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.featureFlagsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.preferencesProvider.get(),
                                this.container.tourStepsProvider.get(),
                                this.container.tourConfigProvider.get(),
                                this.container.billingProvider.get(),
                                this.container.storageProvider.get()
                        );
                    }
                    case 41 -> {
                        // Same arguments as index 40 minus the billing provider.
                        yield new WelcomeTourViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.featureFlagsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.preferencesProvider.get(),
                                this.container.tourStepsProvider.get(),
                                this.container.tourConfigProvider.get(),
                                this.container.storageProvider.get()
                        );
                    }
                    case 42 -> {
                        // The highest valid index: this table runs from 0 to 42.
                        yield new WelcomeViewModel(
                                Preconditions2.getApplication(this.container.applicationContextModule.applicationContext),
                                this.container.featureFlagsProvider.get(),
                                this.container.imageLoaderProvider.get(),
                                this.container.preferencesProvider.get(),
                                this.container.settingsProvider.get(),
                                this.container.onboardingStateProvider.get()
                        );
                    }
                    // Reached only after the registry cast has succeeded. For example, index 43 or
                    // -1 throws AssertionError with that index as its message.
                    default -> throw new AssertionError(this.index);
                };
            }
        };
    }
}
