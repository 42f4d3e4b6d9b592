/*
 * Compose UI for a horizontal premium banner: a padded full-width row holds a weighted text
 * column, a weighted call, and a rounded clickable image box with a centred unlock label over it.
 * The free-trial line appears only when showFreeTrial is true. A click on the image runs onClick
 * through a remembered callback. Change flags decide whether the body runs or is skipped, and the
 * restart scope keeps the arguments so the function can be invoked again.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

import com.telvivo.m2.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class PremiumBannerKt {
    /**
     * changed carries caller-known change bits per parameter in the fields masked by 6 (the
     * modifier slot), 48 (showFreeTrial) and 384 (onClick); a zero field means this call must
     * compare the value itself.
     */
    public static final void PremiumBanner(boolean showFreeTrial, Function0 onClick, Composer composer, int changed) {
        ComposerImpl composerImpl = composer.startRestartGroup(-1764144043);
        int dirty;
        if ((changed & 6) == 0) {
            // Each comparison sets the higher bit of its field when the value changed and the
            // lower bit when it did not, for example 4 versus 2 here.
            dirty = (composerImpl.changed(ModifierCompanion.INSTANCE) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(showFreeTrial) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 256 : 128;
        }
        // 146 is the all-unchanged pattern 2+16+128, and mask 147 also tests bit 0, so the body is
        // skipped only when no argument changed and bit 0 is clear; for example dirty 146 skips,
        // while 162 (showFreeTrial changed) gives 162 & 147 = 130 and runs.
        if (composerImpl.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            Modifier background = BackgroundModifiers.background(ModifierCompanion.INSTANCE, ImageResources.colorOf(4227726845L), AnimationFactory.defaultShape);
            FillElement fillElement = androidx.compose.foundation.layout.SizeKt.FillWholeMaxWidth;
            // The first padding value is 20 and the other three are 10. They are applied after the
            // background and the full-width fill, so the colour also covers the padded area.
            Modifier paddedModifier = RoomCoroutineHelper.padding(background.then(fillElement), 20.0f, 10.0f, 10.0f, 10.0f);
            RowMeasurePolicy rowMeasurePolicy = BoxMeasure.measurePolicy(Arrangement.start, TextColors.top, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            ComposeMeasurer currentCompositionLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = AnimationFactory.materialize(composerImpl, paddedModifier);
            ComposeTheme.Companion.getClass();
            ConfigDefaults constructor = TextLocalKeys.constructor;
            // Every layout node follows the same order: start the node, create it while inserting
            // or reuse it otherwise, then set the measure policy, the composition locals and the
            // key hash, initialise it, and finally set the materialised modifier.
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            BufferUtils2.set(composerImpl, rowMeasurePolicy, TextLocalKeys.setMeasurePolicy);
            BufferUtils2.set(composerImpl, currentCompositionLocalMap, TextLocalKeys.setLocalMap);
            BufferUtils2.set(composerImpl, hashCode, TextLocalKeys.setKeyHash);
            BufferUtils2.apply(composerImpl, TextLocalKeys.initNode);
            BufferUtils2.set(composerImpl, materialized, TextLocalKeys.setModifier);
            // The text column takes weight 1 of the row's width.
            Modifier weightedModifier = WeightModifiers.weight(fillElement, 1.0f);
            ColumnMeasurePolicy rememberPair = ComposeUtils.rememberPair(Arrangement.center, TextColors.start, composerImpl, 6);
            int hashCode2 = Long.hashCode(composerImpl.compositeKeyHash);
            ComposeMeasurer currentCompositionLocalMap2 = composerImpl.currentCompositionLocalMap();
            Modifier materialized2 = AnimationFactory.materialize(composerImpl, weightedModifier);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            BufferUtils2.set(composerImpl, rememberPair, TextLocalKeys.setMeasurePolicy);
            BufferUtils2.set(composerImpl, currentCompositionLocalMap2, TextLocalKeys.setLocalMap);
            StringBuilders.reconcile(hashCode2, composerImpl, TextLocalKeys.setKeyHash, composerImpl, TextLocalKeys.initNode);
            BufferUtils2.set(composerImpl, materialized2, TextLocalKeys.setModifier);
            String stringResource = FaceMaskManagerFactory.stringResource(R.string.PremiumTool, composerImpl);
            long sp12 = Dimens.sp(12);
            TextWeight fontWeight = TextWeight.normal;
            long sp20 = Dimens.sp(20);
            long em007 = Dimens.em(0.07d);
            long color1 = ImageResources.colorOf(4280823606L);
            TextStyleFeature textStyleFeature = new TextStyleFeature(1);
            FontFamilyRef defaultFontFamily = TypographyDefaults.defaultFamily;
            TextComposable.Text(stringResource, null, color1, sp12, fontWeight, defaultFontFamily, em007, textStyleFeature, sp20, 0, false, 0, 0, null, composerImpl, 12782976, 6, 129298);
            // The two branches use distinct group keys so their slots stay apart, and toggling
            // showFreeTrial replaces the subtitle group instead of reusing the other branch's
            // slots.
            if (showFreeTrial) {
                composerImpl.startReplaceableGroup(-1877934528);
                TextComposable.Text(FaceMaskManagerFactory.stringResource(R.string.UnlockItWithAFreeTrial, composerImpl), null, ImageResources.colorOf(2569547574L), Dimens.sp(11), fontWeight, defaultFontFamily, Dimens.em(0.05d), new TextStyleFeature(1), Dimens.sp(16), 0, false, 1, 0, null, composerImpl, 12782976, 3078, 121106);
                composerImpl.endReplaceableGroup(false);
            } else {
                composerImpl.startReplaceableGroup(-1877483385);
                composerImpl.endReplaceableGroup(false);
            }
            // Closes the text column node opened before the title.
            composerImpl.endReplaceableGroup(true);
            // Weights 1, 0.25 and 0.5 on the text column, this call and the image box split the
            // width the row gives to weighted children as 4/7, 1/7 and 2/7.
            FileErrors.divider(composerImpl, WeightModifiers.weight(ModifierCompanion.INSTANCE, 0.25f));
            // The image box fills the row's height, takes weight 0.5, is at least 100 by 40, and
            // is clipped to 10-dp rounded corners.
            Modifier clip = SizingModifier.clip(androidx.compose.foundation.layout.SizeKt.defaultMinSize(WeightModifiers.weight(androidx.compose.foundation.layout.SizeKt.fillMaxHeight(ModifierCompanion.INSTANCE, 1.0f), 0.5f), 100.0f, 40.0f), DpValues.dp(10.0f));
            BoxMeasurePolicy boxPolicy = TextStyleProvider.boxMeasure(TextColors.topStart, false);
            int hashCode3 = Long.hashCode(composerImpl.compositeKeyHash);
            ComposeMeasurer currentCompositionLocalMap3 = composerImpl.currentCompositionLocalMap();
            Modifier materialized3 = AnimationFactory.materialize(composerImpl, clip);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            BufferUtils2.set(composerImpl, boxPolicy, TextLocalKeys.setMeasurePolicy);
            BufferUtils2.set(composerImpl, currentCompositionLocalMap3, TextLocalKeys.setLocalMap);
            StringBuilders.reconcile(hashCode3, composerImpl, TextLocalKeys.setKeyHash, composerImpl, TextLocalKeys.initNode);
            BufferUtils2.set(composerImpl, materialized3, TextLocalKeys.setModifier);
            ImagePainter painter = ImageResources.painterResource(R.drawable.try_for_free_background, 0, composerImpl);
            // The remembered click callback is rebuilt only when onClick changed.
            boolean callbackChanged = (dirty & 896) == 256;
            Object rememberedValue = composerImpl.rememberedValue();
            if (callbackChanged || rememberedValue == ComposerSlots.EMPTY) {
                rememberedValue = (Function0) () -> {
                    onClick.invoke();
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // The image fills its box and runs the remembered callback when clicked.
            CloseUtils.Image(painter, null, SizingModifier.clip(androidx.compose.foundation.ClickableKt.clickable(fillElement, false, (Function0) rememberedValue, 15), DpValues.dp(10.0f)), null, ImageScaling.fill, 0.0f, null, composerImpl, 24632, 104);
            // A centred column composed after the image inside the same box, so the unlock label
            // is laid over the image.
            ColumnMeasurePolicy rememberPair2 = ComposeUtils.rememberPair(Arrangement.center, TextColors.centerHorizontally, composerImpl, 54);
            int hashCode4 = Long.hashCode(composerImpl.compositeKeyHash);
            ComposeMeasurer currentCompositionLocalMap4 = composerImpl.currentCompositionLocalMap();
            Modifier materialized4 = AnimationFactory.materialize(composerImpl, fillElement);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            BufferUtils2.set(composerImpl, rememberPair2, TextLocalKeys.setMeasurePolicy);
            BufferUtils2.set(composerImpl, currentCompositionLocalMap4, TextLocalKeys.setLocalMap);
            StringBuilders.reconcile(hashCode4, composerImpl, TextLocalKeys.setKeyHash, composerImpl, TextLocalKeys.initNode);
            BufferUtils2.set(composerImpl, materialized4, TextLocalKeys.setModifier);
            String stringResource2 = FaceMaskManagerFactory.stringResource(R.string.Unlock, composerImpl);
            Modifier fullWidth = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f);
            long sp14 = Dimens.sp(14);
            TextWeight fontWeight2 = TextWeight.bold;
            long sp16 = Dimens.sp(16);
            long em008 = Dimens.em(0.08d);
            long color2 = ImageResources.colorOf(4294770431L);
            TextStyle textStyle = new TextStyle(color2, sp14, fontWeight2, defaultFontFamily, em008, 3, sp16, null, 16613208);
            TextComposable.Text(stringResource2, fullWidth, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composerImpl, 0, 0, 65532);
            // These three ends close the label column, the image box and the outer row, in that
            // order.
            composerImpl.endReplaceableGroup(true);
            composerImpl.endReplaceableGroup(true);
            composerImpl.endReplaceableGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A null scope ends the call. Otherwise the block keeps the original arguments and changed
        // flags so this composable can be re-run.
        ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
        if (updateScope == null) {
            return;
        }
        updateScope.block = new PremiumBannerRestart(showFreeTrial, onClick, changed);
    }
}
