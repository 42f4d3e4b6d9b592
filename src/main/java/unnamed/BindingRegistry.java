/*
 * Builds and holds the provider objects for one dependency-injection scope and exposes them by
 * string key. The constructor creates a ServiceProvider for each number from 0 to 42, giving each
 * the shared AppComponent, this registry and its number. Ten of them (3, 5, 7, 10, 16, 26, 29, 31,
 * 33, 35) are wrapped with CachingProviders.cached. providerMap places each of the 33 unwrapped
 * providers under a short string key. createRepository assembles an EditSession from providers of
 * the AppComponent plus the cached provider 3. Both methods read only fields set by the
 * constructor.
 */
package unnamed;

public final class BindingRegistry implements ProviderMapSource, ComponentEntry, ComponentAccessor
{
   /**
    * Parent component whose module and providers createRepository reads; it is also handed to
    * every ServiceProvider.
    */
   public final AppComponent appComponent;
   public final ServiceProvider provider0;
   public final ServiceProvider provider1;
   /**
    * Fields named cachedProviderN hold the CachingProviders.cached wrapper of provider N and are
    * kept out of the provider map. The plain providerN fields are the ones registered there.
    */
   public final Provider3 cachedProvider3;
   public final ServiceProvider provider2;
   public final Provider3 cachedProvider5;
   public final ServiceProvider provider4;
   public final Provider3 cachedProvider7;
   public final ServiceProvider provider6;
   public final ServiceProvider provider8;
   public final Provider3 cachedProvider10;
   public final ServiceProvider provider9;
   public final ServiceProvider provider11;
   public final ServiceProvider provider12;
   public final ServiceProvider provider13;
   public final ServiceProvider provider14;
   public final Provider3 cachedProvider16;
   public final ServiceProvider provider15;
   public final ServiceProvider provider17;
   public final ServiceProvider provider18;
   public final ServiceProvider provider19;
   public final ServiceProvider provider20;
   public final ServiceProvider provider21;
   public final ServiceProvider provider22;
   public final ServiceProvider provider23;
   public final ServiceProvider provider24;
   public final Provider3 cachedProvider26;
   public final ServiceProvider provider25;
   public final ServiceProvider provider27;
   public final Provider3 cachedProvider29;
   public final ServiceProvider provider28;
   public final Provider3 cachedProvider31;
   public final ServiceProvider provider30;
   public final Provider3 cachedProvider33;
   public final ServiceProvider provider32;
   public final Provider3 cachedProvider35;
   public final ServiceProvider provider34;
   public final ServiceProvider provider36;
   public final ServiceProvider provider37;
   public final ServiceProvider provider38;
   public final ServiceProvider provider39;
   public final ServiceProvider provider40;
   public final ServiceProvider provider41;
   public final ServiceProvider provider42;
   
   public BindingRegistry(AppComponent appComponent, BindingModule module) {
      this.appComponent = appComponent;
      // The third argument matches the field's suffix and is the only value that differs between
      // providers. This registry is passed in while its constructor is still running, so fields
      // assigned after this line are still null at that moment.
      this.provider0 = new ServiceProvider(appComponent, this, 0, 1);
      this.provider1 = new ServiceProvider(appComponent, this, 1, 1);
      // createRepository reads this wrapped provider, so its BitmapProcessorFactory always comes
      // through the cache wrapper.
      this.cachedProvider3 = CachingProviders.cached(new ServiceProvider(appComponent, this, 3, 1));
      this.provider2 = new ServiceProvider(appComponent, this, 2, 1);
      this.cachedProvider5 = CachingProviders.cached(new ServiceProvider(appComponent, this, 5, 1));
      this.provider4 = new ServiceProvider(appComponent, this, 4, 1);
      this.cachedProvider7 = CachingProviders.cached(new ServiceProvider(appComponent, this, 7, 1));
      this.provider6 = new ServiceProvider(appComponent, this, 6, 1);
      this.provider8 = new ServiceProvider(appComponent, this, 8, 1);
      this.cachedProvider10 = CachingProviders.cached(new ServiceProvider(appComponent, this, 10, 1));
      this.provider9 = new ServiceProvider(appComponent, this, 9, 1);
      this.provider11 = new ServiceProvider(appComponent, this, 11, 1);
      this.provider12 = new ServiceProvider(appComponent, this, 12, 1);
      this.provider13 = new ServiceProvider(appComponent, this, 13, 1);
      this.provider14 = new ServiceProvider(appComponent, this, 14, 1);
      this.cachedProvider16 = CachingProviders.cached(new ServiceProvider(appComponent, this, 16, 1));
      this.provider15 = new ServiceProvider(appComponent, this, 15, 1);
      this.provider17 = new ServiceProvider(appComponent, this, 17, 1);
      this.provider18 = new ServiceProvider(appComponent, this, 18, 1);
      this.provider19 = new ServiceProvider(appComponent, this, 19, 1);
      this.provider20 = new ServiceProvider(appComponent, this, 20, 1);
      this.provider21 = new ServiceProvider(appComponent, this, 21, 1);
      this.provider22 = new ServiceProvider(appComponent, this, 22, 1);
      this.provider23 = new ServiceProvider(appComponent, this, 23, 1);
      this.provider24 = new ServiceProvider(appComponent, this, 24, 1);
      this.cachedProvider26 = CachingProviders.cached(new ServiceProvider(appComponent, this, 26, 1));
      this.provider25 = new ServiceProvider(appComponent, this, 25, 1);
      this.provider27 = new ServiceProvider(appComponent, this, 27, 1);
      this.cachedProvider29 = CachingProviders.cached(new ServiceProvider(appComponent, this, 29, 1));
      this.provider28 = new ServiceProvider(appComponent, this, 28, 1);
      this.cachedProvider31 = CachingProviders.cached(new ServiceProvider(appComponent, this, 31, 1));
      this.provider30 = new ServiceProvider(appComponent, this, 30, 1);
      this.cachedProvider33 = CachingProviders.cached(new ServiceProvider(appComponent, this, 33, 1));
      this.provider32 = new ServiceProvider(appComponent, this, 32, 1);
      this.cachedProvider35 = CachingProviders.cached(new ServiceProvider(appComponent, this, 35, 1));
      this.provider34 = new ServiceProvider(appComponent, this, 34, 1);
      this.provider36 = new ServiceProvider(appComponent, this, 36, 1);
      this.provider37 = new ServiceProvider(appComponent, this, 37, 1);
      this.provider38 = new ServiceProvider(appComponent, this, 38, 1);
      this.provider39 = new ServiceProvider(appComponent, this, 39, 1);
      this.provider40 = new ServiceProvider(appComponent, this, 40, 1);
      this.provider41 = new ServiceProvider(appComponent, this, 41, 1);
      this.provider42 = new ServiceProvider(appComponent, this, 42, 1);
   }

   @Override
   public final ProviderMapHolder providerMap() {
      // 33 equals both the number of put calls below and the size given to the builder, so adding
      // or removing a binding means changing both.
      FileErrors.checkNonNegative(33, "expectedSize");
      
      // Each key appears once, and the keys map to the unwrapped providers in ascending number
      // order, from gk for provider 0 to o0i for provider 42.
      ProviderMapBuilder builder = new ProviderMapBuilder(33);
      int keyId = ApplicationUtils.keyId;
      builder.put("gk", this.provider0);
      keyId = IfaceUtils.keyId;
      builder.put("mp", this.provider1);
      keyId = SizingModifier.keyId;
      builder.put("xp", this.provider2);
      keyId = DisplayInfo.keyId;
      builder.put("dr", this.provider4);
      keyId = ResultFlowSupport.keyId;
      builder.put("qw0", this.provider6);
      keyId = LutLoader.keyId;
      builder.put("xx0", this.provider8);
      keyId = ResultUtils.keyId;
      builder.put("t71", this.provider9);
      keyId = BufferFactory2.keyId;
      builder.put("ix5", this.provider11);
      keyId = InteropUtils.keyId;
      builder.put("ei6", this.provider12);
      keyId = ColorFilter.keyId;
      builder.put("xi6", this.provider13);
      keyId = TouchParams.keyId;
      builder.put("kr6", this.provider14);
      keyId = CoroutineLauncher.keyId;
      builder.put("hw6", this.provider15);
      keyId = ExceptionUtils.keyId;
      builder.put("gi7", this.provider17);
      keyId = ResultFlowSupport.keyId;
      builder.put("rs7", this.provider18);
      keyId = LutLoader.keyId;
      builder.put("it7", this.provider19);
      keyId = RoomCoroutineHelper.keyId;
      builder.put("zt7", this.provider20);
      keyId = InteropUtils.keyId;
      builder.put("jv7", this.provider21);
      keyId = SizingModifier.keyId;
      builder.put("gda", this.provider22);
      keyId = DisplayInfo.keyId;
      builder.put("lfa", this.provider23);
      keyId = FileErrors.keyId;
      builder.put("kga", this.provider24);
      keyId = CoroutineScopes.keyId;
      builder.put("cfb", this.provider25);
      keyId = CoroutineLauncher.keyId;
      builder.put("ppd", this.provider27);
      keyId = ImageResources.keyId;
      builder.put("p0e", this.provider28);
      keyId = FileErrors.keyId;
      builder.put("fne", this.provider30);
      keyId = BitmapConverter.keyId;
      builder.put("c1f", this.provider32);
      keyId = ApplicationUtils.keyId;
      builder.put("qaf", this.provider34);
      keyId = NotificationSchedule.keyId;
      builder.put("nif", this.provider36);
      keyId = BufferFactory2.keyId;
      builder.put("ayf", this.provider37);
      keyId = ApplicationUtils.keyId;
      builder.put("y1g", this.provider38);
      keyId = PointUtils.keyId;
      builder.put("w1h", this.provider39);
      builder.put("d0i", this.provider40);
      builder.put("g0i", this.provider41);
      builder.put("o0i", this.provider42);
      // A fresh map and holder are built on every call; nothing is kept between calls.
      ProviderMap map = builder.build(true);
      return new ProviderMapHolder(map);
   }

   /**
    * Each call constructs a new EditSession; whether its dependencies are new or shared depends on
    * each provider's own get.
    */
   public final EditSession createRepository() {
      AppComponent component;
      // The application comes straight from the application module, the BitmapProcessorFactory
      // from this registry's cached provider 3, and the twelve other dependencies from the
      // AppComponent's providers. Arguments are passed by position, so their order must match the
      // EditSession constructor. Each get result is cast to the expected type and fails with
      // ClassCastException if a provider returns another type.
      return new EditSession((component = this.appComponent).applicationModule.application, (SessionRepository) component.sessionRepositoryProvider.get(), (BillingApi) component.billingApiProvider.get(), (EventChannel) component.eventChannelProvider.get(), (RemoteConfigStore) component.remoteConfigStoreProvider.get(), (PreferenceStore) component.preferenceStoreProvider.get(), (EditorSettings) component.editorSettingsProvider.get(), (EditorState3) component.editorStateProvider.get(), (RenderEngine) component.renderEngineProvider.get(), (BitmapProcessorFactory) this.cachedProvider3.get(), (StyleGenerationService) component.styleGenerationServiceProvider.get(), (SessionTracker) component.sessionTrackerProvider.get(), (DispatcherProvider) component.dispatchersProvider.get(), (AppCoroutineScope) component.appCoroutineScopeProvider.get());
   }
}
