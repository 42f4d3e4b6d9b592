/*
 * Function2 that draws SheetScreens.ScreenContent from the values captured at construction.
 * Compose calls invoke with a composer, which is cast to ComposeContext, and a changed value,
 * which must be an Integer or the cast throws. The changed value itself is not passed on.
 * ScreenContent receives, in fixed order, the modifier, the sheet state, the flags, scope, theme
 * and three callbacks, with the context last.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final SheetState stateHolder;
    public final boolean enabled;
    public final SubscriptionItem scope;
    public final SsType theme;
    public final boolean visible;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    public final Modifier config;
    public final int mode;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both mode values lead to the same ScreenContent call with the same arguments.
        switch (this.mode) {
            case 0:
                {
                    ComposeContext context = (ComposeContext) composer;
                    ((Integer) changed).getClass();
                    // The flag value handed to ScreenContent is always computed from the constant
                    // 1, whatever the caller passed as changed.
                    int flags = AsynchronousOnErrorToAsyncStubMethodHttp1.updateChangedFlags(1);
                    SheetScreens.ScreenContent(this.config, this.stateHolder, this.enabled, this.scope, this.theme, this.visible, this.onFirst, this.onSecond, this.onThird,
                            context, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposeContext context = (ComposeContext) composer;
                    ((Integer) changed).getClass();
                    int flags = AsynchronousOnErrorToAsyncStubMethodHttp1.updateChangedFlags(1);
                    SheetScreens.ScreenContent(this.config, this.stateHolder, this.enabled, this.scope, this.theme, this.visible, this.onFirst, this.onSecond, this.onThird,
                            context, flags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The flags argument is not stored, and mode is kept only to pick a branch in invoke.
     */
    public ContentLambda(Modifier config, SheetState stateHolder, boolean enabled, SubscriptionItem scope, SsType theme, boolean visible, Function0 onFirst, Function0 onSecond,
            Function0 onThird, int flags, int mode) {
        this.mode = mode;
        this.config = config;
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.scope = scope;
        this.theme = theme;
        this.visible = visible;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
    }
}
