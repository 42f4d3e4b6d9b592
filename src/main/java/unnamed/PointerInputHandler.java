/*
 * Pointer input handler whose mode picks which gesture coroutine to run in the pointer scope. Mode
 * 0 runs a tracking block, but only while an enabled flag is set. Mode 1 runs a text layout
 * callback, mode 2 runs a gesture block built from the view configuration, and any other mode runs
 * a screen content block built from default providers and a result notifier. Each branch returns
 * the suspension marker when the call suspends, and Unit.a otherwise.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PointerInputHandler implements PointerInputEventHandler {

    public final int mode;
    public final Object second;
    public final Object first;

    /**
     * The second argument lands in second and the third in first, which is the layout the casts in
     * modes 0, 2 and the default branch rely on.
     */
    public PointerInputHandler(int i, Object obj, Object obj2) {
        this.mode = i;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * The mode 1 form stores the property in first and the function in second, matching the casts
     * in case 1.
     */
    public PointerInputHandler(Property2 property2, Function1 function1) {
        this.mode = 1;
        this.first = property2;
        this.second = function1;
    }

    @Override
    public final Object invoke(ViewConfigurable viewConfigurable, Continuation continuation) {
        switch (this.mode) {
            case 0:
                // When the flag is off, mode 0 returns immediately without running any pointer
                // handling.
                if (!((EnabledFlag) this.second).enabled) {
                    return Unit.a;
                }
                Object w = CoroutineHelpers.runWithScope(viewConfigurable, new TrackingBlock((Property2) this.first, null), null, continuation, 11);
                if (w != rz2.COROUTINE_SUSPENDED) {
                    return Unit.a;
                }
                return w;
            case 1:
                Object w2 = CoroutineHelpers.runWithScope(viewConfigurable, null, new TextLayoutCallback((Property2) this.first, (Function1) this.second, 1), continuation, 7);
                if (w2 != rz2.COROUTINE_SUSPENDED) {
                    return Unit.a;
                }
                return w2;
            case 2:
                // Mode 2 reads the current view configuration on each invoke and wraps it for the
                // gesture block.
                Object runWithScope = BitmapUtils.runWithScope(viewConfigurable, new GestureBlock(new FboHandle(viewConfigurable.getViewConfiguration()), (MemoryBudget) this.second, (PointerState) this.first, null), continuation);
                if (runWithScope == rz2.COROUTINE_SUSPENDED) {
                    return runWithScope;
                }
                return Unit.a;
            default:
                final Session session = (Session) this.second;
                final Function2 function2 = (Function2) this.first;
                // The notifier links the session and the callback that the screen content block
                // reports to.
                ResultNotifier notifier = new ResultNotifier(17, session, function2);
                final float density = DensityDefaults.DEFAULT_DENSITY;
                final ColorShortcut shortcut = new ColorShortcut(12);
                DefaultValueProvider provider = new DefaultValueProvider(26);
                DefaultValueProvider provider1 = new DefaultValueProvider(27);
                ScreenContent content = new ScreenContent(shortcut);
                ColorShortcut shortcut1 = new ColorShortcut(provider, 13);
                DefaultValueProvider provider2 = new DefaultValueProvider(28);
                // All providers, shortcuts and the block are created fresh on each invoke.
                Object runWithScope2 = BitmapUtils.runWithScope(viewConfigurable, new ScreenContentBlock(provider2, content, notifier, provider1, shortcut1, null), continuation);
                rz2 rz = rz2.COROUTINE_SUSPENDED;
                if (runWithScope2 == rz) {
                    return runWithScope2;
                }
                return Unit.a;

        }
    }
}
