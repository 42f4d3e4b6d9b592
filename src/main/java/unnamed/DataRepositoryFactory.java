/*
 * Builds a new DataRepository on every get call from the container's service and from a config, a
 * coroutine context and a data source taken from three providers.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DataRepositoryFactory implements InstanceFactory {
    public final DataModule container;
    public final InstanceProvider configProvider;
    public final InstanceProvider contextProvider;
    public final InstanceProvider sourceProvider;

    public DataRepositoryFactory(DataModule container, InstanceProvider configProvider, InstanceProvider contextProvider, InstanceProvider sourceProvider) {
        this.container = container;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        // The providers are asked again on each call, and each cast throws ClassCastException if a
        // provider yields another type.
        return new DataRepository(
                (DataService) container.service,
                (DataConfig) configProvider.get(),
                (CoroutineContext) contextProvider.get(),
                (DataSource) sourceProvider.get()
        );
    }
}
