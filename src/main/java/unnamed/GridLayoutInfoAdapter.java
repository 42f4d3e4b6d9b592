/*
 * Adapts a grid session to the HttpResult interface: each getter reads the session's layout info
 * or span count, and getPayload starts a scroll on the session with default input blocking. The
 * reverseLayout flag only changes the order of the two numbers in the returned CellSpan.
 */
package unnamed;

import kotlin.Unit;

public final class GridLayoutInfoAdapter implements HttpResult {

    public final Session state;

    public final boolean reverseLayout;

    public GridLayoutInfoAdapter(Session session, boolean z) {
        this.state = session;
        this.reverseLayout = z;
    }

    @Override
    public int getCount() {
        
        Session session = this.state;
        
        int beforePadding = session.getLayoutInfo().getBeforeContentPadding();
        // Sum of both content paddings; for example, 16 before and 24 after give 40.
        return session.getLayoutInfo().getAfterContentPadding() + beforePadding;
    }

    @Override
    public float getScale() {
        
        return ArrayUtils.offsetFraction(this.state);
    }

    @Override
    public Object getPayload(int i, CoroutineTask coroutineTask) {
        
        Session session = this.state;
        
        session.getClass();
        
        InputBlockingMode default_InputBlockingMode = InputBlockingMode.Default;
        
        CoroutineTask coroutineTask2 = new CoroutineTask(session, i, null, 3);
        
        Object objA = session.scroll(default_InputBlockingMode, coroutineTask2, coroutineTask);
        
        Object obj = CoroutineState2.COROUTINE_SUSPENDED;
        Object obj2 = Unit.INSTANCE;
        // Any result other than the suspension marker is replaced by Unit, so callers see either
        // COROUTINE_SUSPENDED or Unit.
        if (objA != obj) {
            objA = obj2;
        }
        return objA == obj ? objA : obj2;
    }

    @Override
    public float getWeight() {
        
        Session session = this.state;
        
        return GridDefaults.itemOffset(session.getLayoutInfo(), session.getSpanCount());
    }

    @Override
    public CellSpan getSource() {
        if (!this.reverseLayout) {
            
            Session session = this.state;
            
            // Without reversal the span is (1, spanCount), with reversal (spanCount, 1); with 3
            // spans that is (1, 3) versus (3, 1).
            return new CellSpan(1, session.getSpanCount());
        }
        
        Session session2 = this.state;
        
        return new CellSpan(session2.getSpanCount(), 1);
    }

    @Override
    public int getStatus() {
        
        Session session = this.state;
        
        // The viewport size packs two ints into one long: the high 32 bits are used unless the
        // orientation is vertical, in which case the low 32 bits are used. For 0x0000043800000780
        // that gives 1080 versus 1920.
        if (session.getLayoutInfo().getOrientation() != Orientation2.Vertical) {
            
            Session session2 = this.state;
            
            return (int) (session2.getLayoutInfo().getViewportSize() >> 32);
        }
        
        Session session3 = this.state;
        
        return (int) (session3.getLayoutInfo().getViewportSize() & 4294967295L);
    }
}
