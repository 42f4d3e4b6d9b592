/*
 * Two-argument function whose behaviour is chosen by the id fixed at construction, so one class
 * stands in for several distinct lambdas. Cases 1 and 2 resolve a list through DefaultModule and
 * then look up a result for a KClass. Cases 3 and 4 invoke composables. Cases 5 to 7 are fold
 * steps over CoroutineContext elements that count, find and capture ContextStateElement instances.
 * The rest unwrap a ValueHolder or delegate to SDK parsing helpers.
 */
package unnamed;

import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import org.json.JSONObject;

public final class DispatchFunction3 implements Function2 {
    public final int id;

    /**
     * The first argument is ignored; both constructors only set id.
     */
    public DispatchFunction3(int unused, int id) {
        this.id = id;
    }

    public DispatchFunction3(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer num = null;
        switch (this.id) {
            case 0:
                return ((ValueHolder) obj2).value;
            case 1:
                KClass kClass = (KClass) obj;
                List list = (List) obj2;
                // The getClass calls throw NullPointerException on null arguments before any
                // resolution starts.
                kClass.getClass();
                list.getClass();
                ArrayList resolved = ColorFilter.resolveList(DefaultModule.instance, list, true);
                resolved.getClass();
                return ColorFilter.resolveForClass(kClass, resolved, new IndexedListFunction(list, 3));
            case 2:
                KClass kClass2 = (KClass) obj;
                List list2 = (List) obj2;
                kClass2.getClass();
                list2.getClass();
                ArrayList resolved2 = ColorFilter.resolveList(DefaultModule.instance, list2, true);
                resolved2.getClass();
                ReadWriteSource source = ColorFilter.resolveForClass(kClass2, resolved2, new IndexedListFunction(list2, 4));
                // Same resolution as case 1, but a null result stays null and only a found source
                // is wrapped.
                return source != null ? SizingModifier.wrapNullable(source) : null;
            case 3:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The second argument is unboxed but otherwise unused; the call always passes
                // updateChangedFlags(1).
                SubscriptionContent.Content(BitmapConverter.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 4:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SubscriptionScreens.FeatureList(BitmapConverter.updateChangedFlags(1), composer2);
                return Unit.INSTANCE;
            case 5:
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                if (element instanceof ContextStateElement) {
                    if (obj instanceof Integer) {
                        num = (Integer) obj;
                    }
                    // Folding from 0, the first ContextStateElement replaces the 0. The second
                    // finds a non-Integer accumulator and makes 2, and each later one adds 1. So a
                    // single element yields itself, and n elements yield n.
                    int intValue = num != null ? num.intValue() : 1;
                    obj = intValue == 0 ? element : Integer.valueOf(intValue + 1);
                }
                return obj;
            case 6:
                ContextStateElement current = (ContextStateElement) obj;
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                // Keeps the first ContextStateElement found; later elements are ignored once one
                // is held.
                if (current != null) {
                    return current;
                }
                return element2 instanceof ContextStateElement ? (ContextStateElement) element2 : null;
            case 7:
                ThreadState state = (ThreadState) obj;
                CoroutineContext.Element element3 = (CoroutineContext.Element) obj2;
                if (element3 instanceof ContextStateElement) {
                    ContextStateElement contextElement = (ContextStateElement) element3;
                    Object captured = contextElement.captureState();
                    // The value and the element are written at the same index before it advances,
                    // so values and elements stay paired. Both arrays must have room for every
                    // ContextStateElement in the context.
                    state.values[state.index] = captured;
                    ContextStateElement[] elements = state.elements;
                    int i = state.index;
                    state.index = i + 1;
                    elements[i] = contextElement;
                }
                return state;
            case 8:
                return TimeoutConfigurations.a((JSONObject) obj, ((Integer) obj2).intValue());
            // Every id outside 0 to 8 falls through to this delegation.
            default:
                return com.inmobi.media.xi.a((String) obj, (Map) obj2);
        }
    }
}
