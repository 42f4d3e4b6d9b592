/*
 * Registers the items of a lazy list: when invoked with a LazyItemsScope, it reads how many tools
 * the shared FlowStateHolder currently holds and registers that many items with the scope. The
 * values captured at construction are passed unchanged into a PagingItemContent, which is wrapped
 * in a BackgroundContentProvider. The dispatcher and callback objects are built against the same
 * state object. Each invocation creates fresh objects, so the count and content follow whatever
 * the state holds at that moment.
 */
package unnamed;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContentScopeInitializer implements Function1 {
    public final FlowStateHolder state;
    public final float spacing;
    public final PlaceholderConfig verticalArrangement;
    public final Function1 itemFactory;
    public final ItemSource placementFactory;
    public final Function1 headerFactory;
    public final PopularToolsConfig emptyContentFactory;
    public final Function1 spanProvider;
    public final Function0 itemScope;
    public final Set keys;

    public ContentScopeInitializer(
            FlowStateHolder state,
            float spacing,
            PlaceholderConfig verticalArrangement,
            Function1 itemFactory,
            ItemSource placementFactory,
            Function1 headerFactory,
            Function0 itemScope,
            PopularToolsConfig emptyContentFactory,
            Set keys,
            Function1 spanProvider) {

        this.state = state;
        this.spacing = spacing;
        this.verticalArrangement = verticalArrangement;
        this.itemFactory = itemFactory;
        this.placementFactory = placementFactory;
        this.headerFactory = headerFactory;
        this.itemScope = itemScope;
        this.emptyContentFactory = emptyContentFactory;
        this.keys = keys;
        this.spanProvider = spanProvider;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyItemsScope scope = (LazyItemsScope) obj;
        // Throws NullPointerException when the scope is null, before any state is read.
        scope.getClass();

        // The count comes from the current snapshot value, so a later change to loadState only
        // takes effect on the next invocation.
        int loadedItemsSize = ((ToolList) ((SnapshotState) this.state.loadState).getValue()).size();

        HistoryQueryCallable query = new HistoryQueryCallable(7);

        ResultCallback2 callback = new ResultCallback2(7, query, this.state);

        LambdaDispatcher toolDispatcher = new LambdaDispatcher(this.state, 19);

        LambdaDispatcher4 loadDispatcher = new LambdaDispatcher4(this.state, 5);

        PagingItemContent content = new PagingItemContent(
                this.state,
                this.spacing,
                this.verticalArrangement,
                this.itemFactory,
                this.placementFactory,
                this.headerFactory,
                this.itemScope,
                this.emptyContentFactory,
                this.keys,
                this.spanProvider
        );

        BackgroundContentProvider provider = new BackgroundContentProvider(945511426, true, content);

        // An empty ToolList gives a count of zero, so no items are registered.
        scope.items(loadedItemsSize, toolDispatcher, loadDispatcher, callback, provider);

        return Unit.INSTANCE;
    }
}
