/*
 * Composable lambda taking four arguments that draws the relight image for a what's-new screen.
 * The boolean second argument picks the after drawable when true and the before drawable when
 * false, and the painter is drawn through a modifier built from paddingDp and a rounded clip.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

import com.telvivo.m2.R;

import kotlin.Unit;

public final class RelightImageContent implements Function4 {

    public RelightImageContent(float f) {
        this.paddingDp = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ContentScope contentScope = (ContentScope) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        ComposeContext composer = (ComposeContext) obj3;
        ((Integer) obj4).intValue();
        // The modifier chain starts from StringKeys.EMPTY, applies the layout helper with
        // paddingDp, then clips with DpValues.roundedCorner(12.0f); the two trailing ints are
        // passed through to drawImage.
        CloseUtils.drawImage(ImageResources.loadPainter(booleanValue ? R.drawable.img_whats_new_relight_after : R.drawable.img_whats_new_relight_before, 0, composer), null, PathRenderer.clip(androidx.compose.foundation.layout.b.j(StringKeys.EMPTY, this.paddingDp), DpValues.roundedCorner(12.0f)), null, null, 0.0f, null, composer, 56, 120);
        return Unit.INSTANCE;
    }

    /**
     * Fixed at construction and used on every invocation.
     */
    public final float paddingDp;
}
