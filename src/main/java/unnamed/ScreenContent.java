/*
 * Supplies the bodies of up to ten three-argument callbacks, picked by the integer kind stored at
 * construction and dispatched in invoke. Kinds 0 and 1 are layout callbacks: they measure a child
 * against shifted constraints and report a size shrunk by twice a 10-unit pixel inset. Kinds 2 to
 * 8 emit Compose UI through the passed Composer, most of them by opening a layout node, filling it
 * and closing it. Kind 9 handles pointer changes, and any other kind forwards to a LevelPlay
 * mediation helper. The arguments are untyped, so each case casts them and the caller must pass
 * the types that case expects.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import com.unity3d.mediation.LevelPlay;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

public final class ScreenContent implements Function3 {
    /** Selects which body {@link #invoke} runs. */
    public final int kind;

    /**
     * Any int is accepted. Values 0 to 9 pick a named case in invoke, and every other value, such
     * as 10 or -1, falls to the default mediation branch.
     */
    public ScreenContent(int component) {
        this.kind = component;
    }

    /**
     * The argument is neither stored nor read, so this form always yields the pointer-handling
     * case 9.
     */
    public ScreenContent(MultiCaseFunction component) {
        this.kind = 9;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // The default label is written first, but Java matches by value, so it runs only when kind
        // is none of 0 to 9. Every case casts its arguments before doing anything else, so a wrong
        // argument type throws ClassCastException before any UI or layout work.
        switch (this.kind) {
            default: {
                LevelPlay.AdFormat adFormat = (LevelPlay.AdFormat) arg1;
                // Passes the format, the Integer and the String through unchanged and returns
                // whatever the helper returns, instead of Unit.
                return com.ironsource.mediationsdk.s.b(adFormat, (Integer) arg2, (String) arg3);
            }
            case 0: {
                SizedSurfaceFactory sizedSurfaceFactory = (SizedSurfaceFactory) arg1;
                MeasurableItem measurable = (MeasurableItem) arg2;
                ParamHolder constraints = (ParamHolder) arg3;
                // The 10-unit inset is converted to whole pixels once and reused for both the
                // constraint change and the reported size, which keeps the two consistent. If
                // roundToPx returns 25, the constraints are offset by 50 in the first slot.
                int conversionFactor = sizedSurfaceFactory.roundToPx(10.0F);
                long paramsHolder = constraints.value;
                ResultPair result = measurable.measure(ConstraintsFactory.offset(conversionFactor * 2, 0, paramsHolder));
                int paramsHolder1 = result.height;
                // Reports the measured width minus both insets and keeps the measured height. A
                // child measured at 300 by 80 with a 25 px inset yields a 250 by 80 layout. The
                // placement action receives the inset and the flag 1.
                return SizedSurfaceFactory.layout(sizedSurfaceFactory, result.width - conversionFactor * 2, paramsHolder1,
                        new PlaceableOffsetAction(conversionFactor, 1, result));
            }
            case 1: {
                SizedSurfaceFactory sizedSurfaceFactory = (SizedSurfaceFactory) arg1;
                MeasurableItem measurable = (MeasurableItem) arg2;
                ParamHolder constraints = (ParamHolder) arg3;
                int conversionFactor = sizedSurfaceFactory.roundToPx(10.0F);
                long paramsHolder = constraints.value;
                // Mirrors case 0 on the other axis: the doubled inset goes to the second offset
                // slot, and the placement action gets the flag 0.
                ResultPair result = measurable.measure(ConstraintsFactory.offset(0, conversionFactor * 2, paramsHolder));
                // With a 25 px inset and a child measured at 300 by 80, the reported size is 300
                // by 30.
                int paramsHolder1 = result.height - conversionFactor * 2;
                return SizedSurfaceFactory.layout(sizedSurfaceFactory, result.width, paramsHolder1,
                        new PlaceableOffsetAction(conversionFactor, 0, result));
            }
            case 2: {
                Receiver receiver = (Receiver) arg1;
                Composer composer = (Composer) arg2;
                ((Integer) arg3).intValue();
                // Together with the unboxing above, this makes a null receiver or a null third
                // argument fail with NullPointerException. The flags are never tested, so the
                // header is emitted on every call.
                receiver.getClass();
                PhotoPickerComponents.GetStartedHeader(0, composer);
                return Unit.INSTANCE;
            }
            case 3: {
                WeightModifiers weightModifiers = (WeightModifiers) arg1;
                Composer composer = (Composer) arg2;
                int intValue = (Integer) arg3;
                weightModifiers.getClass();
                // The body runs only when shouldExecute agrees. It gets whether bits 1 and 16
                // differ from exactly 16, and bit 1 of the flags. Otherwise the group is skipped,
                // keeping the previous output.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Renders the settings label at 16 sp in the default color, with the other
                    // styling arguments left null or zero.
                    String string = ActivityNamer.stringResource(com.telvivo.m2.R.string.GoToSettings, composer);
                    long paramsHolder = Dimens.sp(16);
                    TextLabel.render(string, null, ColorDefaults.defaultColor, null, paramsHolder, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24960,
                            0, 262122);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Builds a box with a colored background that holds one label. The whole box is
            // skipped when shouldExecute returns false.
            case 4: {
                WeightModifiers weightModifiers = (WeightModifiers) arg1;
                Composer composer = (Composer) arg2;
                int intValue = (Integer) arg3;
                weightModifiers.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    EmptyModifier modifier = EmptyModifier.instance;
                    // Four colors, in the order the background receives them.
                    List listOf = CollectionsKt.listOf(new ColorDefaults(ImageResources.color(4278295773L)), new ColorDefaults(ImageResources.color(4291500736L)), new ColorDefaults(ImageResources.color(4294647863L)), new ColorDefaults(ImageResources.color(4294941696L)));
                    // Packs two floats into one long, with the raw bits of the first in the high
                    // 32 bits and those of the second in the low 32 bits. The raw bits of 0.0F are
                    // 0, so origin is 0L.
                    long origin = (((long) Float.floatToRawIntBits(0.0F)) << 32) | (Float.floatToRawIntBits(0.0F) & 0xffffffffL);
                    // Puts the bits of positive infinity in the high half and leaves the low half
                    // zero. The next line ORs in the bits of 0.0F, which are zero, so the second
                    // point has an infinite first coordinate and a zero second coordinate.
                    long unboundedCanvasOrigin = ((long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY)) << 32;
                    // The background built from the colors and the two packed points is applied to
                    // an empty modifier and then chained with a library layout modifier. The
                    // result is what gets materialized for the node below.
                    Modifier modifier1 = ResourceSource.background(modifier, new PointParams(listOf, null, origin, unboundedCanvasOrigin | (Float.floatToRawIntBits(0.0F) & 0xffffffffL)), null, 6).then(androidx.compose.foundation.layout.b.c);
                    FontWeightValue measurePolicy = TextStyleProvider.boxPolicy(TextColors.center, false);
                    // The composite key hash is folded from long to int and later stored on the
                    // node, along with the current locals and the materialized modifier.
                    int collageConstants = Long.hashCode(composer.compositeKeyHash());
                    ComposeMeasurer applier = composer.currentLocals();
                    Modifier materialized = AnimationFactory.materialize(composer, modifier1);
                    ComposeTheme componentColors = ComposeTheme.companion;
                    componentColors.getClass();
                    ConfigDefaults block = TextLocalKeys.constructor;
                    // A missing applier cannot hold nodes, so the invalid-applier helper is
                    // called, and throw null stops the branch before node creation.
                    if (composer.applier() == null) {
                        ActivityNamer.invalidApplier();
                        throw null;
                    }
                    // Opens the node that endNode closes at the end of this branch. While the
                    // composer is inserting, a fresh node is built from the constructor; otherwise
                    // the existing node is reused. The updates below apply to whichever node is
                    // current.
                    composer.startReusableNode();
                    if (composer.inserting()) {
                        composer.createNode(block);
                    } else {
                        composer.useNode();
                    }
                    // The measure policy, locals and key hash are set before applyChange, and the
                    // modifier after it. Every node-building case in this file uses this same
                    // order.
                    NodeUpdater.update(composer, measurePolicy, TextLocalKeys.setMeasurePolicy);
                    NodeUpdater.update(composer, applier, TextLocalKeys.setLocals);
                    NodeUpdater.update(composer, collageConstants, TextLocalKeys.setKeyHash);
                    NodeUpdater.apply(composer, TextLocalKeys.applyChange);
                    NodeUpdater.update(composer, materialized, TextLocalKeys.setModifier);
                    String string = ActivityNamer.stringResource(com.telvivo.m2.R.string.UpgradeToMiletiaPlus, composer);
                    long paramsHolder = Dimens.sp(16);
                    TextDecoration preferredStartDate = TextDecoration.medium;
                    // The two fractional sp sizes, 19.2 and 0.087, a fixed text color and
                    // TextStyleFeature(3) go into the label together with medium weight and the
                    // default font family.
                    long bitmask = Dimens.spDecimal(19.2);
                    long bitmapSymbol = Dimens.spDecimal(0.087);
                    long textColor = ImageResources.color(4294639103L);
                    TextStyleFeature mapToSymbol = new TextStyleFeature(3);
                    TextLabel.render(string, null, textColor, null, paramsHolder, preferredStartDate,
                            FontFamilyRef.defaultFamily, bitmapSymbol, null, mapToSymbol, bitmask, 0,
                            false, 0, 0, null, null, composer, 102261120, 48, 258602);
                    // Closes the node opened by startReusableNode. The skip branch opens no node,
                    // so it needs no endNode.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Unlike cases 3, 4 and 8, this body has no shouldExecute check and rebuilds its box
            // on every call. Only the drawable differs between this case and cases 6 and 7.
            case 5: {
                Receiver receiver = (Receiver) arg1;
                Composer composer = (Composer) arg2;
                ((Integer) arg3).getClass();
                receiver.getClass();
                // The same library layout modifier with fraction 1.0 is applied both to the box
                // and to the image inside it.
                Modifier modifier1 = androidx.compose.foundation.layout.b.d(EmptyModifier.instance, 1.0F);
                FontWeightValue measurePolicy = TextStyleProvider.boxPolicy(TextColors.center, false);
                int collageConstants = Long.hashCode(composer.compositeKeyHash());
                ComposeMeasurer applier = composer.currentLocals();
                Modifier materialized = AnimationFactory.materialize(composer, modifier1);
                ComposeTheme componentColors = ComposeTheme.companion;
                componentColors.getClass();
                ConfigDefaults block = TextLocalKeys.constructor;
                if (composer.applier() == null) {
                    ActivityNamer.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.inserting()) {
                    composer.createNode(block);
                } else {
                    composer.useNode();
                }
                NodeUpdater.update(composer, measurePolicy, TextLocalKeys.setMeasurePolicy);
                NodeUpdater.update(composer, applier, TextLocalKeys.setLocals);
                NodeUpdater.update(composer, collageConstants, TextLocalKeys.setKeyHash);
                NodeUpdater.apply(composer, TextLocalKeys.applyChange);
                NodeUpdater.update(composer, materialized, TextLocalKeys.setModifier);
                // Loads the drawable as a painter and draws it inside the box, with the remaining
                // image arguments null or zero.
                BlurMask.image(ImageResources.painter(com.telvivo.m2.R.drawable.so5_45, 0, composer), null, androidx.compose.foundation.layout.b.d(EmptyModifier.instance, 1.0F), null, null, 0.0F, null, composer, 440, 120);
                composer.endNode();
                return Unit.INSTANCE;
            }
            case 6: {
                Receiver receiver = (Receiver) arg1;
                Composer composer = (Composer) arg2;
                ((Integer) arg3).getClass();
                receiver.getClass();
                Modifier modifier1 = androidx.compose.foundation.layout.b.d(EmptyModifier.instance, 1.0F);
                FontWeightValue measurePolicy = TextStyleProvider.boxPolicy(TextColors.center, false);
                int collageConstants = Long.hashCode(composer.compositeKeyHash());
                ComposeMeasurer applier = composer.currentLocals();
                Modifier materialized = AnimationFactory.materialize(composer, modifier1);
                ComposeTheme componentColors = ComposeTheme.companion;
                componentColors.getClass();
                ConfigDefaults block = TextLocalKeys.constructor;
                if (composer.applier() == null) {
                    ActivityNamer.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.inserting()) {
                    composer.createNode(block);
                } else {
                    composer.useNode();
                }
                NodeUpdater.update(composer, measurePolicy, TextLocalKeys.setMeasurePolicy);
                NodeUpdater.update(composer, applier, TextLocalKeys.setLocals);
                NodeUpdater.update(composer, collageConstants, TextLocalKeys.setKeyHash);
                NodeUpdater.apply(composer, TextLocalKeys.applyChange);
                NodeUpdater.update(composer, materialized, TextLocalKeys.setModifier);
                // Same box as case 5, showing the so5_off drawable.
                BlurMask.image(ImageResources.painter(com.telvivo.m2.R.drawable.so5_off, 0, composer), null, androidx.compose.foundation.layout.b.d(EmptyModifier.instance, 1.0F), null, null, 0.0F, null, composer, 440, 120);
                composer.endNode();
                return Unit.INSTANCE;
            }
            case 7: {
                Receiver receiver = (Receiver) arg1;
                Composer composer = (Composer) arg2;
                ((Integer) arg3).getClass();
                receiver.getClass();
                Modifier modifier1 = androidx.compose.foundation.layout.b.d(EmptyModifier.instance, 1.0F);
                FontWeightValue measurePolicy = TextStyleProvider.boxPolicy(TextColors.center, false);
                int collageConstants = Long.hashCode(composer.compositeKeyHash());
                ComposeMeasurer applier = composer.currentLocals();
                Modifier materialized = AnimationFactory.materialize(composer, modifier1);
                ComposeTheme componentColors = ComposeTheme.companion;
                componentColors.getClass();
                ConfigDefaults block = TextLocalKeys.constructor;
                if (composer.applier() == null) {
                    ActivityNamer.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.inserting()) {
                    composer.createNode(block);
                } else {
                    composer.useNode();
                }
                NodeUpdater.update(composer, measurePolicy, TextLocalKeys.setMeasurePolicy);
                NodeUpdater.update(composer, applier, TextLocalKeys.setLocals);
                NodeUpdater.update(composer, collageConstants, TextLocalKeys.setKeyHash);
                NodeUpdater.apply(composer, TextLocalKeys.applyChange);
                NodeUpdater.update(composer, materialized, TextLocalKeys.setModifier);
                // Same box as case 5, showing the so5_sale drawable.
                BlurMask.image(ImageResources.painter(com.telvivo.m2.R.drawable.so5_sale, 0, composer), null, androidx.compose.foundation.layout.b.d(EmptyModifier.instance, 1.0F), null, null, 0.0F, null, composer, 440, 120);
                composer.endNode();
                return Unit.INSTANCE;
            }
            case 8: {
                WelcomeStep welcomeStep = (WelcomeStep) arg1;
                Composer composer = (Composer) arg2;
                int intValue = (Integer) arg3;
                welcomeStep.getClass();
                // When the bit values 2 and 4 of the flags are both clear, the composer is asked
                // whether the step's ordinal changed, and 4 is ORed in if it did, 2 if not. With
                // flags 0 and an unchanged step, intValue becomes 2.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(welcomeStep.ordinal()) ? 4 : 2;
                }
                // Continuing that example, 2 & 19 is 2, which is not 18, so shouldExecute gets
                // true as its first argument. With flags 18 it gets false.
                if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
                    EmptyModifier modifier = EmptyModifier.instance;
                    // The column centers its children on both axes and holds the title, a spacer
                    // and the body.
                    ColumnMeasurePolicy measurePolicy = ColumnMeasure.columnPolicy(Arrangement.center, TextColors.centerHorizontally, composer, 48);
                    int collageConstants = Long.hashCode(composer.compositeKeyHash());
                    ComposeMeasurer applier = composer.currentLocals();
                    Modifier materialized = AnimationFactory.materialize(composer, modifier);
                    ComposeTheme componentColors = ComposeTheme.companion;
                    componentColors.getClass();
                    ConfigDefaults block = TextLocalKeys.constructor;
                    if (composer.applier() == null) {
                        ActivityNamer.invalidApplier();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.inserting()) {
                        composer.createNode(block);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.update(composer, measurePolicy, TextLocalKeys.setMeasurePolicy);
                    NodeUpdater.update(composer, applier, TextLocalKeys.setLocals);
                    NodeUpdater.update(composer, collageConstants, TextLocalKeys.setKeyHash);
                    NodeUpdater.apply(composer, TextLocalKeys.applyChange);
                    NodeUpdater.update(composer, materialized, TextLocalKeys.setModifier);
                    float topSpacing = WelcomeTermsComponents.topSpacing;
                    // The enum switch table turns the step's ordinal into a case number. Both
                    // switches below read the same table, so the title and the body always come
                    // from the same step.
                    int[] stepMapping = WelcomeStepMappings.$EnumSwitchMapping$0;
                    int titleRes = 0;
                    switch (stepMapping[welcomeStep.ordinal()]) {
                        case 1:
                            titleRes = com.telvivo.m2.R.string.WelcomeToMiletia;
                            break;
                        case 2:
                            titleRes = com.telvivo.m2.R.string.WTNew4Title2;
                            break;
                        case 3:
                            titleRes = com.telvivo.m2.R.string.WTNew4Title3;
                            break;
                        case 4:
                        case 5:
                            // Table values 4 and 5 share the fourth title, just as they share the
                            // fourth body below.
                            titleRes = com.telvivo.m2.R.string.WTNew4Title4;
                            break;
                        default:
                            // A table value outside 1 to 5 reports an unmatched branch and then
                            // returns null.
                            BranchErrors.noWhenBranchMatched();
                            return null;
                    }
                    String text = ActivityNamer.stringResource(titleRes, composer);
                    long paramsHolder = WelcomeTermsComponents.titleColor;
                    long titleFontSize = Dimens.sp(22);
                    long titleMinFontSize = Dimens.sp(15);
                    TextDecoration preferredStartDate = TextDecoration.semiBold;
                    long lineHeight = Dimens.sp(26);
                    // The title's language-dependent integer starts at 2 and becomes 1 only when
                    // the device's default language is de, nb, th, tr or vi.
                    String line = Locale.getDefault().getLanguage();
                    int orientationMode = 2;
                    if (line != null) {
                        int hashCode = line.hashCode();
                        // Each hash test narrows the language to one candidate code, and equals
                        // then confirms it, so another language with a matching hash still fails.
                        // A null language keeps 2.
                        if (hashCode != 3201) {
                            if (hashCode != 3508) {
                                if (hashCode != 3700) {
                                    if (hashCode != 3710) {
                                        if (hashCode == 3763 && line.equals("vi")) {
                                            orientationMode = 1;
                                        }
                                    } else if (line.equals("tr")) {
                                        orientationMode = 1;
                                    }
                                } else if (line.equals("th")) {
                                    orientationMode = 1;
                                }
                            } else if (line.equals("nb")) {
                                orientationMode = 1;
                            }
                        } else if (line.equals("de")) {
                            orientationMode = 1;
                        }
                    }
                    // The title uses the title color, sizes of 22 and 15 sp, semibold weight, a 26
                    // sp line height and the language-dependent value.
                    WelcomeTermsComponents.welcomeText(text, paramsHolder, titleFontSize, titleMinFontSize, preferredStartDate, lineHeight, orientationMode, composer, 224688);
                    // A spacer sized by titleGap separates the title from the body.
                    FileErrors.spacer(composer, androidx.compose.foundation.layout.b.f(EmptyModifier.instance, WelcomeTermsComponents.titleGap));
                    int bodyRes = 0;
                    switch (stepMapping[welcomeStep.ordinal()]) {
                        case 1:
                            bodyRes = com.telvivo.m2.R.string.WTNew4Body1;
                            break;
                        case 2:
                            bodyRes = com.telvivo.m2.R.string.WTNew4Body2;
                            break;
                        case 3:
                            bodyRes = com.telvivo.m2.R.string.WTNew4Body3;
                            break;
                        case 4:
                        case 5:
                            bodyRes = com.telvivo.m2.R.string.WTNew4Body4;
                            break;
                        default:
                            BranchErrors.noWhenBranchMatched();
                            return null;
                    }
                    // The body always passes 2 in the language-dependent slot, so only the title
                    // varies by locale. It uses sizes of 15 and 11 sp, regular weight and a 20 sp
                    // line height.
                    WelcomeTermsComponents.welcomeText(ActivityNamer.stringResource(bodyRes, composer), WelcomeTermsComponents.bodyColor, Dimens.sp(15), Dimens.sp(11), TextDecoration.regular, Dimens.sp(20), 2, composer, 224688);
                    // Closes the column after both texts have been emitted.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Casts all three arguments, so wrong types throw ClassCastException, then returns
            // Unit.INSTANCE.
            case 9: {
                PointerInputChange change1 = (PointerInputChange) arg1;
                PointerInputChange change2 = (PointerInputChange) arg2;
                OffsetFormat offsetFormat = (OffsetFormat) arg3;
                long bitmapSymbol = change2.position;
                return Unit.INSTANCE;
            }
        }
    }
}
