/*
 * ScreenContent draws either the discount badge for the SS screen or a column holding a row with a
 * card. OpenBrowserEffect remembers a coroutine scope, callbacks and screen state from a
 * WelcomeTourViewModel, and runs effects keyed on the launch state and the layout state. It also
 * picks a subscription item, requests a refresh when the consent data lacks items, and passes
 * everything to the screen content. Both functions compute changed flags, skip when nothing
 * changed, and register a block that re-invokes them with the same arguments.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvivo.m2.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public abstract class SheetScreens {

    /**
     * Evaluates to 162.
     */
    public static final float SHEET_WIDTH_DP = 64 + 74 + 24;

    public static final void ScreenContent(
            final Modifier modifier,
            final ScreenType screenType,
            final boolean z2,
            final SubscriptionItem subscriptionItem,
            final SsType ssType,
            final boolean z3,
            final Function0 function0,
            final Function0 function02,
            final Function0 function03,
            final Composer composer,
            int i2) {

        // Every exit path after this call must reach endRestartGroup, so that the group opened
        // here is closed.
        ComposerImpl composer__ = composer.startRestartGroup(1542886483);
        // Each parameter has a three-bit slot above bit 0. Its low bit (2, 16, 128, ...) means
        // unchanged and the next bit (4, 32, 256, ...) means changed. So modifier uses bits 1-3,
        // screenType bits 4-6 and function03 bits 25-27. Enums are compared by ordinal, objects by
        // instance.
        int i3 = i2 | (composer__.changed(modifier) ? 4 : 2) | (composer__.changed(screenType.ordinal()) ? 32 : 16) | (composer__.changed(z2) ? 256 : 128) | (composer__.changedInstance(subscriptionItem) ? 2048 : 1024) | (composer__.changed(ssType.ordinal()) ? 16384 : 8192) | (composer__.changed(z3) ? 131072 : 65536) | (composer__.changedInstance(function0) ? 1048576 : 524288) | (composer__.changedInstance(function02) ? 8388608 : 4194304) | (composer__.changedInstance(function03) ? 67108864 : 33554432);
        ScopeUpdateScope scopeUpdateScopeS;
        // The mask 38347923 keeps bit 0 and the unchanged bit of all nine slots. Equality with
        // 38347922 means every parameter reported unchanged and bit 0 is clear, and only then is
        // the first argument false.
        if (composer__.shouldExecute((i3 & 38347923) != 38347922, i3 & 1)) {
            // The SS screen returns early. It must therefore close its replace group and the
            // restart group itself, and register its own restart block, tagged 0 instead of 1.
            if (screenType == ScreenType.SS_SCREEN) {
                composer__.startReplaceGroup(-608398369);
                // The flags are moved into DiscountBadge's parameter order. subscriptionItem and
                // ssType shift right 9 into slots 0-1, function03 shifts right 18 into slot 2,
                // modifier shifts left 9 into slot 3, and z3 shifts right 3 into slot 4.
                SubscriptionScreens.DiscountBadge(subscriptionItem, ssType, function03, modifier, z3, composer__,
                        i3 >> 3 & 0xe000 | (i3 >> 9 & 0x7e | i3 >> 18 & 0x380 | i3 << 9 & 0x1c00));
                composer__.end(false);
                scopeUpdateScopeS = composer__.endRestartGroup();
                if (scopeUpdateScopeS != null) {
                    scopeUpdateScopeS.updateBlock = new ScreenContentUpdater(modifier, screenType, z2, subscriptionItem, ssType, z3, function0, function02, function03, i2, 0);
                }
                return;
            }
            // Any other screen type opens and at once closes an empty replace group before
            // building the layout.
            composer__.startReplaceGroup(-608136977);
            composer__.end(false);
            // The measure policy, composition locals, key hash and materialized modifier are
            // computed first. The node is then created when inserting, or reused otherwise, and
            // its properties are set in the order below.
            ColumnMeasurePolicy columnMeasurePolicyA = ComposeUtils.columnMeasurePolicy(Arrangement.vertical, Alignments.columnAlignment, composer__, 54);
            int iHashCode = Long.hashCode(composer__.compoundKeyHash);
            ComposeMeasurer compositionLocalMap = composer__.currentCompositionLocalMap();
            Modifier modifier2 = ModifierUtils.materialize(composer__, modifier);
            NodeFactory constructor = LayoutNodeSetters.constructor;
            composer__.startReusableNode();
            if (composer__.inserting) {
                composer__.createNode(constructor);
            } else {
                composer__.useNode();
            }
            BufferUtils2.set(composer__, columnMeasurePolicyA, LayoutNodeSetters.setMeasurePolicy);
            BufferUtils2.set(composer__, compositionLocalMap, LayoutNodeSetters.setLocals);
            BufferUtils2.set(composer__, Integer.valueOf(iHashCode), LayoutNodeSetters.setKeyHash);
            LambdaDispatcher5 skipToGroupEnd = LayoutNodeSetters.applyUpdate;
            BufferUtils2.apply(composer__, skipToGroupEnd);
            BufferUtils2.set(composer__, modifier2, LayoutNodeSetters.setModifier);
            Modifier modifierD = androidx.compose.foundation.layout.b.d(
                    androidx.compose.foundation.layout.b.m(ModifierCompanion.empty, 312.0F, 1), 1.0F);
            HorizontalAlignment horizontalAlignmentJ = Alignments.rowAlignment;
            RowMeasurePolicy rowMeasurePolicyA = BoxMeasure.rowMeasurePolicy(Arrangement.horizontal, horizontalAlignmentJ, composer__, 6);
            int iHashCode2 = Long.hashCode(composer__.compoundKeyHash);
            ComposeMeasurer compositionLocalMap2 = composer__.currentCompositionLocalMap();
            Modifier modifier22 = ModifierUtils.materialize(composer__, modifierD);
            composer__.startReusableNode();
            if (composer__.inserting) {
                composer__.createNode(constructor);
            } else {
                composer__.useNode();
            }
            BufferUtils2.set(composer__, rowMeasurePolicyA, LayoutNodeSetters.setMeasurePolicy);
            BufferUtils2.set(composer__, compositionLocalMap2, LayoutNodeSetters.setLocals);
            SharedHelpers.updateKeyHash(iHashCode2, composer__, LayoutNodeSetters.setKeyHash, composer__, skipToGroupEnd);
            BufferUtils2.set(composer__, modifier22, LayoutNodeSetters.setModifier);
            // The card's content is a composable lambda wrapping CardContent, which receives
            // screenType, z2, function02 and function0.
            BitmapUtils.card(null, DpValues.of(15.0F), null, null,
                    SharedUtils.composableLambda(1314109471, new CardContent(screenType, z2, function02, function0), composer__),
                    composer__, 196608);
            // These two calls close the row node and then the column node, matching the two
            // startReusableNode calls.
            composer__.end(true);
            composer__.end(true);
        } else {
            // Skipping keeps this group's previous output without rerunning its body.
            composer__.skipToGroupEnd();
        }
        scopeUpdateScopeS = composer__.endRestartGroup();
        if (scopeUpdateScopeS == null) {
            return;
        }
        // Registered on both the full path and the skipped path, tagged 1.
        scopeUpdateScopeS.updateBlock = new ScreenContentUpdater(modifier, screenType, z2, subscriptionItem, ssType, z3, function0, function02, function03, i2, 1);
    }

    public static final void OpenBrowserEffect(final Modifier modifier, final Intent intent, final WelcomeTourViewModel viewModel, final boolean z2, final boolean z3, Composer composer, int i2) {

        ComposerImpl composer__ = composer.startRestartGroup(-1239744782);
        // The modifier slot is forced to 6, which sets its unchanged bit, so the modifier never
        // prevents skipping. The other four parameters are compared by instance or value.
        int i4 = i2 | 6 | (composer__.changedInstance(intent) ? 32 : 16) | (composer__.changedInstance(viewModel) ? 256 : 128) | (composer__.changed(z2) ? 2048 : 1024) | (composer__.changed(z3) ? 16384 : 8192);
        Modifier modifier2;
        // 9363 keeps bit 0 and the unchanged bit of each of the five slots. 9362 means all five
        // are unchanged and bit 0 is clear.
        if (composer__.shouldExecute((i4 & 9363) != 9362, i4 & 1)) {
            // Created on the first composition, then reused on every recomposition.
            Object objC = composer__.rememberedValue();
            ViewInspector2 empty = ComposerEmpty.empty;
            if (objC == empty) {
                objC = RememberUtils.createScope(kotlin.coroutines.g.b, composer__);
                composer__.updateRememberedValue(objC);
            }
            final CoroutineScope coroutineScope = (CoroutineScope) objC;
            Context context = (Context) composer__.consume(LocalKeys.context);
            // Null when the context is not an Activity. The click callback receives it as is.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            Object objC2 = composer__.rememberedValue();
            if (objC2 == empty) {
                objC2 = androidx.compose.runtime.d.i(Boolean.FALSE);
                composer__.updateRememberedValue(objC2);
            }
            // Remembered once, starting from Boolean.FALSE, and shared with the click callback.
            Property2 shouldAutoOpen = (Property2) objC2;

            // Rebuilt only when the view model, activity, context or intent instance changes.
            // Otherwise the stored callback is reused, which keeps its identity stable for
            // ActionArgs below.
            boolean zD1 = composer__.changedInstance(viewModel) | composer__.changedInstance(activity) | composer__.changedInstance(context)
                    | composer__.changedInstance(intent);
            Object objC3 = composer__.rememberedValue();
            if (zD1 || objC3 == empty) {
                ClickLambda clickLambda = new ClickLambda(viewModel, activity, context, shouldAutoOpen, intent, 3);
                composer__.updateRememberedValue(clickLambda);
                objC3 = clickLambda;
            }
            Function0 function0 = (Function0) objC3;

            boolean zD2 = composer__.changedInstance(viewModel) | composer__.changed(function0);
            Object objC4 = composer__.rememberedValue();
            if (zD2 || objC4 == empty) {
                objC4 = new ActionArgs(27, viewModel, function0);
                composer__.updateRememberedValue(objC4);
            }
            Function1 function1 = (Function1) objC4;

            EnumEntryList entries = ScreenType.entries;
            // 4 when z3 is true, otherwise 0. It is passed as the first argument of
            // rememberLayoutState.
            int iEndToMarker = z3 ? 4 : 0;
            // Bits 10-12 are z2's slot, and 2048 is its changed bit. The ScrollLambda is therefore
            // rebuilt only when z2 changed or nothing is stored yet.
            int i5 = (i4 & 0x1c00) == 2048 ? 1 : 0;
            Object objC5 = composer__.rememberedValue();
            if (i5 != 0 || objC5 == empty) {
                objC5 = new ScrollLambda(z2, 1);
                composer__.updateRememberedValue(objC5);
            }
            Function0 dismissAnimation = (Function0) objC5;
            LayoutState scrollableLayoutController2 = GridDefaults.rememberLayoutState(iEndToMarker, dismissAnimation, composer__, 0, 2);
            Property2 autoOpenState2 = androidx.compose.runtime.d.a(viewModel.launchState, composer__);
            LaunchStateValue launchStateValue2 = (LaunchStateValue) autoOpenState2.getValue();

            // The current launch state value is the effect's key. Its lambda is rebuilt when the
            // state holder, function1 or context changes.
            boolean zD3 = composer__.changed(autoOpenState2) | composer__.changed(function1) | composer__.changedInstance(context);
            Object objC6 = composer__.rememberedValue();
            if (zD3 || objC6 == empty) {
                objC6 = new LaunchLambda(function1, context, autoOpenState2, null, 1);
                composer__.updateRememberedValue(objC6);
            }
            RememberUtils.launchedEffect(composer__, launchStateValue2, (Function2) objC6);

            Property2 a3 = androidx.compose.runtime.d.a(viewModel.settings, composer__);
            Property2 a4 = androidx.compose.runtime.d.a(viewModel.extras, composer__);

            Object objC7 = composer__.rememberedValue();
            if (objC7 == empty) {
                // Screen state starts at WT_SCREEN_1 and is remembered once. Both TaskContinuation
                // and the screen content receive it.
                objC7 = androidx.compose.runtime.d.i(ScreenType.WT_SCREEN_1);
                composer__.updateRememberedValue(objC7);
            }
            final Property2 screenState = (Property2) objC7;

            boolean zD4 = composer__.changed(scrollableLayoutController2) | composer__.changedInstance(viewModel);
            Object objC8 = composer__.rememberedValue();
            if (zD4 || objC8 == empty) {
                objC8 = new TaskContinuation(scrollableLayoutController2, viewModel, screenState, null, 20);
                composer__.updateRememberedValue(objC8);
            }
            RememberUtils.launchedEffect(composer__, scrollableLayoutController2, (Function2) objC8);

            // The back handler is enabled only while the current screen's step is 4. When
            // triggered, it calls ClickLambda2 over function1.
            boolean z4 = ((ScreenType) screenState.getValue()).step == 4;

            boolean zD = composer__.changed(function1);
            Object objC9 = composer__.rememberedValue();
            if (zD || objC9 == empty) {
                objC9 = new ClickLambda2(function1, 5);
                composer__.updateRememberedValue(objC9);
            }
            Function0 function0_2 = (Function0) objC9;
            ArrayUtils.backHandler(z4, function0_2, composer__, 0);

            // The no-browser message is resolved here and captured by both toast callbacks, which
            // differ only in their tag, 2 or 3.
            final String argsKey = FaceMaskManagerFactory.stringResource(R.string.no_browser_to_open, composer__);

            boolean zY = composer__.changedInstance(coroutineScope) | composer__.changedInstance(context) | composer__.changed(argsKey);
            Object objC10 = composer__.rememberedValue();
            if (zY || objC10 == empty) {
                objC10 = new ToastLambda(coroutineScope, context, argsKey, 2);
                composer__.updateRememberedValue(objC10);
            }
            Function1 function1_2 = (Function1) objC10;

            boolean zY2 = composer__.changedInstance(coroutineScope) | composer__.changedInstance(context) | composer__.changed(argsKey);
            Object objC11 = composer__.rememberedValue();
            if (zY2 || objC11 == empty) {
                objC11 = new ToastLambda(coroutineScope, context, argsKey, 3);
                composer__.updateRememberedValue(objC11);
            }
            final Function1 openCallback = (Function1) objC11;

            boolean hasTrialIntroPeriod2 = SsTypeChecks.hasTrialIntro(((ConsentSettings) a3.getValue()).ssType);
            // Takes the first non-null of primary, secondary, tertiary and fallback. It stays null
            // when all four are null.
            SubscriptionItem subscriptionItem = ((ConsentSettings) a3.getValue()).primary;

            if (subscriptionItem == null) {
                subscriptionItem = ((ConsentSettings) a3.getValue()).secondary;
                if (subscriptionItem == null) {
                    subscriptionItem = ((ConsentSettings) a3.getValue()).tertiary;

                    if (subscriptionItem == null) {
                        subscriptionItem = ((ConsentSettings) a3.getValue()).fallback;
                    }
                }
            }

            // Requires the current consent event to be ActivityType.instance. With a trial intro,
            // it fires when no item was found. For SS4, it fires when secondary and tertiary are
            // both null. Otherwise it fires when primary is null, or when secondary and tertiary
            // are both null. Because this runs during composition, it repeats on every
            // recomposition while the condition holds.
            if ((ConsentEvent) ConsentEvents.current(composer__).getValue() == ActivityType.instance
                    && (hasTrialIntroPeriod2 ? subscriptionItem == null
                    : ((ConsentSettings) a3.getValue()).ssType == SsType.SS4
                    ? ((ConsentSettings) a3.getValue()).secondary == null && ((ConsentSettings) a3.getValue()).tertiary == null
                    : ((ConsentSettings) a3.getValue()).primary == null
                    || ((ConsentSettings) a3.getValue()).secondary == null && ((ConsentSettings) a3.getValue()).tertiary == null)) {
                viewModel.refresher.refresh();
                CaptureState focusManager2 = viewModel.captureState;
                // Launched in the capture state's scope, not in the remembered coroutine scope.
                Coroutines.launch((CoroutineLauncher) focusManager2.scope, null, null, new MaskAnalyticsCoroutine(focusManager2, null, 26), 3);
            }

            boolean n = composer__.changedInstance(coroutineScope) | composer__.changed(scrollableLayoutController2);
            Object objC12 = composer__.rememberedValue();
            if (n || objC12 == empty) {
                objC12 = new ClickLambda3(coroutineScope, scrollableLayoutController2, 1);
                composer__.updateRememberedValue(objC12);
            }
            Function2 closeCallback = (Function2) objC12;

            ModifierCompanion companion = ModifierCompanion.empty;
            // The content lambda captures the screen state, settings, extras, layout state and
            // every callback built above.
            ApplicationUtils.screen(androidx.compose.foundation.layout.b.c, null, null, null, null, 0, 0L, 0L, null,
                    SharedUtils.composableLambda(90286851,
                            new EffectLambda(companion, scrollableLayoutController2, z2, closeCallback, function0, coroutineScope,
                                    activity, viewModel, function1, screenState, function1_2, openCallback, a3, a4, context),
                            composer__),
                    composer__, 805306368);
            // After a full run, the restart block receives ModifierCompanion.empty. After a skip,
            // it receives the caller's modifier.
            modifier2 = companion;
        } else {
            composer__.skipToGroupEnd();
            modifier2 = modifier;
        }

        ScopeUpdateScope composer3 = composer__.endRestartGroup();
        if (composer3 != null) {
            // Re-invokes OpenBrowserEffect with the recorded modifier and the other original
            // arguments, tagged 1.
            composer3.updateBlock = new EffectLambda2(modifier2, intent, viewModel, z2, z3, i2, 1);
        }
    }
}
