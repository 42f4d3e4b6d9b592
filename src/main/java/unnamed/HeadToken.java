/*
 * Compose modifier node tagged with an int kind. Kind 0 prints as "<Head>", and any other kind
 * uses the default string.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public final class HeadToken extends Modifier.Node {

    public final int kind;

    public HeadToken(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: return "<Head>";
            default: return super.toString();
        }
    }
}
