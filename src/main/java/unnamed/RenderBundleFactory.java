/*
 * Builds a package-fragment provider. For each optional package descriptor it loads a resource
 * stream and creates a fragment when the stream exists, wraps those fragments in a provider, then
 * builds one shared components object and initializes every fragment with it. The provider is
 * returned only after that initialization.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class RenderBundleFactory implements FragmentProviderFactory {
    public final ResourceLoader resourceLoader = new ResourceLoader();

    @Override
    public final SimplePackageFragmentProvider buildRenderBundle(RequestContext requestContext, NetworkApi networkApi, Iterable gplBundles, Transformer2 transformer, CollectionProvider customLogger, boolean usePremiumApi) {
        // These getClass calls act as null checks on the required arguments; requestContext is not
        // checked.
        networkApi.getClass();
        gplBundles.getClass();
        transformer.getClass();
        customLogger.getClass();
        Set set = PackageRegistry.optionalPackages;
        // Wraps resourceLoader.loadResource as a one-argument function, mapping a resource path to
        // a stream or null.
        BoundReference loader = new BoundReference(1, this.resourceLoader, ResourceLoader.class, "loadResource", "loadResource(Ljava/lang/String;)Ljava/io/InputStream;", 0, 3);
        set.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object obj : (Iterable) set) {
            OptionalPackageDescriptor optionalPackageDescriptor = (OptionalPackageDescriptor) obj;
            PackageProtocol.INSTANCE.getClass();
            InputStream inputStream = (InputStream) loader.invoke(PackageProtocol.resourcePath(optionalPackageDescriptor));
            // A descriptor whose resource is missing yields no fragment and is skipped, so the
            // provider may hold fewer fragments than descriptors, or none.
            LoadedFragment createOptionalPackageFragment = inputStream != null ? BitmapConverter3.create(optionalPackageDescriptor, requestContext, networkApi, inputStream) : null;
            if (createOptionalPackageFragment != null) {
                arrayList.add(createOptionalPackageFragment);
            }
        }
        SimplePackageFragmentProvider provider = new SimplePackageFragmentProvider(arrayList);
        ModelHolder modelHolder = new ModelHolder(requestContext, networkApi);
        PackageProtocol protocol;
        // The components take the same provider and modelHolder, so fragments are initialized
        // against the provider that holds them.
        LoaderComponents components = new LoaderComponents(requestContext, networkApi, new ContextWrapper3(provider, 25), new ActionModeCallback(networkApi, modelHolder, protocol = PackageProtocol.INSTANCE), provider, gplBundles, modelHolder, customLogger, transformer, protocol.registry, null, new MultiListenerAdapter(requestContext, CollectionsKt.emptyList()), 851968);
        // Initialization has to follow provider creation because the components refer to the
        // provider.
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ((LoadedFragment) iterator.next()).initialize(components);
        }
        return provider;
    }
}
