/*
 * Composes the editor panel. ShowPanel reads the current mode from its state holder, wraps two
 * RelightSectionLambda variants as remembered slots and passes them to ShowContent. ShowContent
 * installs a back handler that calls the given callback, then draws a Surface whose content is
 * built from the mode and both slots. Each function registers a restart block holding its own
 * arguments, so Compose can recompose it alone.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;

public abstract class EditorComposablesKt {
    public static final void ShowContent(final EnumMode enumMode, final Function0 function0, final ComposableLambda2 composableLambda2, final ComposableLambda2 composableLambda22, Composer composer, final int i) {
        // getClass() on a null argument throws NullPointerException, so null mode or callback is
        // rejected up front.
        enumMode.getClass();
        function0.getClass();
        UiComposerImpl composerImplStartRestartGroup = composer.startRestartGroup(-1596405392);
        // Builds change bits per parameter. The mode adds 4 when its ordinal changed and 2
        // otherwise, the callback adds 32 or 16, and both merge with the caller's flags in i.
        int i2 = (composerImplStartRestartGroup.changed(enumMode.ordinal()) ? 4 : 2) | i | (composerImplStartRestartGroup.changed(function0) ? 32 : 16);
        // The body runs when shouldExecute accepts the masked change bits. Otherwise
        // skipToGroupEnd keeps the previous output.
        if (composerImplStartRestartGroup.shouldExecute((i2 & 1171) != 1170, i2 & 1)) {
            // Back handling is enabled and routes presses to function0.
            ArrayUtils.HandleBack(true, function0, composerImplStartRestartGroup, (i2 & 112) | 6);
            PanelContainer.Surface(false, SharedUtils.rememberCachedState(-2135023700, new ComposeLambda(6, enumMode, composableLambda2, composableLambda22), composerImplStartRestartGroup), composerImplStartRestartGroup, 48);
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
        }
        RestartHandle scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The restart block calls ShowContent again with the same five arguments.
            scopeUpdateScopeEndRestartGroup.block = new ComposeInvoker(enumMode, function0, composableLambda2, composableLambda22, i);
        }
    }

    public static final void ShowPanel(final StateHolder7 stateHolder7, final Function0 function0, Composer composer, final int i) {
        stateHolder7.getClass();
        function0.getClass();
        UiComposerImpl composerImplStartRestartGroup = composer.startRestartGroup(1223696931);
        int i2 = (composerImplStartRestartGroup.changed(stateHolder7) ? 4 : 2) | i | (composerImplStartRestartGroup.changed(function0) ? 32 : 16);
        if (composerImplStartRestartGroup.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            // The mode is read on each execution. The caller's bits for function0 are combined
            // with constant flags for the remaining parameters.
            ShowContent((EnumMode) stateHolder7.mode.getValue(), function0, SharedUtils.rememberCachedState(-258281228, new RelightSectionLambda(stateHolder7, function0, 2), composerImplStartRestartGroup), SharedUtils.rememberCachedState(-223457291, new RelightSectionLambda(stateHolder7, function0, 3), composerImplStartRestartGroup), composerImplStartRestartGroup, (i2 & 112) | 3456);
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
        }
        RestartHandle scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Variant 4 of RelightSectionLambda, built with the same holder, callback and flags,
            // is registered as the restart block.
            scopeUpdateScopeEndRestartGroup.block = new RelightSectionLambda(stateHolder7, function0, i, 4);
        }
    }
}
