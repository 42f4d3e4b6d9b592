/*
 * BaseFlowWrapper over a WorkQueue, also typed as WrappedFlow, adding no behaviour.
 */
package unnamed;

public final class FlowWrapper extends BaseFlowWrapper implements WrappedFlow {
    public FlowWrapper(WorkQueue queue) {
        super(queue);
    }
}
