/*
 * Forwards each onAction request to the action callback, which must be set before the first call.
 */
package unnamed;

public final class InvokingListener extends ModifierNode implements ActionListener {
    public OwnerLayoutCallback action;

    @Override // unnamed.ActionListener
    public final void onAction(ToolRequest req) {
        action.invoke(req);
    }
}
