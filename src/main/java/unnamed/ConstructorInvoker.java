/*
 * Calls a reflected constructor with a bound receiver placed ahead of the caller's arguments. The
 * kind fixed at construction decides two things that must stay in step: which generic parameter
 * types the ReflectionCaller base sees, and how call builds the argument array. Kind 1 exposes
 * every parameter after the receiver; kind 0 also hides a trailing parameter, which call fills
 * with null.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.collections.ArraysKt;

public final class ConstructorInvoker extends ReflectionCaller implements ReceiverBoundCaller {
    public final int kind;
    public final Object receiver;

    // For kind 0 the first and last generic parameter types are left out.
    public ConstructorInvoker(Constructor constructor, Object obj, int i) {
        // The length guard matters for kind 0: with a single parameter, copyOfRange(1, length - 1)
        // would end before it starts and throw. For four parameters (R, A, B, M), kind 0 exposes A
        // and B.
        super(constructor, constructor.getDeclaringClass(), null, i == 1 ? ArraysKt.copyOfRange(constructor.getGenericParameterTypes(), 1, constructor.getGenericParameterTypes().length) : constructor.getGenericParameterTypes().length <= 2 ? new Type[0] : ArraysKt.copyOfRange(constructor.getGenericParameterTypes(), 1, constructor.getGenericParameterTypes().length - 1));
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object call(Object[] objArr) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        switch (this.kind) {
            case 0:
                checkArguments(objArr);
                Constructor constructor = (Constructor) this.member;
                KeyframeList keyframeList = new KeyframeList(3);
                keyframeList.add(this.receiver);
                keyframeList.addAll(objArr);
                // For kind 0, call(x, y) ends up as newInstance(receiver, x, y, null).
                keyframeList.add(null);
                ArrayList arrayList = keyframeList.items;
                return constructor.newInstance(arrayList.toArray(new Object[arrayList.size()]));
            default:
                checkArguments(objArr);
                Constructor constructor2 = (Constructor) this.member;
                KeyframeList keyframeList2 = new KeyframeList(2);
                keyframeList2.add(this.receiver);
                keyframeList2.addAll(objArr);
                ArrayList arrayList2 = keyframeList2.items;
                return constructor2.newInstance(arrayList2.toArray(new Object[arrayList2.size()]));
        }
    }
}
