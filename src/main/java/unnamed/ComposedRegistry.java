/*
 * Builds mutable registration lists from a ComponentLists and lets callers append to them later.
 * The constructor copies the three plain lists. It then forces the two lazy lists and wraps each
 * of their elements in a lambda object. addFactory appends to the wrapped-pair list and addMapper
 * appends to the second list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

public final class ComposedRegistry {

    public final List firstList;
    public final List secondList;
    public final List thirdList;
    public final ArrayList pairItems;
    public final ArrayList typedItems;

    public ComposedRegistry(final ComponentLists components) {
        final Collection collection = (Collection) components.firstList;
        // toMutableList makes a fresh list, so later additions never change the ComponentLists
        // passed in.
        this.firstList = CollectionsKt.toMutableList(collection);
        final Collection collection2 = (Collection) components.secondList;
        this.secondList = CollectionsKt.toMutableList(collection2);
        final Collection collection3 = (Collection) components.thirdList;
        this.thirdList = CollectionsKt.toMutableList(collection3);
        // getValue forces the lazy value here, during construction.
        final Iterable iterable4 = (Iterable) (List) components.lazyPairs.getValue();
        final ArrayList list = new ArrayList();
        for (final Pair pair : (Iterable<Pair>) iterable4) {
            // Each pair is wrapped with mode 25 and each factory below with ListLambda mode 0,
            // with the numbers passed as written.
            final SwitchLambda4 item = new SwitchLambda4(pair, 25);
            list.add(item);
        }
        this.pairItems = list;
        final Iterable iterable5 = (Iterable) (List) components.lazyFactories.getValue();
        final ArrayList list2 = new ArrayList();
        for (final Resolver.Factory factory : (Iterable<Resolver.Factory>) iterable5) {
            final ListLambda item2 = new ListLambda(factory, 0);
            list2.add(item2);
        }
        this.typedItems = list2;
    }

    public final void addFactory(final FetchSource.Factory factory, final KClass kClass) {
        // The new wrapper uses mode 13 and goes after the pairs wrapped in the constructor, so
        // entries stay in call order.
        final IteratorLambda item = new IteratorLambda(13, factory, kClass);
        this.pairItems.add(item);
    }

    public final void addMapper(final TypeMapper mapper, final KClass kClass) {
        final Pair pair = new Pair(mapper, kClass);
        this.secondList.add(pair);
    }
}
