/*
 * Factory whose behaviour depends on kind, with payload cast to the type that branch needs. Kind 0
 * builds a retained-component view model from the application's component manager. Kind 1 resolves
 * a view model through the dependency-injection component, using either a plain provider or an
 * assisted factory with a creation callback. It ties a fresh lifecycle to the view model's
 * clearing. Any other kind looks up an initializer for the requested class in a supplied array.
 */
package unnamed

import android.content.Context
import java.io.Closeable
import java.util.Arrays

class ViewModelFactory(
    val payload: Any,
    val kind: Int,
) : ViewModelProviderFactory {

    override fun create(modelClass: Class<*>, extras: ViewModelExtras): BaseViewModel? {
        when (kind) {
            0 -> {
                val handle = ExtrasHandle(extras, 11, false)
                val context = payload as Context
                // The component manager is reached through an entry point on the application, not
                // on the given context itself.
                val componentManager = (CoreUtils.entryPoint(
                    RetainedComponentEntryPoint::class.java,
                    LookupUtils.applicationOf(context.applicationContext)
                ) as RetainedComponentEntryPoint).componentManager()
                val retainedComponent = RetainedComponent(componentManager.appComponent as AppComponent)
                return RetainedComponentViewModel(retainedComponent, handle)
            }
            1 -> {
                // The lifecycle is attached to the dependencies before the component is built, so
                // objects created in that component see it.
                val lifecycle = ClearableLifecycle()
                val wa = payload as FactoryDependencies
                SharedUtils.checkExtras(extras)
                wa.lifecycle = lifecycle
                SharedUtils.requireSet(ViewModelLifecycle::class.java, wa.lifecycle as ClearableLifecycle)
                val type = ViewModelFactoriesEntryPoint::class.java
                val component = ViewModelComponent(
                    wa.appComponent as AppComponent,
                    wa.retainedComponent as RetainedComponent
                )
                val provider = (CoreUtils.entryPoint(type, component) as ViewModelFactoriesEntryPoint)
                    .viewModelProviders().get(modelClass) as InstanceProvider?
                val key = CreationCallbackKeys.CALLBACK
                val lambda = extras.entries.get(key) as Function1<Any?, Any?>?
                CoreUtils.entryPoint(ViewModelFactoriesEntryPoint::class.java, component) as ViewModelFactoriesEntryPoint
                // A class must have exactly one source: a provider-map entry or an assisted
                // factory.
                val assistedFactory = AssistedFactories.byClass.get(modelClass)

                val vm: BaseViewModel
                // Without an assisted factory, the class must have a provider and there must be no
                // creation callback. Each violation fails and returns null.
                if (assistedFactory == null) {
                    if (lambda != null) {
                        ErrorUtils.fail(
                            "Found creation callback but class ", modelClass.name,
                            " does not have an assisted factory specified in @HiltViewModel."
                        )
                        return null
                    }
                    if (provider == null) {
                        ErrorUtils.fail(
                            "Expected the @HiltViewModel-annotated class ", modelClass.name,
                            " to be available in the multi-binding of @HiltViewModelMap but none was found."
                        )
                        return null
                    }
                    vm = provider.get() as BaseViewModel
                } else {
                    // With an assisted factory, the class must not also be in the provider map,
                    // and a creation callback is required. The callback builds the view model from
                    // the factory.
                    if (provider != null) {
                        BindingErrors.fail(
                            "Found the @HiltViewModel-annotated class ", modelClass.name,
                            " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                        return null
                    }
                    if (lambda == null) {
                        ErrorUtils.fail(
                            "Found @HiltViewModel-annotated class ", modelClass.name,
                            " using @AssistedInject but no creation callback was provided in CreationExtras."
                        )
                        return null
                    }
                    vm = lambda.invoke(assistedFactory) as BaseViewModel
                }
                // The lifecycle is cleared together with the view model.
                val closeable = Closeable { lifecycle.clear() }
                val registry = vm.registry
                if (registry != null) {
                    // If the view model is already cleared, the lifecycle is cleared at once.
                    // Otherwise the closeable is queued under the registry lock and runs on
                    // clearing. When the registry is null, nothing is registered.
                    if (registry.isCleared) {
                        CloseableRegistry.closeNow(closeable)
                    } else {
                        synchronized(registry.lock) {
                            registry.closeables.add(closeable)
                        }
                    }
                }
                return vm
            }
            else -> {
                val kclass = modelClass.kotlin
                val entries = payload as Array<ViewModelInitializer>
                val newArr = Arrays.copyOf(entries, entries.size)
                var match: ViewModelInitializer? = null
                // The first initializer whose class exactly equals the requested class wins, and
                // later duplicates are ignored.
                for (entry in newArr) {
                    if (entry.clazz == kclass) {
                        match = entry
                        break
                    }
                }
                val result = if (match != null) {
                    match.initializer.invoke(extras) as BaseViewModel?
                } else {
                    null
                }
                // A missing initializer and an initializer that returns null both end in the same
                // failure.
                if (result != null) {
                    return result
                }
                ArgumentErrors.fail(kclass.qualifiedName, "No initializer set for given class ")
                return null
            }
        }
    }
}
