/*
 * Builds composable UI for two preview screens on a Compose-style runtime that tracks argument
 * changes in bitmask words. Each function opens a restart group and fills a dirty word in which
 * every parameter owns three bits (2 unchanged, 4 changed, 6 when defaulted or flagged by the
 * caller). It then either emits content or skips to the group end. The two screen functions emit
 * nested layout nodes, each opened with startNode and closed later by end(true). They pass shifted
 * slices of their dirty word to ComparisonSlider, LinkText and BodyText, and every function
 * finishes by storing a block built from its arguments in the restart handle when one comes back.
 */
package unnamed;

import android.graphics.Bitmap;

import com.telvivo.m2.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public abstract class TextBlock {
    /**
     * Crossfades on visible between content states over a 1000 tween. The modifier is optional
     * through bit 0 of defaults. The caller's flags use 3-bit slots: modifier in bits 1-3, visible
     * 4-6, facePreview 7-9, beforePreview 10-12.
     */
    public static final void ComparisonSlider(Modifier2 modifier, boolean visible, Bitmap facePreview, Bitmap beforePreview, UiComposer composer, int changed, int defaults) {
        // getClass() on a null reference throws NullPointerException, so both bitmaps are required
        // and a null one fails before the restart group opens.
        facePreview.getClass();
        beforePreview.getClass();
        UiComposerImpl impl = composer.startRestartGroup(-1347189107);
        int defaultModifier = defaults & 1;
        int dirty;
        // A defaulted modifier is marked 6 so it is never compared; otherwise it is compared only
        // when the caller sent no bits for its slot.
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (impl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Each remaining slot is compared only if the caller left it empty; for example, an
        // unchanged visible adds 16 and a changed one adds 32.
        if ((changed & 48) == 0) {
            dirty |= impl.changedBoolean(visible) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= impl.changedInstance(facePreview) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= impl.changedInstance(beforePreview) ? 2048 : 1024;
        }
        // Mask 1171 is bit 0 plus the low bit (2, 16, 128, 1024) of each slot, and work is skipped
        // only when all four are set and bit 0 is clear. For example, dirty 1170 skips, while a
        // changed visible, giving 32 instead of 16, runs.
        if (impl.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            if (defaultModifier != 0) {
                // The substituted empty modifier is also what the restart block receives, while
                // defaults still carries bit 0.
                modifier = StringKeys.INSTANCE;
            }
            // The composable lambda holds both bitmaps and the resolved modifier. ((dirty >> 3) &
            // 14) moves visible's slot into the crossfade's first slot, so a changed 32 becomes 4.
            ResultFlowSupport.crossfade(visible, null, BitmapFactoryWrapper.tween(1000, 0, null, 6), "", SharedUtils.composableLambda(1180371020, new BitmapCompareLambda(beforePreview, facePreview, modifier, 1), impl), impl, ((dirty >> 3) & 14) | 28032);
        } else {
            impl.skipToGroupEnd();
        }
        // The block is set only when endRestartGroup hands back a handle, and it keeps the
        // original changed and defaults words, not the computed dirty word.
        RestartHandle restartHandle = impl.endRestartGroup();
        if (restartHandle != null) {
            restartHandle.block = new ComparisonSliderRestart(modifier, visible, facePreview, beforePreview, changed, defaults);
        }
    }

    /**
     * Shows an AnnotatedText in a box whose content lambda gets the text, the styling, a
     * remembered font-size holder, minFontSize and onClick. Only text and onClick are compared. On
     * a first or invalidated composition, fixed values replace the color, weight, family, line
     * height, spacing, alignment, modifier and overflow that callers pass.
     */
    public static final void LinkText(AnnotatedText text, Modifier2 modifier, long fontSize, long minFontSize, long color, int maxLines, FontFamilyRef fontFamily, TextWeight fontWeight, long lineHeight, long letterSpacing, int textAlign, int overflow, Function1 onClick, UiComposer composer, int changed, int changed1) {
        // A null onClick throws NullPointerException before any group opens.
        onClick.getClass();
        UiComposerImpl impl = composer.startRestartGroup(984167194);
        boolean textChanged = impl.changed(text);
        int resolvedOverflow = 2;
        // Text lands in bits 1-3 as 4 or 2 without checking the caller's bits for that slot. The
        // constant ORs fixed bits into several other slots, so those parameters are never
        // compared.
        int dirty = changed | (textChanged ? 4 : 2) | 0x36c86030;
        // In the second word, the textAlign slot gets 2 when the caller left it empty, the
        // overflow slot is forced to 48, and onClick (bits 7-9) is the only value compared.
        int dirty1 = ((changed1 & 6) == 0 ? changed1 | 2 : changed1) | 48;
        if ((changed1 & 384) == 0) {
            dirty1 |= impl.changedInstance(onClick) ? 256 : 128;
        }
        Modifier2 modifier1;
        TextWeight fontWeight1;
        FontFamilyRef fontFamily1;
        // Skipping needs bit 0 clear, the low bit of all ten first-word slots set, and bits 2, 16
        // and 128 set in the second word. With WelcomeContent's flags 200064, the fontSize,
        // minFontSize and maxLines slots arrive set. That leaves text and onClick deciding: a
        // changed onClick, passed as 256, leaves bit 128 clear and forces a run.
        if (impl.shouldExecute((dirty & 306783379) != 306783378 || (dirty1 & 147) != 146, dirty & 1)) {
            impl.startDefaults();
            int dirtyDefaults;
            // When bit 0 of changed is set and the runtime reports defaults still valid, the
            // defaults block is skipped and every argument, overflow included, is used as passed.
            if ((changed & 1) != 0 && !impl.isDefaultsInvalid()) {
                impl.skipToGroupEnd();
                // Clearing bits 19-21 drops the fontFamily slot's flags in both branches.
                dirtyDefaults = dirty & ~0x380000;
                modifier1 = modifier;
                fontFamily1 = fontFamily;
                fontWeight1 = fontWeight;
                resolvedOverflow = overflow;
            } else {
                // The fixed values are this color, body weight, 24 sp line height, 0.09 em
                // spacing, the empty modifier, the default family and alignment 3; overflow keeps
                // its initial 2.
                color = ImageResources.color(2570336832L);
                dirtyDefaults = dirty & ~0x380000;
                fontWeight1 = TextWeight.BODY;
                lineHeight = Dimens.sp(24);
                letterSpacing = Dimens.em(0.09);
                modifier1 = StringKeys.INSTANCE;
                fontFamily1 = FontFamilyRef.DEFAULT;
                textAlign = 3;
            }
            impl.endDefaults();
            // Holds when the comparison added 4 and the caller set no other bit of that slot; for
            // example, caller flags 2 plus a change give 6, which does not reset the holder.
            boolean textKeyChanged = (dirtyDefaults & 14) == 4;
            Object remembered = impl.rememberedValue();
            // A fresh holder wrapping fontSize is made on first use or when text changes, then
            // remembered. A new fontSize alone keeps the old holder, since only text keys it.
            if (textKeyChanged || remembered == ComposerEmpty.EMPTY) {
                remembered = androidx.compose.runtime.d.i(new ToolDefaults(fontSize));
                impl.updateRememberedValue(remembered);
            }
            Property2 fontSizeState = (Property2) remembered;
            AnimationFactory.box(modifier1, null, SharedUtils.composableLambda(1895313028, new LinkTextContent(text, color, fontWeight1, fontFamily1, letterSpacing, textAlign, lineHeight, resolvedOverflow, maxLines, fontSizeState, minFontSize, onClick), impl), impl, 3078, 6);
        } else {
            // Skipped calls keep the passed arguments, and the restart block then records those.
            impl.skipToGroupEnd();
            modifier1 = modifier;
            fontFamily1 = fontFamily;
            fontWeight1 = fontWeight;
            resolvedOverflow = overflow;
        }
        RestartHandle restartHandle = impl.endRestartGroup();
        if (restartHandle != null) {
            // The restart block receives the values as resolved in this call, defaults included,
            // plus the original changed and changed1 words.
            restartHandle.block = new FrameDispatcher(text, modifier1, fontSize, minFontSize, color, maxLines, fontFamily1, fontWeight1, lineHeight, letterSpacing, textAlign, resolvedOverflow, onClick, changed, changed1);
        }
    }

    /**
     * Has the same box-and-holder structure as LinkText, but for a plain String. Every argument is
     * compared unless the caller flagged its slot. Defaults replace only the modifier (defaults
     * value 2) and overflow (value 2048, becoming 2); the other styling values are used as passed.
     */
    public static final void BodyText(String text, Modifier2 modifier, long fontSize, long minFontSize, long color, int maxLines, FontFamilyRef fontFamily, TextWeight fontWeight, long lineHeight, long letterSpacing, int textAlign, int overflow, UiComposer composer, int changed, int changed1, int defaults) {
        text.getClass();
        UiComposerImpl impl = composer.startRestartGroup(1378985195);
        int dirty;
        // First-word slots are text 1-3, modifier 4-6, fontSize 7-9, minFontSize 10-12, color
        // 13-15, maxLines 16-18, fontFamily 19-21, fontWeight 22-24, lineHeight 25-27 and
        // letterSpacing 28-30. Each slot gets the low value when unchanged and the high one when
        // changed.
        if ((changed & 6) == 0) {
            dirty = (impl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int defaultModifier = defaults & 2;
        if (defaultModifier != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= impl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= impl.changedLong(fontSize) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= impl.changedLong(minFontSize) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= impl.changedLong(color) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= impl.changedInt(maxLines) ? 131072 : 65536;
        }
        if ((changed & 1572864) == 0) {
            dirty |= impl.changed(fontFamily) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= impl.changed(fontWeight) ? 8388608 : 4194304;
        }
        if ((changed & 100663296) == 0) {
            dirty |= impl.changedLong(lineHeight) ? 67108864 : 33554432;
        }
        if ((changed & 805306368) == 0) {
            dirty |= impl.changedLong(letterSpacing) ? 536870912 : 268435456;
        }
        // textAlign is compared even when the caller flagged its slot, and the result is ORed onto
        // those flags.
        int dirty1 = changed1 | (impl.changedInt(textAlign) ? 4 : 2);
        int defaultOverflow = defaults & 2048;
        if (defaultOverflow != 0) {
            dirty1 |= 48;
        } else if ((changed1 & 48) == 0) {
            dirty1 |= impl.changedInt(overflow) ? 32 : 16;
        }
        // Mask 306783379 is bit 0 plus the low bit of all ten first-word slots; 19 covers bit 0,
        // textAlign and overflow in the second word. A run is skipped only when all those low bits
        // are set, by an unchanged comparison or by the caller, and bit 0 is clear.
        if (impl.shouldExecute((dirty & 306783379) != 306783378 || (dirty1 & 19) != 18, dirty & 1)) {
            impl.startDefaults();
            // With bit 0 of changed set and defaults still valid, the modifier and overflow stay
            // as passed even if their defaults bits are set.
            if ((changed & 1) != 0 && !impl.isDefaultsInvalid()) {
                impl.skipToGroupEnd();
            } else {
                if (defaultModifier != 0) {
                    modifier = StringKeys.INSTANCE;
                }
                if (defaultOverflow != 0) {
                    overflow = 2;
                }
            }
            impl.endDefaults();
            // Here the text slot is compared only when the caller left it empty, so 4 means either
            // a fresh comparison found a change or the caller passed 4 itself.
            boolean textKeyChanged = (dirty & 14) == 4;
            Object remembered = impl.rememberedValue();
            if (textKeyChanged || remembered == ComposerEmpty.EMPTY) {
                remembered = androidx.compose.runtime.d.i(new ToolDefaults(fontSize));
                impl.updateRememberedValue(remembered);
            }
            Property2 fontSizeState = (Property2) remembered;
            // (dirty >> 3) & 14 moves the modifier's slot from bits 4-6 down to the box's first
            // slot, so a defaulted modifier (48) becomes 6.
            AnimationFactory.box(modifier, null, SharedUtils.composableLambda(1107624789, new ContentLambda4(color, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, text, overflow, maxLines, fontSizeState, minFontSize), impl), impl, ((dirty >> 3) & 14) | 3072, 6);
        } else {
            impl.skipToGroupEnd();
        }
        // The block keeps the resolved modifier and overflow and the original three flag words, so
        // a rerun with the same defaults bits resolves them the same way.
        RestartHandle restartHandle = impl.endRestartGroup();
        if (restartHandle != null) {
            restartHandle.block = new BodyTextRestart(text, modifier, fontSize, minFontSize, color, maxLines, fontFamily, fontWeight, lineHeight, letterSpacing, textAlign, overflow, changed, changed1, defaults);
        }
    }

    /**
     * Lays out a full column holding the comparison slider, a centered title and subtitle column,
     * and a bottom column. The bottom column contains a spacer, an acceptance caption and a row
     * with the terms and privacy links. All five arguments are compared regardless of the caller's
     * flags, and each link's click flag reaches LinkText shifted into its onClick slot.
     */
    public static final void WelcomeContent(Modifier2 modifier, boolean visible, PreviewImages content, Function1 onTermsClick, Function1 onPrivacyClick, UiComposer composer, int changed) {
        // A null content or click handler throws NullPointerException before the restart group
        // opens.
        content.getClass();
        onTermsClick.getClass();
        onPrivacyClick.getClass();
        UiComposerImpl impl = composer.startRestartGroup(-1233165637);
        // Slots are modifier 1-3, visible 4-6, content 7-9, onTermsClick 10-12 and onPrivacyClick
        // 13-15. A change ORs in 4, 32, 256, 2048 or 16384; no change ORs in half that.
        int dirty = changed | (impl.changed(modifier) ? 4 : 2) | (impl.changedBoolean(visible) ? 32 : 16) | (impl.changedInstance(content) ? 256 : 128)
                | (impl.changedInstance(onTermsClick) ? 2048 : 1024) | (impl.changedInstance(onPrivacyClick) ? 16384 : 8192);
        // 9363 is bit 0 plus each slot's unchanged bit; for example, dirty 9362 skips, while a
        // changed content (256 instead of 128) runs.
        if (impl.shouldExecute((dirty & 9363) != 9362, dirty & 1)) {
            // The outer column uses the caller's modifier, extended and padded, with the
            // SPACE_BETWEEN arrangement and CENTER_HORIZONTALLY alignment.
            Modifier2 columnModifier = RoomCoroutineHelper.padding(modifier.then(androidx.compose.foundation.layout.b.c), 0.0f, 24.0f, 0.0f, 0.0f, 13);
            DrmSessionManager2 spaceBetween = ArrangementSet.SPACE_BETWEEN;
            HorizontalAlignmentKey centerHorizontally = TextColors.CENTER_HORIZONTALLY;
            ColumnMeasurePolicy columnPolicy = ComposeUtils.rememberPair(spaceBetween, centerHorizontally, impl, 54);
            int columnKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer columnLocalMap = impl.currentLocalMap();
            Modifier2 columnMaterialized = BitmapFactoryWrapper.materialize(impl, columnModifier);
            ComposeTheme.COMPANION.getClass();
            LayoutNodeFactory nodeFactory = TextLocalKeys.CONSTRUCTOR;
            // Every node here follows one order: start it, then create it when inserting or reuse
            // the existing one otherwise. Next come the measure policy, local map, key hash with
            // its check, and the materialized modifier. The matching end(true) comes after the
            // node's children.
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            SetterKey setMeasurePolicy = TextLocalKeys.SET_MEASURE_POLICY;
            BufferUtils2.set(impl, columnPolicy, setMeasurePolicy);
            SetterKey setLocalMap = TextLocalKeys.SET_LOCAL_MAP;
            BufferUtils2.set(impl, columnLocalMap, setLocalMap);
            Integer columnKeyHashValue = columnKeyHash;
            SetterKey setKeyHash = TextLocalKeys.SET_KEY_HASH;
            BufferUtils2.set(impl, columnKeyHashValue, setKeyHash);
            NodeAction keyHashCheck = TextLocalKeys.KEY_HASH_CHECK;
            BufferUtils2.apply(impl, keyHashCheck);
            SetterKey setModifier = TextLocalKeys.SET_MODIFIER;
            BufferUtils2.set(impl, columnMaterialized, setModifier);
            // dirty & 126 keeps bits 1-6, the modifier and visible slots, which sit at the same
            // positions in ComparisonSlider; defaults 0 means the modifier is used as passed.
            ComparisonSlider(modifier, visible, content.facePreview, content.beforePreview, impl, dirty & 126, 0);
            // The second node is the top-arranged, centered column holding the title and subtitle,
            // closed by the end(true) after the subtitle.
            Modifier2 textModifier = androidx.compose.foundation.layout.b.l(androidx.compose.foundation.layout.b.d(modifier, 1.0f), 328.0f);
            SpacedArrangement top = ArrangementSet.TOP;
            ColumnMeasurePolicy textPolicy = ComposeUtils.rememberPair(top, centerHorizontally, impl, 48);
            int textKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer textLocalMap = impl.currentLocalMap();
            Modifier2 textMaterialized = BitmapFactoryWrapper.materialize(impl, textModifier);
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            BufferUtils2.set(impl, textPolicy, setMeasurePolicy);
            BufferUtils2.set(impl, textLocalMap, setLocalMap);
            NodeKeyHelper.setKeyHash(textKeyHash, impl, setKeyHash, impl, keyHashCheck);
            BufferUtils2.set(impl, textMaterialized, setModifier);
            // The title and subtitle share the default family and alignment feature 3 but differ
            // in size, weight, line height, spacing and color; the trailing flag words are fixed
            // for these calls.
            String title = FaceMaskManagerFactory.stringResource(R.string.WelcomeToMiletia, impl);
            long titleSize = Dimens.sp(24);
            TextWeight titleWeight = TextWeight.TITLE;
            long titleLineHeight = Dimens.sp(28);
            long titleSpacing = Dimens.em(0.13);
            long titleColor = ImageResources.color(4280823606L);
            TextStyleFeature titleAlign = new TextStyleFeature(3);
            FontFace defaultFont = FontFamilyRef.DEFAULT;
            TextLabel.label(title, null, titleColor, null, titleSize, titleWeight, defaultFont, titleSpacing, null, titleAlign, titleLineHeight, 0, false, 0, 0, null, null, impl, 102261120, 48, 258602);
            String subtitle = FaceMaskManagerFactory.stringResource(R.string.YourBestFaceMakeoverExpert, impl);
            long subtitleSize = Dimens.sp(16);
            TextWeight bodyWeight = TextWeight.BODY;
            long subtitleLineHeight = Dimens.sp(24);
            long subtitleSpacing = Dimens.em(0.09);
            TextLabel.label(subtitle, null, ImageResources.color(2570336832L), null, subtitleSize, bodyWeight, defaultFont, subtitleSpacing, null, new TextStyleFeature(3), subtitleLineHeight, 0, false, 0, 0, null, null, impl, 102261120, 48, 258602);
            // Closes the title column; the outer column stays open until the final end calls.
            impl.end(true);
            // The bottom column is bottom-arranged and start-aligned on an insets-padded copy of
            // the modifier, and holds an 84 spacer and the legal column.
            Modifier2 bottomModifier = RoomCoroutineHelper.padding(CoroutineLauncher.insetsPadding(androidx.compose.foundation.layout.b.d(modifier, 1.0f)), 0.0f, 0.0f, 0.0f, 8.0f, 7);
            HorizontalAlignmentKey start = TextColors.START;
            ColumnMeasurePolicy bottomPolicy = ComposeUtils.rememberPair(ArrangementSet.BOTTOM, start, impl, 6);
            int bottomKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer bottomLocalMap = impl.currentLocalMap();
            Modifier2 bottomMaterialized = BitmapFactoryWrapper.materialize(impl, bottomModifier);
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            BufferUtils2.set(impl, bottomPolicy, setMeasurePolicy);
            BufferUtils2.set(impl, bottomLocalMap, setLocalMap);
            NodeKeyHelper.setKeyHash(bottomKeyHash, impl, setKeyHash, impl, keyHashCheck);
            BufferUtils2.set(impl, bottomMaterialized, setModifier);
            FileErrors.spacer(impl, androidx.compose.foundation.layout.b.f(modifier, 84.0f));
            // The legal column centers the caption above the row of links.
            Modifier2 legalModifier = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.b.d(modifier, 1.0f), 46.0f);
            ColumnMeasurePolicy legalPolicy = ComposeUtils.rememberPair(top, centerHorizontally, impl, 48);
            int legalKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer legalLocalMap = impl.currentLocalMap();
            Modifier2 legalMaterialized = BitmapFactoryWrapper.materialize(impl, legalModifier);
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            BufferUtils2.set(impl, legalPolicy, setMeasurePolicy);
            BufferUtils2.set(impl, legalLocalMap, setLocalMap);
            NodeKeyHelper.setKeyHash(legalKeyHash, impl, setKeyHash, impl, keyHashCheck);
            BufferUtils2.set(impl, legalMaterialized, setModifier);
            String acceptText = FaceMaskManagerFactory.stringResource(R.string.WTAcceptPrivacy, impl);
            long captionSize = Dimens.sp(10);
            TextWeight captionWeight = TextWeight.CAPTION;
            long captionLineHeight = Dimens.sp(16);
            long captionSpacing = Dimens.em(0.05);
            long captionColor = ImageResources.color(2570336832L);
            // The caption uses 10 sp text, caption weight and 0.05 em spacing, on its own padded
            // modifier with 16 applied.
            TextLabel.label(acceptText, androidx.compose.foundation.layout.b.f(RoomCoroutineHelper.padding(modifier, 0.0f, 2.0f, 0.0f, 0.0f, 13), 16.0f), captionColor, null,
                    captionSize, captionWeight, defaultFont, captionSpacing, null, new TextStyleFeature(3), captionLineHeight, 0, false, 0, 0, null, null, impl, 102261120, 48, 258600);
            // The links row is start-arranged and vertically centered, holding the terms box, a 10
            // spacer and the privacy box.
            Modifier2 linksModifier = RoomCoroutineHelper.padding(androidx.compose.foundation.layout.b.b(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 12.0f, 7);
            BoxMeasurePolicy linksPolicy = BoxMeasure.rememberRowPolicy(ArrangementSet.START, TextColors.CENTER_VERTICALLY, impl, 48);
            int linksKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer linksLocalMap = impl.currentLocalMap();
            Modifier2 linksMaterialized = BitmapFactoryWrapper.materialize(impl, linksModifier);
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            BufferUtils2.set(impl, linksPolicy, setMeasurePolicy);
            BufferUtils2.set(impl, linksLocalMap, setLocalMap);
            NodeKeyHelper.setKeyHash(linksKeyHash, impl, setKeyHash, impl, keyHashCheck);
            BufferUtils2.set(impl, linksMaterialized, setModifier);
            long linkSize = Dimens.sp(10);
            long linkSpacing = Dimens.em(0.05);
            long linkColor = ImageResources.color(2570336832L);
            // One style object is shared by both link texts: that color, 10 sp, caption weight,
            // the default family, 0.05 em spacing and DECORATION.
            Handle2 linkStyle = new Handle2(linkColor, linkSize, captionWeight, null, null, defaultFont, null, linkSpacing, null, null, null, 0L, LambdaDispatcher5.DECORATION, null, 61272);
            TextStyleProvider center = TextColors.CENTER;
            // Each link sits in its own box with an empty modifier; terms uses CENTER and privacy
            // uses TOP_CENTER.
            BoxPolicy termsBoxPolicy = BoxPolicies.remember(center, false);
            int termsKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer termsLocalMap = impl.currentLocalMap();
            StringKeys emptyModifier = StringKeys.INSTANCE;
            Modifier2 termsMaterialized = BitmapFactoryWrapper.materialize(impl, emptyModifier);
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            BufferUtils2.set(impl, termsBoxPolicy, setMeasurePolicy);
            BufferUtils2.set(impl, termsLocalMap, setLocalMap);
            NodeKeyHelper.setKeyHash(termsKeyHash, impl, setKeyHash, impl, keyHashCheck);
            BufferUtils2.set(impl, termsMaterialized, setModifier);
            // The annotated string is built inside a replace group closed by end(false), unlike
            // the node-closing end(true).
            impl.startReplaceGroup(1072275795);
            StringBuilder termsBuilder = new StringBuilder(16);
            new ArrayList<>();
            ArrayList termsSpans = new ArrayList<>();
            new ArrayList<>();
            String termsOfUse = FaceMaskManagerFactory.stringResource(R.string.TermsOfUse, impl);
            termsBuilder.append(termsOfUse);
            int termsLength = termsOfUse.length();
            // One span covers the whole resource string from 0 to its length, tagged 8 and styled
            // with linkStyle; for example, a 12-character label gives span 0..12.
            termsSpans.add(new SpanRange(0, termsLength, 8, linkStyle));
            String termsString = termsBuilder.toString();
            ArrayList termsRanges = new ArrayList<>(termsSpans.size());
            int termsCount = termsSpans.size();
            // Each span is passed to build with the builder's final length before the text and
            // ranges are combined.
            for (int index = 0; index < termsCount; index++) {
                termsRanges.add(((SpanRange) termsSpans.get(index)).build(termsBuilder.length()));
            }
            AnnotatedText termsText = new AnnotatedText(termsString, termsRanges);
            impl.end(false);
            // (dirty >> 3) & 896 moves onTermsClick from bits 10-12 to LinkText's onClick bits
            // 7-9. An unchanged 1024 becomes 128, so onClick is not re-compared; a changed 2048
            // becomes 256 and forces a run. 200064 flags the fontSize, minFontSize and maxLines
            // slots.
            LinkText(termsText, null, Dimens.sp(14), Dimens.sp(6), 0L, 1, null, null, 0L, 0L, 0, 0, onTermsClick, impl, 200064, (dirty >> 3) & 896);
            impl.end(true);
            // Spacer between the two link boxes.
            FileErrors.spacer(impl, androidx.compose.foundation.layout.b.l(modifier, 10.0f));
            BoxPolicy privacyBoxPolicy = BoxPolicies.remember(TextColors.TOP_CENTER, false);
            int privacyKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer privacyLocalMap = impl.currentLocalMap();
            Modifier2 privacyMaterialized = BitmapFactoryWrapper.materialize(impl, emptyModifier);
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            BufferUtils2.set(impl, privacyBoxPolicy, setMeasurePolicy);
            BufferUtils2.set(impl, privacyLocalMap, setLocalMap);
            NodeKeyHelper.setKeyHash(privacyKeyHash, impl, setKeyHash, impl, keyHashCheck);
            BufferUtils2.set(impl, privacyMaterialized, setModifier);
            // The privacy text is built the same way as the terms text, under its own replace
            // group key.
            impl.startReplaceGroup(1861213762);
            StringBuilder privacyBuilder = new StringBuilder(16);
            new ArrayList<>();
            ArrayList privacySpans = new ArrayList<>();
            new ArrayList<>();
            String privacyPolicy = FaceMaskManagerFactory.stringResource(R.string.PrivacyPolicy, impl);
            privacyBuilder.append(privacyPolicy);
            int privacyLength = privacyPolicy.length();
            privacySpans.add(new SpanRange(0, privacyLength, 8, linkStyle));
            String privacyString = privacyBuilder.toString();
            ArrayList privacyRanges = new ArrayList<>(privacySpans.size());
            int privacyCount = privacySpans.size();
            for (int index = 0; index < privacyCount; index++) {
                privacyRanges.add(((SpanRange) privacySpans.get(index)).build(privacyBuilder.length()));
            }
            AnnotatedText privacyText = new AnnotatedText(privacyString, privacyRanges);
            impl.end(false);
            // Privacy's slot sits at bits 13-15, so shifting by 6 lands it in bits 7-9: 8192
            // becomes 128 and 16384 becomes 256.
            LinkText(privacyText, null, Dimens.sp(14), Dimens.sp(6), 0L, 1, null, null, 0L, 0L, 0, 0, onPrivacyClick, impl, 200064, (dirty >> 6) & 896);
            impl.end(true);
            // These four ends close, in order, the links row, legal column, bottom column and
            // outer column, balancing the seven startNode calls.
            impl.end(true);
            impl.end(true);
            impl.end(true);
            impl.end(true);
        } else {
            // When skipped, no child is called, and the restart block still gets the original
            // arguments.
            impl.skipToGroupEnd();
        }
        RestartHandle restartHandle = impl.endRestartGroup();
        if (restartHandle != null) {
            // The block keeps the original changed word, and since this function compares all five
            // arguments unconditionally, a rerun checks them all again.
            restartHandle.block = new ActionInvoker(modifier, visible, content, onTermsClick, onPrivacyClick, changed);
        }
    }

    /**
     * Follows the same outer column pattern as WelcomeContent, with a title and a description
     * under the comparison slider and a bottom spacer. The description allows two lines for some
     * languages and three otherwise. Slots are modifier 1-3, content 4-6 and visible 7-9, all
     * compared unconditionally.
     */
    public static final void ProToolsContent(Modifier2 modifier, PreviewImages content, boolean visible, UiComposer composer, int changed) {
        content.getClass();
        UiComposerImpl impl = composer.startRestartGroup(-1390415567);
        boolean modifierChanged = impl.changed(modifier);
        // Starts at 2 and is raised to 3 by the language check below.
        int maxLines = 2;
        int dirty = changed | (modifierChanged ? 4 : 2) | (impl.changedInstance(content) ? 32 : 16) | (impl.changedBoolean(visible) ? 256 : 128);
        // 147 is bit 0 plus each slot's unchanged bit; for example, dirty 146 skips, while a
        // changed visible (256 for 128) runs.
        if (impl.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            Modifier2 columnModifier = RoomCoroutineHelper.padding(modifier.then(androidx.compose.foundation.layout.b.c), 0.0f, 24.0f, 0.0f, 0.0f, 13);
            DrmSessionManager2 spaceBetween = ArrangementSet.SPACE_BETWEEN;
            HorizontalAlignmentKey centerHorizontally = TextColors.CENTER_HORIZONTALLY;
            ColumnMeasurePolicy columnPolicy = ComposeUtils.rememberPair(spaceBetween, centerHorizontally, impl, 54);
            int columnKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer columnLocalMap = impl.currentLocalMap();
            Modifier2 columnMaterialized = BitmapFactoryWrapper.materialize(impl, columnModifier);
            ComposeTheme.COMPANION.getClass();
            LayoutNodeFactory nodeFactory = TextLocalKeys.CONSTRUCTOR;
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            SetterKey setMeasurePolicy = TextLocalKeys.SET_MEASURE_POLICY;
            BufferUtils2.set(impl, columnPolicy, setMeasurePolicy);
            SetterKey setLocalMap = TextLocalKeys.SET_LOCAL_MAP;
            BufferUtils2.set(impl, columnLocalMap, setLocalMap);
            Integer columnKeyHashValue = columnKeyHash;
            SetterKey setKeyHash = TextLocalKeys.SET_KEY_HASH;
            BufferUtils2.set(impl, columnKeyHashValue, setKeyHash);
            NodeAction keyHashCheck = TextLocalKeys.KEY_HASH_CHECK;
            BufferUtils2.apply(impl, keyHashCheck);
            SetterKey setModifier = TextLocalKeys.SET_MODIFIER;
            BufferUtils2.set(impl, columnMaterialized, setModifier);
            // The modifier is passed as null with defaults 1, so the slider uses its empty
            // default. (dirty >> 3) & 112 moves visible from bits 7-9 to the slider's bits 4-6, so
            // 128 becomes 16.
            ComparisonSlider(null, visible, content.facePreview, content.beforePreview, impl, (dirty >> 3) & 112, 1);
            // The text column is built on the caller's modifier and holds the title and a BodyText
            // description.
            Modifier2 textModifier = androidx.compose.foundation.layout.b.l(modifier, 328.0f);
            SpacedArrangement top = ArrangementSet.TOP;
            ColumnMeasurePolicy textPolicy = ComposeUtils.rememberPair(top, centerHorizontally, impl, 48);
            int textKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer textLocalMap = impl.currentLocalMap();
            Modifier2 textMaterialized = BitmapFactoryWrapper.materialize(impl, textModifier);
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            BufferUtils2.set(impl, textPolicy, setMeasurePolicy);
            BufferUtils2.set(impl, textLocalMap, setLocalMap);
            NodeKeyHelper.setKeyHash(textKeyHash, impl, setKeyHash, impl, keyHashCheck);
            BufferUtils2.set(impl, textMaterialized, setModifier);
            String title = FaceMaskManagerFactory.stringResource(R.string.proToolsAllInOne, impl);
            long titleSize = Dimens.sp(24);
            TextWeight titleWeight = TextWeight.TITLE;
            long titleLineHeight = Dimens.sp(28);
            long titleSpacing = Dimens.em(0.13);
            long titleColor = ImageResources.color(4280823606L);
            TextStyleFeature titleAlign = new TextStyleFeature(3);
            FontFace defaultFont = FontFamilyRef.DEFAULT;
            TextLabel.label(title, null, titleColor, null, titleSize, titleWeight, defaultFont, titleSpacing, null, titleAlign, titleLineHeight, 0, false, 0, 0, null, null, impl, 102261120, 48, 258602);
            String description = FaceMaskManagerFactory.stringResource(R.string.slimWaistRemoveBellyFatLiftBreastsPerfectThighsSmoothOutCellulite, impl);
            long descriptionSize = Dimens.sp(20);
            long descriptionMinSize = Dimens.sp(6);
            TextWeight bodyWeight = TextWeight.BODY;
            long descriptionLineHeight = Dimens.sp(24);
            long descriptionSpacing = Dimens.em(0.09);
            long descriptionColor = ImageResources.color(2570336832L);
            // Two lines for "nb", "th" and "vi", three for every other language
            String language = Locale.getDefault().getLanguage();
            // A null language gets three lines, like any unmatched one.
            if (language != null) {
                int languageHash = language.hashCode();
                // Each hash selects one string to confirm with equals, so two lines are kept only
                // when both hash and string match; a different language sharing a hash still gets
                // three.
                if (languageHash != 3508
                        ? languageHash != 3700 ? languageHash != 3763 || !language.equals("vi") : !language.equals("th")
                        : !language.equals("nb")) {
                    maxLines = 3;
                }
            } else {
                maxLines = 3;
            }
            // defaults 2 makes BodyText substitute the empty modifier for the null passed here;
            // alignment 3 and overflow 2 are given explicitly, with fixed flag words.
            BodyText(description, null, descriptionSize, descriptionMinSize, descriptionColor, maxLines, defaultFont, bodyWeight, descriptionLineHeight, descriptionSpacing, 3, 2, impl, 918580608, 48, 2);
            // Closes the text column.
            impl.end(true);
            // The bottom column sits on an insets-padded empty modifier and holds only a 138
            // spacer.
            Modifier2 bottomModifier = CoroutineLauncher.insetsPadding(StringKeys.INSTANCE);
            ColumnMeasurePolicy bottomPolicy = ComposeUtils.rememberPair(top, TextColors.START, impl, 0);
            int bottomKeyHash = Long.hashCode(impl.compoundKeyHash);
            ComposeMeasurer bottomLocalMap = impl.currentLocalMap();
            Modifier2 bottomMaterialized = BitmapFactoryWrapper.materialize(impl, bottomModifier);
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            BufferUtils2.set(impl, bottomPolicy, setMeasurePolicy);
            BufferUtils2.set(impl, bottomLocalMap, setLocalMap);
            NodeKeyHelper.setKeyHash(bottomKeyHash, impl, setKeyHash, impl, keyHashCheck);
            BufferUtils2.set(impl, bottomMaterialized, setModifier);
            FileErrors.spacer(impl, androidx.compose.foundation.layout.b.f(modifier, 138.0f));
            // Closes the bottom column, then the outer column, matching the three startNode calls.
            impl.end(true);
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        RestartHandle restartHandle = impl.endRestartGroup();
        if (restartHandle != null) {
            // The restart block gets the original arguments and changed word along with a fixed 2.
            restartHandle.block = new RestartLambda(modifier, content, visible, changed, 2);
        }
    }
}
