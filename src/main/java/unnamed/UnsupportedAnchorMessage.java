/*
 * Builds an unsupported-anchor message only when get() is called, with the wording chosen by kind.
 */
package unnamed;

import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint.Anchor;

public final class UnsupportedAnchorMessage implements Provider2 {
    public final int kind;
    public final Anchor anchor;

    public UnsupportedAnchorMessage(Anchor anchor, int kind) {
        this.kind = kind;
        this.anchor = anchor;

    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return "Unsupported SourceAnchor - " + this.anchor;
            // Any kind other than 0 uses the anchor's name() instead of its string form.
            default:
                return "Unsupported Anchor for SideType - " + this.anchor.name();
        }
    }
}
