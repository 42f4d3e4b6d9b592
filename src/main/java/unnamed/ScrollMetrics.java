/*
 * Adapts a ListScrollState to ScrollbarAdapter, deriving item counts, scroll positions and
 * viewport size from the state's layout info and first visible item. Positions treat every item as
 * 500 units long, so the index and offset combine into one number. A derived extent state, created
 * once in the constructor, supplies the span that getSource returns.
 */
package unnamed;

import kotlin.Unit;

public final class ScrollMetrics implements ScrollbarAdapter {
    public final ListScrollState state;
    public final boolean vertical;
    public final ComputedState extentState;

    public ScrollMetrics(ListScrollState state, boolean vertical) {
        this.state = state;
        this.vertical = vertical;
        this.extentState = androidx.compose.runtime.d.d(new StateComputation(state, 1));
    }

    @Override
    public final int getCount() {
        ListScrollState state = this.state;
        int leading = state.getLayoutInfo().getLeadingCount();
        return state.getLayoutInfo().getTrailingCount() + leading;
    }

    @Override
    public final float getScale() {
        ListScrollState state = this.state;
        // Index 3 with offset 40 gives 3 * 500 + 40 = 1540.
        return state.getFirstVisibleIndex() * 500 + state.getFirstVisibleOffset();
    }

    @Override
    public final float getWeight() {
        ListScrollState state = this.state;
        float fraction = state.getFirstVisibleIndex() * 500 + state.getFirstVisibleOffset();
        if (state.canScrollForward()) {
            // The 100 is added only while forward scrolling is possible, so at the end this equals
            // getScale; from index 3 with offset 40 it gives 1640.
            fraction += 100.0f;
        }
        return fraction;
    }

    @Override
    public final Object getPayload(int index, SuspendContinuation continuation) {
        StateSaver saver = ListScrollState.SAVER;
        ListScrollState state = this.state;
        ScrollAction action = new ScrollAction(state, index, null, 22);
        // scroll may suspend. Its suspended marker is returned unchanged so the coroutine can
        // resume later; any other result is replaced by Unit.
        Object result = state.scroll(InputBlockingMode.Default, action, continuation);
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = Unit.INSTANCE;
        }
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final SpanSize getSource() {
        if (this.vertical) {
            // The extent goes in the first dimension when vertical and in the second otherwise,
            // and the other dimension is fixed at 1.
            return new SpanSize(((Number) this.extentState.getValue()).intValue(), 1);
        }
        return new SpanSize(1, ((Number) this.extentState.getValue()).intValue());
    }

    @Override
    public final int getStatus() {
        ListScrollState state = this.state;
        // The viewport size is packed into a long: vertical lists take the low 32 bits and others
        // the high 32. For 0x00000438_00000960, vertical gives 2400 and horizontal gives 1080.
        return (int) (state.getLayoutInfo().getOrientation() == ScrollOrientation.Vertical ? state.getLayoutInfo().getViewportSize() & 0xffffffffL : state.getLayoutInfo().getViewportSize() >> 32);
    }
}
