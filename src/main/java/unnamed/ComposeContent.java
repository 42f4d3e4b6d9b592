/*
 * Compose content lambda that renders OverlayComposables.overlay with the captured container,
 * view, token, callbacks and theme. It receives the Composer and an Integer of change bits. With
 * kind 0 it draws only when composer.x allows it and passes fixed flags of 64. With kind 1 it
 * always draws, passing flags computed from 65, and ignores the Integer beyond a null check.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContent implements Function2 {
    public final int kind;
    public final ViewGroup container;
    public final ComposeView composeView;
    public final long token;
    public final Function1 onChange;
    public final Function0 onDismiss;
    public final ComposableLambda2 theme;

    /**
     * The trailing int is not stored; this constructor only selects kind 1.
     */
    public ComposeContent(ViewGroup viewGroup, ComposeView composeView, long j, Function1 function1, Function0 function0, ComposableLambda2 composableLambda2, int i) {
        this.kind = 1;
        this.container = viewGroup;
        this.composeView = composeView;
        this.token = j;
        this.onChange = function1;
        this.onDismiss = function0;
        this.theme = composableLambda2;
    }

    public ComposeContent(ViewGroup viewGroup, ComposeView composeView, long j, Function1 function1, Function0 function0, ComposableLambda2 composableLambda2) {
        this.kind = 0;
        this.container = viewGroup;
        this.composeView = composeView;
        this.token = j;
        this.onChange = function1;
        this.onDismiss = function0;
        this.theme = composableLambda2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Bit 0 and whether the low two bits differ from 2 go to composer.x; for a value
                // of 2 these are 0 and false. If x returns false, composer.k runs instead of the
                // overlay.
                if (composer.x(intValue & 1, (intValue & 3) != 2)) {
                    int i = ComposeView.m;
                    OverlayComposables.overlay(this.container, this.composeView, this.token, this.onChange, this.onDismiss, this.theme, composer, 64);
                } else {
                    composer.k();
                }
                return Unit.a;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Flags built by BindUtils.changedFlags from 65 replace the fixed 64 that kind 0
                // passes.
                int changedFlags = BindUtils.changedFlags(65);
                OverlayComposables.overlay(this.container, this.composeView, this.token, this.onChange, this.onDismiss, this.theme, composer2, changedFlags);
                return Unit.a;
        }
    }
}
