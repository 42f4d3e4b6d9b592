/*
 * Bundles many unrelated zero-argument actions into one Function0: each instance holds one
 * captured object and a caseIndex, and invoke casts the object to the type that case expects, then
 * runs that case. The cases range from building log messages and closing or running resources to
 * creating and restoring a navigation controller, collecting classpath roots and probing for
 * window extension classes. A captured object of the wrong type fails with ClassCastException at
 * the cast. Any caseIndex outside 0 to 28, negative ones included, reaches the else branch.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import androidx.navigation.fragment.NavHostFragment
import com.telvivo.m2.ui.editor.tools.MusclesMaskFragment
import com.telvivo.m2.ui.editor.tools.ReshapeToolsFragment
import com.inmobi.media.Rd
import java.io.File
import java.lang.reflect.Modifier
import java.net.URI
import java.util.Collections
import java.util.concurrent.Callable

/**
 * Zero-argument function that runs one of several captured actions selected by [caseIndex].
 */
public class DispatchingFunction0(
    val captured: Any?,
    val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {

        // The catch rethrows unchanged, so every exception from a case reaches the caller as is.
        try {
            when (caseIndex) {
                0 -> return (captured as xr3).d1(125.0f)

                // Cases 1, 2, 4 and 5 only build text, and the casts are to nullable types, so a
                // null captured value prints as null instead of failing.
                1 -> return "Exception during showing MraidActivity: ${captured as Throwable?}"

                2 -> return "Exception during showing MraidInterstitial in MraidActivity: ${captured as Exception?}"

                3 -> return h9b.a(captured as h9b)

                4 -> return "Callback - onError: ${captured as JsonTextParser?}"

                5 -> return "Callback - onOrientation: ${captured as u9b?}"

                // Cases 6, 20 and 27 run a side effect and return Unit, so the function still
                // yields a value.
                6 -> {
                    (captured as Disposable2).dispose()
                    return Unit
                }

                // Returns the first element of the list from b() only when it is an xac whose a
                // equals q2a.REFRESH; an empty list, another type or another value gives null.
                7 -> {
                    val first = (((captured as kcb).b.c as wy).d as wx6).b().firstOrNull() as bbc?
                    if (first != null && first is xac) {
                        if (first.a == q2a.REFRESH) {
                            return first
                        }
                    }
                    return null
                }

                // Registers one initializer, keyed by the MusclesMaskViewModel class and capturing
                // the fragment, on x77(3), and returns what X() builds from it.
                8 -> {
                    val fragment = captured as MusclesMaskFragment
                    val builder = x77(3)
                    val initializer = CapturingLambda(fragment, 9)
                    builder.W(gnd.a.b(MusclesMaskViewModel::class.java), initializer)
                    return builder.X()
                }

                // Passes the view model's current source bitmap, overlay, mask, brush settings and
                // mask history to the factory in one call; only the brush size goes through
                // toPixels.
                9 -> {
                    val viewModel = captured as MusclesMaskViewModel
                    val factory = viewModel.maskEditorFactory
                    val source = viewModel.imageState.current().source.bitmap
                    val overlay = viewModel.overlay.bitmap
                    val mask = viewModel.maskBitmap
                    val brushSize = DimensionUtils.toPixels(viewModel.brushSize)
                    val hardness = viewModel.hardness
                    val opacity = viewModel.opacity
                    val shape = DimensionUtils.shapeOf(DimensionUtils.DEFAULT_BRUSH)
                    val mainView = viewModel.mainViewFragment
                    val callback = CapturingCallback(mainView, 5)
                    val history = viewModel.maskState.history
                    return factory.create(
                        source, overlay, mask, brushSize, hardness, opacity, shape, callback, history, MaskType.MUSCLES
                    )
                }

                // Checks two preconditions in order: entry.i must be true, then entry.j.d must not
                // be DESTROYED. Only then does it look up the vkb by class and return its c; a
                // failed check reports its own message through ovi.h and returns null if that call
                // returns.
                10 -> {
                    val entry = (captured as ukb).i
                    if (entry.i) {
                        if (entry.j.d != lw9.DESTROYED) {
                            return (xr8.A(entry.a, entry.m.value as bnh).n(gnd.a.b(vkb::class.java)) as vkb).c
                        }
                        ovi.h("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                    } else {
                        ovi.h("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                    }
                    return null
                }

                // Needs the fragment attached to a context, otherwise reports and returns null.
                // The steps run in a fixed order: move the lifecycle observer, set the view model
                // store, add navigators, restore saved controller state, register state providers,
                // then set the graph.
                11 -> {
                    val fragment = captured as NavHostFragment
                    val context = fragment.context
                    var result: Any? = null
                    if (context != null) {
                        val controller = wlb(context)
                        val graphInflater = controller.h
                        val impl = controller.b
                        val lifecycleObserver = impl.q
                        val navigatorProvider = impl.r
                        // The observer moves from the previous impl.m to this fragment only when
                        // they differ, so repeated calls with the same fragment don't add it
                        // twice.
                        if (fragment != impl.m) {
                            val owner = impl.m
                            if (owner != null) {
                                owner.lifecycle?.removeObserver(lifecycleObserver)
                            }
                            impl.m = fragment
                            fragment.lifecycle.addObserver(lifecycleObserver)
                        }
                        val viewModelStore = fragment.viewModelStore
                        // A different store is accepted only while impl.f is empty; otherwise the
                        // message is reported and null returned before any navigator is added.
                        if (impl.n != rg1.v(viewModelStore)) {
                            if (!impl.f.isEmpty()) {
                                ovi.h("ViewModelStore should be set before setGraph call")
                                return result
                            }
                            impl.n = rg1.v(viewModelStore)
                        }
                        navigatorProvider.a(i34(fragment.requireContext(), fragment.childFragmentManager))
                        val containerId = fragment.id
                        // A fragment id of 0 or -1 is not used as the container; the app's
                        // nav_host_fragment_container resource id replaces it.
                        navigatorProvider.a(
                            o87(
                                fragment.requireContext(),
                                fragment.childFragmentManager,
                                if (containerId == 0 || containerId == -1) com.telvivo.m2.R.id.nav_host_fragment_container else containerId
                            )
                        )
                        // When a returns null for this key, the whole restore block is skipped and
                        // the controller keeps its defaults.
                        val state = fragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                        if (state != null) {
                            state.classLoader = context.classLoader
                            val backStackStates = impl.l
                            val navigatorState: Bundle?
                            if (state.containsKey("android-support-nav:controller:navigatorState")) {
                                navigatorState = state.getBundle("android-support-nav:controller:navigatorState")
                                if (navigatorState == null) {
                                    kx.w("android-support-nav:controller:navigatorState")
                                    throw NullPointerException()
                                }
                            } else {
                                navigatorState = null
                            }
                            impl.d = navigatorState
                            impl.e = if (state.containsKey("android-support-nav:controller:backStack"))
                                (pa.T(state, "android-support-nav:controller:backStack") as List<Bundle>).toTypedArray()
                            else null
                            backStackStates.clear()
                            // Both keys must be present. The arrays are paired by position and the
                            // string list must be at least as long as the int array: destIds [5,
                            // 7] with ids ["a", ""] maps 5 to "a" and 7 to null, since an empty
                            // string is stored as null.
                            if (state.containsKey("android-support-nav:controller:backStackDestIds")
                                && state.containsKey("android-support-nav:controller:backStackIds")
                            ) {
                                val destIds = state.getIntArray("android-support-nav:controller:backStackDestIds")
                                if (destIds == null) {
                                    kx.w("android-support-nav:controller:backStackDestIds")
                                    throw NullPointerException()
                                }
                                val ids = state.getStringArrayList("android-support-nav:controller:backStackIds")
                                if (ids == null) {
                                    kx.w("android-support-nav:controller:backStackIds")
                                    throw NullPointerException()
                                }
                                var index = 0
                                for (destId in destIds) {
                                    impl.k.put(destId, if (ids[index] != "") ids[index] else null)
                                    index++
                                }
                            }
                            if (state.containsKey("android-support-nav:controller:backStackStates")) {
                                val stateIds = state.getStringArrayList("android-support-nav:controller:backStackStates")
                                if (stateIds == null) {
                                    kx.w("android-support-nav:controller:backStackStates")
                                    throw NullPointerException()
                                }
                                // Each listed id names its own key ending in :id; ids without that
                                // key are skipped, and each found list of bundles becomes a deque
                                // of xkb in stored order.
                                for (stateId in stateIds) {
                                    if (state.containsKey("android-support-nav:controller:backStackStates:$stateId")) {
                                        val list = pa.T(state, "android-support-nav:controller:backStackStates:$stateId")
                                        val deque = ArrayDeque<xkb>(list.size)
                                        for (entryState in list as List<Bundle>) {
                                            deque.add(xkb(entryState))
                                        }
                                        backStackStates.put(stateId, deque)
                                    }
                                }
                            }
                            // Reading the flag with opposite defaults tells an absent key from a
                            // stored false: absent gives false then true, so null; stored false
                            // gives false twice, so false; stored true gives true. Null then falls
                            // back to false.
                            val handled = state.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                            val deepLinkHandled: Boolean? =
                                if (!handled && state.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                                    null
                                } else {
                                    handled
                                }
                            controller.e = deepLinkHandled ?: false
                        }
                        fragment.savedStateRegistry
                            .c("android-support-nav:fragment:navControllerState", CapturingProvider(controller, 4))
                        // A graph id restored from saved state takes precedence over the fragment
                        // arguments; 0 means none.
                        val graphState = fragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                        if (graphState != null) {
                            fragment.d = graphState.getInt("android-support-nav:fragment:graphId")
                        }
                        fragment.savedStateRegistry.c("android-support-nav:fragment:graphId", CapturingProvider(fragment, 5))
                        val graphId = fragment.d
                        // The restored id is set with no start arguments; only the arguments path
                        // passes startDestinationArgs, and if both ids are 0 the controller is
                        // returned with no graph.
                        if (graphId != 0) {
                            impl.o((graphInflater.value as ylb).b(graphId), null)
                        } else {
                            val arguments = fragment.arguments
                            val argumentGraphId = if (arguments != null) {
                                arguments.getInt("android-support-nav:fragment:graphId")
                            } else {
                                0
                            }
                            val startArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                            if (argumentGraphId != 0) {
                                impl.o((graphInflater.value as ylb).b(argumentGraphId), startArgs)
                            }
                        }
                        result = controller
                    } else {
                        ovi.h("NavController cannot be created before the fragment is attached")
                    }
                    return result
                }

                // Cases 12 and 16 build descriptors through tjb.j with the serial names
                // kotlin.Unit and kotlinx.serialization.Polymorphic and an empty array; case 16
                // then wraps its descriptor with serializer.a in an ix2.
                12 -> {
                    val serializer = captured as sx2
                    return tjb.j("kotlin.Unit", oqf.l, arrayOf<ete>(), CapturingLambda(serializer, 12))
                }

                13 -> return SourceAdapter(captured as SourceOwner)

                14 -> {
                    val signals = (captured as SignalOwner).signals
                    val unit = Unit
                    signals.k(unit)
                    return unit
                }

                15 -> {
                    val source = captured as AssetStreamSource
                    return source.opener.open(source.path)
                }

                16 -> {
                    val serializer = captured as zuc
                    val descriptor = tjb.j("kotlinx.serialization.Polymorphic", xuc.i, arrayOf<ete>(), CapturingLambda(serializer, 16))
                    val baseClass = serializer.a
                    return ix2(descriptor, baseClass)
                }

                17 -> return (captured as TokenIterator).next().toString()

                18 -> {
                    // Strips the app package prefix from the qualified name.
                    var name = (captured as QualifiedName).value
                    // The first occurrence anywhere is used, and 15 is the prefix length. For
                    // example, "com.telvivo.m2.ui.Foo" becomes "ui.Foo", and "x.com.collage.m2.A"
                    // becomes "A".
                    var index = name.indexOf("com.telvivo.m2.")
                    // With no match the qualified name is returned unchanged.
                    if (index != -1) {
                        index += 15
                        val length = name.length
                        name = name.substring(index, if (length < index) index else length)
                    }
                    return name
                }

                19 -> return Rd.a(captured as Rd)

                20 -> {
                    (captured as ClosableResource).close()
                    return Unit
                }

                // Scales so the shorter side becomes 512 with the aspect ratio kept, truncating
                // toward zero: 1024 by 768 gives scale 512/768, so 682 by 512.
                21 -> {
                    val frame = captured as ReshapeFrame
                    val width = frame.width
                    val height = frame.height
                    val scale = 512.0f / Math.min(width, height)
                    return Size((width * scale).toInt(), (height * scale).toInt())
                }

                // With pending changes, launches ReshapeSuspendLambda through hw0.R; otherwise
                // sets dialogState to ReshapeIdle.
                22 -> {
                    val viewModel = (captured as ReshapeToolsFragment).requireViewModel()
                    if (viewModel.editor.hasPendingChanges().value as Boolean) {
                        hw0.R(kx.u(viewModel), null, null, ReshapeSuspendLambda(viewModel, null, 1), 3)
                    } else {
                        val dialogState = viewModel.dialogState
                        // Rereads the value and retries until b accepts the just-read value paired
                        // with ReshapeIdle.
                        do {
                            val value = dialogState.value
                        } while (!dialogState.b(value, ReshapeIdle.INSTANCE))
                    }
                    return Unit
                }

                // Clears history, deactivates the session frame and invalidates its renderer, then
                // selects SCALE; a null session skips only the middle step.
                23 -> {
                    val viewModel = captured as ReshapeViewModel
                    viewModel.history.clear()
                    val session = viewModel.session
                    if (session != null) {
                        (session.frame as ReshapeFrame).isActive = false
                        (session.renderer as ReshapeRenderer).invalidate()
                    }
                    viewModel.selectTool(ReshapeTool.SCALE)
                    return Unit
                }

                // Returns directory roots, one per file-protocol URL for the empty resource name,
                // followed by jar roots, one per manifest under a jar:file: URL. Directory roots
                // pair system with the converted path, jar roots pair the zip from pmh.d with
                // i1e.g, and any other URL is dropped.
                24 -> {
                    val fileSystem = captured as i1e
                    val loader = fileSystem.d
                    val system = fileSystem.e
                    val resources = loader.getResources("")
                    val urls = Collections.list(resources)
                    val roots = ArrayList<Pair<Any?, Any?>>()
                    for (url in urls) {
                        val pair: Pair<Any?, Any?>? = if (url.protocol != "file") {
                            null
                        } else {
                            val path = jm6.D(File(url.toURI()))
                            Pair(system, path)
                        }
                        if (pair != null) {
                            roots.add(pair)
                        }
                    }
                    val manifests = loader.getResources("META-INF/MANIFEST.MF")
                    val manifestUrls = Collections.list(manifests)
                    val zipRoots = ArrayList<Pair<Any?, Any?>>()
                    for (url in manifestUrls) {
                        val spec = url.toString()
                        var pair: Pair<Any?, Any?>? = null
                        if (spec.startsWith("jar:file:")) {
                            val separator = spec.indexOf("!")
                            if (separator != -1) {
                                // substring(4, separator) drops the leading jar: and everything
                                // from the !, so jar:file:/libs/a.jar!/META-INF/MANIFEST.MF gives
                                // file:/libs/a.jar.
                                val zip = pmh.d(jm6.D(File(URI.create(spec.substring(4, separator)))), system, IndexedLambda(6))
                                pair = Pair(zip, i1e.g)
                            }
                        }
                        if (pair != null) {
                            zipRoots.add(pair)
                        }
                    }
                    return roots + zipRoots
                }

                25 -> return DelegateWrapper((captured as DelegateOwner).delegate)

                26 -> return (captured as Callable<*>).call()

                27 -> {
                    (captured as Runnable).run()
                    return Unit
                }

                // True only when both classes load, the provider declares getWindowExtensions, and
                // that method is public and returns exactly WindowExtensions. A missing class or
                // method throws instead of returning false.
                28 -> {
                    val loader = (captured as ks2).a
                    val providerClass = loader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                    val method = providerClass.getDeclaredMethod("getWindowExtensions")
                    val extensionsClass = loader.loadClass("androidx.window.extensions.WindowExtensions")
                    return if (!method.returnType.equals(extensionsClass) || !Modifier.isPublic(method.modifiers)) false else true
                }

                else -> {
                    // Only a non-null value is transformed; null is reported through
                    // ErrorReporter.fail and null is returned if that call returns.
                    val source = captured as DataSourceBase
                    val transformer = source.transformer
                    val value = source.value
                    var result: Any? = null
                    if (value != null) {
                        result = transformer.transform(source, value)
                    } else {
                        ErrorReporter.fail("Value should be initialized")
                    }
                    return result
                }
            }
        } catch (e: Throwable) {
            throw e
        }
    }

}
