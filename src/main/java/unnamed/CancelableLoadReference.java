/*
 * A LoadReference whose cancel action is picked by kind: kind 0 calls a() on the
 * DivRequestExecutor stub class, and every other kind calls SvgDivImageLoader.c().
 */
package unnamed;

import com.yandex.div.core.DivRequestExecutor$Companion$STUB$1;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.svg.SvgDivImageLoader;

public final class CancelableLoadReference implements LoadReference {
    public final int kind;

    public CancelableLoadReference(int i) {
        this.kind = i;
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
                DivRequestExecutor$Companion$STUB$1.a();
                return;
            // Every kind other than 0, including negative values, takes this branch.
            default:
                SvgDivImageLoader.c();
                return;
        }
    }
}
