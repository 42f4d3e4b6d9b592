/*
 * Draws one of three clickable continue buttons through the Compose runtime; each constructor
 * fixes the variant: 0 for an image with a label, 1 for an image-only step button, 2 for a colored
 * bar with a Continue label. invoke takes a Provider, a Composer and an int of change flags, and
 * skips its whole group when the composer reports nothing to draw. Otherwise it builds a click
 * handler that is kept in the composer's remembered slot and reused until its inputs change.
 * Variants 0 and 2 start a layout node by hand, write its properties and emit their content inside
 * it before ending it.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContinueButtonComposable implements Function3 {
    public final Function0 action;
    public final boolean enabled;
    /**
     * Holds an SsType, a ButtonStep or a ContinueMode for variants 0, 1 and 2, and invoke casts it
     * back to the matching enum.
     */
    public final Enum type;
    /**
     * Holds the String trial argument for variant 0, a Function2 for variant 1 and a second
     * Function0 for variant 2.
     */
    public final Object extra;
    /**
     * Set only by the constructors, to 0, 1 or 2; invoke sends any value other than 0 and 1 to its
     * last branch.
     */
    public final int variant;

    /**
     * Fixes variant 0; extra is the String formatted into the trial label.
     */
    public ContinueButtonComposable(Function0 action, boolean enabled, SsType type, String extra) {
        this.variant = 0;
        this.action = action;
        this.enabled = enabled;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Default image for variant 1: ButtonStep ordinal 2 keeps it, while ordinals 0 and 1
        // replace it.
        int drawableId = com.telvivo.m2.R.drawable.ss_button_continue;
        switch (this.variant) {
            case 0:
                Provider provider = (Provider) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // getClass throws NullPointerException for a null provider before anything is
                // composed.
                provider.getClass();
                // The first argument is false only when bit 4 is set and bit 0 is clear. For
                // example, flags 16 give false and flags 17 give true. When the body is not run,
                // the group is skipped.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    Function0 onContinue = this.action;
                    boolean withTrial = this.enabled;
                    SsType ssType = (SsType) this.type;
                    String argument = (String) this.extra;
                    Modifier modifier = FaceMaskManagerFactory.withTag(LocalEditorPalette.INSTANCE, "continueButton");
                    // The click lambda is rebuilt only when onContinue differs from the last pass
                    // or nothing is stored yet; otherwise the stored object is reused, so
                    // clickable receives the same handler on every recomposition.
                    boolean changed = composer.changed(onContinue);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new ClickLambda(13, onContinue);
                        composer.updateRememberedValue(remembered);
                    }
                    Modifier clickableModifier = ComposableRenderer.clickable(modifier, (Function0) remembered, composer, 15);
                    TextStyle policy = TextStyleProvider.create(TextColors.TOP_START, false);
                    // Folds the long key into an int by XOR of its halves; for example,
                    // 0x100000002 gives 1 XOR 2 = 3.
                    int keyHash = Long.hashCode(composer.compoundKeyHash());
                    CompositionLocalMap locals = composer.currentLocals();
                    Modifier materialized = AnimationFactory.materialize(composer, clickableModifier);
                    LayoutNodeFactory.COMPANION.getClass();
                    ConfigDefaults constructor = TextProperty.CONSTRUCTOR;
                    // Without an applier this branch always ends in an exception, so no node is
                    // started.
                    if (composer.applier() == null) {
                        FaceMaskManagerFactory.failNoApplier();
                        throw null;
                    }
                    // The reusable node is started first; while inserting, a new node is built
                    // from constructor, otherwise the existing node is kept, and the setters below
                    // update it in both cases.
                    composer.startReusableNode();
                    if (composer.inserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // Policy, locals, key hash and modifier are written onto the node before its
                    // children, the image and then the label, are emitted, and endNode closes it.
                    BufferUtils2.setValue(composer, policy, TextProperty.SET_POLICY);
                    BufferUtils2.setValue(composer, locals, TextProperty.SET_LOCALS);
                    BufferUtils2.setValue(composer, keyHash, TextProperty.SET_HASH);
                    BufferUtils2.applyKey(composer, TextProperty.SET_KEY);
                    BufferUtils2.setValue(composer, materialized, TextProperty.SET_MODIFIER);
                    ImageResources.draw(PainterResources.load(com.telvivo.m2.R.drawable.ss_button_continue, composer), null, null, composer, 124);
                    String label;
                    // The trial text needs withTrial true and an ssType other than SS1, SS6 and
                    // SS8; for example, SS8 with withTrial true still shows the plain Continue
                    // string.
                    if (withTrial && ssType != SsType.SS1 && ssType != SsType.SS6 && ssType != SsType.SS8) {
                        // The two branches use different group keys, so the composer keeps their
                        // slots apart when the condition flips between passes.
                        composer.startGroup(-860091372);
                        label = FaceMaskManagerFactory.formattedStringResource(com.telvivo.m2.R.string.SS_V2_Continue_with_trial, new Object[]{argument}, composer);
                        composer.endGroup();
                    } else {
                        composer.startGroup(-859965419);
                        label = FaceMaskManagerFactory.stringResource(com.telvivo.m2.R.string.Continue, composer);
                        composer.endGroup();
                    }
                    long fontSize = Dimens.sp(16);
                    TextDecoration textDecorationBold = TextDecoration.BOLD;
                    long lineHeight = Dimens.sp(19);
                    long letterSpacing = Dimens.em(0.087d);
                    long textColor = ColorFactory.color(4294770431L);
                    Modifier textModifier = RoomCoroutineHelper.padding(AlignScope.INSTANCE.align(LocalEditorPalette.INSTANCE, TextColors.CENTER_HORIZONTALLY), 15.0f);
                    TextRenderer.render(label, textModifier, textColor, null, fontSize, textDecorationBold, FontFamilyRef.DEFAULT, letterSpacing, null, new TextStyleFeature(1), lineHeight, 0, false, 0, 0, null, null, composer, 102261120, 48, 258600);
                    composer.endNode();
                } else {
                    // Nothing needs drawing, so the output the group produced on the previous pass
                    // is kept as it is.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Provider provider2 = (Provider) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                provider2.getClass();
                // Uses the same skip test as variant 0.
                if (composer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    ButtonStep step = (ButtonStep) this.type;
                    int ordinal = step.ordinal();
                    // Ordinal 0 picks wt_button_1, ordinal 1 picks wt_button_2 and ordinal 2 keeps
                    // the default; any other ordinal is reported and invoke returns null instead
                    // of Unit.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Logger5.reportUnexpected();
                                return null;
                            }
                        } else {
                            drawableId = com.telvivo.m2.R.drawable.wt_button_2;
                        }
                    } else {
                        drawableId = com.telvivo.m2.R.drawable.wt_button_1;
                    }
                    PainterHandle painter = PainterResources.load(drawableId, composer2);
                    Function2 function2 = (Function2) this.extra;
                    boolean enabled2 = this.enabled;
                    Function0 action2 = this.action;
                    // Uses | rather than || so that every changed call runs on every pass; each
                    // call consumes its own remembered slot in order, so skipping one would shift
                    // the slots that the later calls read.
                    boolean changed2 = composer2.changedInt(step.ordinal()) | composer2.changed(function2) | composer2.changedBoolean(enabled2) | composer2.changed(action2);
                    Object remembered2 = composer2.rememberedValue();
                    if (changed2 || remembered2 == ComposerEmpty.EMPTY) {
                        // The stored action captures the step, the function, the enabled flag and
                        // the action, so a change to any of them produces a new handler.
                        remembered2 = new ButtonClickAction(step, function2, enabled2, action2);
                        composer2.updateRememberedValue(remembered2);
                    }
                    // Variant 1 draws only the image, made clickable with the remembered handler;
                    // unlike the other variants, it starts no node here.
                    ImageResources.draw(painter, null, ComposableRenderer.clickable(LocalEditorPalette.INSTANCE, (Function0) remembered2, composer2, 15), composer2, 120);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Provider provider3 = (Provider) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = (Integer) obj3;
                provider3.getClass();
                if (composer3.shouldExecute((intValue3 & 17) != 16, intValue3 & 1)) {
                    ContinueMode mode = (ContinueMode) this.type;
                    boolean enabled3 = this.enabled;
                    Function0 action3 = this.action;
                    Function0 extraAction3 = (Function0) this.extra;
                    // The bar's modifier starts from a background fill and is wrapped by two
                    // layout calls, with 1.0f and 64.0f, before click handling is added.
                    Modifier modifier3 = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.b.d(BackgroundModifiers.background(LocalEditorPalette.INSTANCE, ColorFactory.color(4280390131L), AnimationFactory.RECTANGLE_SHAPE), 1.0f), 64.0f);
                    // Follows the same remember rule as variant 1, keyed on the mode ordinal, the
                    // enabled flag and both functions.
                    boolean changed3 = composer3.changedInt(mode.ordinal()) | composer3.changedBoolean(enabled3) | composer3.changed(action3) | composer3.changed(extraAction3);
                    Object remembered3 = composer3.rememberedValue();
                    if (changed3 || remembered3 == ComposerEmpty.EMPTY) {
                        remembered3 = new ButtonClickAction(mode, enabled3, action3, extraAction3);
                        composer3.updateRememberedValue(remembered3);
                    }
                    Modifier clickableModifier3 = ComposableRenderer.clickable(modifier3, (Function0) remembered3, composer3, 15);
                    // From here the node setup matches variant 0, except that the text policy is
                    // TextColors.CENTER instead of TOP_START and the label is the only child.
                    TextStyle policy3 = TextStyleProvider.create(TextColors.CENTER, false);
                    int keyHash3 = Long.hashCode(composer3.compoundKeyHash());
                    CompositionLocalMap locals3 = composer3.currentLocals();
                    Modifier materialized3 = AnimationFactory.materialize(composer3, clickableModifier3);
                    LayoutNodeFactory.COMPANION.getClass();
                    ConfigDefaults constructor3 = TextProperty.CONSTRUCTOR;
                    if (composer3.applier() == null) {
                        FaceMaskManagerFactory.failNoApplier();
                        throw null;
                    }
                    composer3.startReusableNode();
                    if (composer3.inserting()) {
                        composer3.createNode(constructor3);
                    } else {
                        composer3.useNode();
                    }
                    BufferUtils2.setValue(composer3, policy3, TextProperty.SET_POLICY);
                    BufferUtils2.setValue(composer3, locals3, TextProperty.SET_LOCALS);
                    BufferUtils2.setValue(composer3, keyHash3, TextProperty.SET_HASH);
                    BufferUtils2.applyKey(composer3, TextProperty.SET_KEY);
                    BufferUtils2.setValue(composer3, materialized3, TextProperty.SET_MODIFIER);
                    // The label here is always the plain Continue string; this variant has no
                    // trial form.
                    TextRenderer.render(FaceMaskManagerFactory.stringResource(com.telvivo.m2.R.string.Continue, composer3), null, ColorFactory.color(4294770431L), null, Dimens.sp(16), TextDecoration.BOLD, FontFamilyRef.DEFAULT, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 1597824, 0, 261930);
                    composer3.endNode();
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant 1; type is a ButtonStep and extra is the Function2 handed to the click action.
     */
    public ContinueButtonComposable(ButtonStep type, Function2 extra, boolean enabled, Function0 action) {
        this.variant = 1;
        this.type = type;
        this.extra = extra;
        this.enabled = enabled;
        this.action = action;
    }

    /**
     * Fixes variant 2; extra is a second Function0 handed to the click action together with the
     * first.
     */
    public ContinueButtonComposable(ContinueMode type, boolean enabled, Function0 action, Function0 extra) {
        this.variant = 2;
        this.type = type;
        this.enabled = enabled;
        this.action = action;
        this.extra = extra;
    }
}
