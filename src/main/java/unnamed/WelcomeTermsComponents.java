/*
 * Jetpack Compose functions in lowered form. Each opens a restart group under a fixed key, packs
 * per-parameter change flags into an int mask, and runs its body only when the mask shows a
 * change; otherwise it skips to the group end. Each then stores a restarter holding the same
 * arguments so its scope can recompose alone. DrawWelcomeScreen stacks an image, a scrim and
 * optional DrawTermsLinks; DrawTitleBody puts DrawPageDots above a crossfade. Remembered values
 * are read positionally, so their order must not change between passes.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

import com.telvivo.m2.R;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * UI components of the Welcome screen.
 * Contains: background image with scrim, title, body, page dots, terms links.
 */
public abstract class WelcomeTermsComponents {

    // ---- Colors ----
    public static final long TitleColor = ImageResources.colorOf(0xFF282F36L);
    /**
     * Alpha byte 0x99 gives about 60% opacity (153 of 255).
     */
    public static final long SecondaryTextColor = ImageResources.colorOf(0x99343A40L);
    public static final long ActiveDotColor = ImageResources.colorOf(0xFF2191F3L);
    /**
     * Built from an int rather than a long; alpha 0x4D gives about 30% opacity (77 of 255).
     */
    public static final long InactiveDotColor = ImageResources.colorOfInt(0x4D767B80);
    /**
     * Passed to the spacer between the page dots and the crossfade in DrawTitleBody.
     */
    public static final float ContentPadding = 24.0F;
    public static final float DotSpacing = 7.0F;
    /**
     * Combined with the full-width fill in the inner column modifier of DrawTitleBody.
     */
    public static final float ContentMaxWidth = 112.0F;

    // ---- Text label ----

	public static final void DrawLabel(final String string, final long textColor, final long highlightColor, final long colorTwe, final TextWeight textDecoration, final long theTwelve, final int lines, final ComposeContext composer, final int p) {
		// Emits a Box holding one text. The highlight color lives in remembered state, and a
		// TextLayoutHandler built from colorTwe and that state is passed to the text as its
		// Function1 callback.
		final ComposeContextImpl composer2 = composer.startRestartGroup(-2044303594);
		// Each parameter owns a 3-bit slot: a changed value sets 4 and an unchanged one sets 2.
		// Slot 0 is string; slots 6 and 7 use 1048576/524288 and 8388608/4194304. The other slots
		// come only from p.
		final int mask = p | (composer2.changed(string) ? 4 : 2) | (composer2.changedInt(3) ? 1048576 : 524288) | (composer2.changedInt(lines) ? 8388608 : 4194304);
		// 0x492493 keeps bit 0 and the 'same' bit of each slot. The body is skipped only when
		// every such bit reads same (0x492492) and bit 0 is clear. Example: a new string puts 4 in
		// slot 0, so bit 1 is clear, the test differs and the body runs.
		if (composer2.shouldExecute((mask & 0x492493) != 4793490, mask & 1)) {
            final int stringFlags = mask & 0xE;
            Object value = composer2.rememberedValue();
            final ViewInspector2 empty = ComposerEmpty.SENTINEL;
            // The state is rebuilt on first composition or when string changed (slot 0 reads
            // exactly 4). A new highlightColor alone keeps the earlier state.
            if (stringFlags == 4 || value == empty) {
                value = androidx.compose.runtime.d.i(new BlendMode21(highlightColor));
                composer2.updateRememberedValue(value);
            }
            final MutableValue colorTwo = (MutableValue) value;
            final StringKeys fillEle$iv = StringKeys.BASE;
            final Property3 fillModifier$iv2 = androidx.compose.foundation.layout.b.d(fillEle$iv, 1.0f);

            final MeasureRule defaultStyle = TextStyleProvider.boxPolicy(TextColors.TopStart, false);
            final int thing0 = Long.hashCode(composer2.compoundKeyHash);
            final ComposeMeasurer density2 = composer2.currentLocalsMap();
            final Property3 fillModifier$iv = AnimationFactory.materializeModifier(composer2, fillModifier$iv2);
            final ConfigDefaults n$iv2 = TextLocalKeys.NodeFactory;
            // Opens the reusable Box node: it is created while inserting and reused otherwise.
            // Measure policy, locals, key hash and modifier are then pushed in that order, and the
            // node stays open until end(true).
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(n$iv2);
            }
            else {
                composer2.useNode();
            }
            BufferUtils.updateNode(composer2, defaultStyle, TextLocalKeys.SetPolicy);
            BufferUtils.updateNode(composer2, density2, TextLocalKeys.SetLocals);
            BufferUtils.updateNode(composer2, thing0, TextLocalKeys.SetKeyHash);
            BufferUtils.applyKeyHash(composer2, TextLocalKeys.ApplyKeyHash);
            BufferUtils.updateNode(composer2, fillModifier$iv, TextLocalKeys.SetModifier);
            // Reads the color now held in the state, the same state object handed to the
            // TextLayoutHandler below.
            final long n2 = ((BlendMode21) colorTwo.getValue()).value;
            final LabelStyle paragraphStyle = new LabelStyle(textColor, n2, textDecoration, TypographyDefaults.MainFont, 0L, 3, theTwelve, null, 16613336);
            final Property3 paragraphModifier2 = androidx.compose.foundation.layout.b.d(fillEle$iv, 1.0f);
            // The handler is keyed only on the state object, so it is rebuilt when that object is
            // replaced or on first composition.
            final boolean stateChanged = composer2.changed(colorTwo);
            Object value2 = composer2.rememberedValue();
            if (stateChanged || value2 == empty) {
                value2 = new TextLayoutHandler(colorTwe, colorTwo, 2);
                composer2.updateRememberedValue(value2);
            }
            TextComposables.text(string, paragraphModifier2, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, lines, 0, (Function1) value2, paragraphStyle, composer2, stringFlags | 0x30, mask >> 9 & 0xE000 | 0x180, 45052);
            composer2.end(true);
        }
        else {
            // Nothing tracked changed, so the nodes emitted before are kept as they are.
            composer2.skipToGroupEnd();
        }
        final HashMapHolder endRestartGroup = composer2.endRestartGroup();
        // A null result means there is no restart scope to fill, so no restarter is stored.
        if (endRestartGroup == null) {
            return;
        }
        // The restarter carries the original p, so a restart rebuilds the mask from the same
        // caller flags.
        endRestartGroup.block = new ActionInvoker3(string, textColor, highlightColor, colorTwe, textDecoration, theTwelve, lines, p);
    }


	/**
	 * Emits a centered Column with an accept message above a Row of two clickable texts, Terms of
	 * Use then Privacy Policy. Clicks go through ClickForwarder instances wrapping function1 and
	 * function2.
	 */
	public static final void DrawTermsLinks(final Function1 function1, final Function1 function2, final ComposeContext composer, final int n) {

        final ComposeContextImpl composer2 = composer.startRestartGroup(1510041488);
        int n2 = n;
        // The composer is asked only when the caller left a slot at 0. Example: n = 0 with
        // function1 changed and function2 unchanged gives n2 = 4 | 16 = 20.
        if ((n & 0x6) == 0x0) {
            n2 = (n | (composer2.changedInstance(function1) ? 4 : 2));
        }
        if ((n2 & 0x30) == 0x0) {
            n2 |= (composer2.changedInstance(function2) ? 32 : 16);
        }
        // Mask 0x13 keeps bit 0 and the 'same' bits of slots 0 and 1; a result of 0x12 means both
        // callbacks are unchanged and the body is skipped. With n2 = 20 the masked value is 16, so
        // the body runs.
        if (composer2.shouldExecute((n2 & 0x13) != 0x12, n2 & 0x1)) {
            final ColumnPolicy measurePolicy$iv = ComposeUtils.rememberPair(Spacings.COLUMN, TextColors.CenterHorizontally, composer2, 48);

            final int hashCode$iv = Long.hashCode(composer2.compoundKeyHash);
            final ComposeMeasurer density$iv3 = composer2.currentLocalsMap();
            final StringKeys property$iv = StringKeys.BASE;
            final Property3 edModifier$iv = AnimationFactory.materializeModifier(composer2, property$iv);
            final ConfigDefaults n$iv2 = TextLocalKeys.NodeFactory;
            // The Column node stays open until the last end(true), because the Row is nested
            // inside it.
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(n$iv2);
            }
            else {
                composer2.useNode();
            }
            final SetterKey t4 = TextLocalKeys.SetPolicy;
            BufferUtils.updateNode(composer2, measurePolicy$iv, t4);
            final SetterKey set2 = TextLocalKeys.SetLocals;
            BufferUtils.updateNode(composer2, density$iv3, set2);
            final SetterKey set3 = TextLocalKeys.SetKeyHash;
            BufferUtils.updateNode(composer2, hashCode$iv, set3);
            final LambdaDispatcher5 set4 = TextLocalKeys.ApplyKeyHash;
            BufferUtils.applyKeyHash(composer2, set4);
            final SetterKey t5 = TextLocalKeys.SetModifier;
            BufferUtils.updateNode(composer2, edModifier$iv, t5);

			final String acceptText = ResourceStrings.load(R.string.WTAcceptPrivacy, composer2);
			final long n$iv = Dimens.spInt(10);
			final TextWeight italic5$iv = TextWeight.STANDARD;
			final long sp$iv = Dimens.spInt(14);
			final long sp$iv2 = Dimens.spDouble(
				0.05
			);
			final TextStyleFeature textStyleFeature$iv = new TextStyleFeature(3);
			final long secondaryColor = WelcomeTermsComponents.SecondaryTextColor;
			final FontFamilyRef fontFamily$iv = TypographyDefaults.MainFont;
			// The accept text uses SecondaryTextColor and the main font with sp values 10, 14 and
			// 0.05.
			TextComposables.text(acceptText, null, secondaryColor, null, n$iv, italic5$iv, fontFamily$iv, sp$iv2, null, textStyleFeature$iv, sp$iv, 0, false, 0, 0, null, null, composer2, 102261120, 48, 258602);

            // ---- row with the two links ----
            final Property3 rowModifier = RoomCoroutineHelper.paddingEdges(property$iv, 0.0F, 2.0F, 0.0F, 0.0F, 13);
            // Row for the two links, built on the base modifier with extra edge padding and
            // vertically centered children.
            final RowPolicy rowPolicy = RowPolicies.remember(Spacings.ROW, TextColors.CenterVertically, composer2, 48);
            final int rowHash = Long.hashCode(composer2.compoundKeyHash);
            final ComposeMeasurer rowLocals = composer2.currentLocalsMap();
            final Property3 rowModifier2 = AnimationFactory.materializeModifier(composer2, rowModifier);
            // Second reusable node, the Row, opened inside the still-open Column with the same
            // factory and setters.
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(n$iv2);
            }
            else {
                composer2.useNode();
            }
            BufferUtils.updateNode(composer2, rowPolicy, t4);
            BufferUtils.updateNode(composer2, rowLocals, set2);
            ComposeHelpers.setKeyHash(rowHash, composer2, set3, composer2, set4);
            BufferUtils.updateNode(composer2, rowModifier2, t5);

            final long sp$iv3 = Dimens.spInt(10);
            final long sp$iv4 = Dimens.spDouble(
                0.05
            );
			// One style shared by both links: secondary color, main font, and sp values 10 and
			// 0.05.
			final LabelStyle linkStyle = new LabelStyle(secondaryColor, sp$iv3, italic5$iv, fontFamily$iv, sp$iv4, 0, 0L, null, 16772952);
			final String termsText = ResourceStrings.load(R.string.TermsOfUse, composer2);
            Object value$iv = composer2.rememberedValue();
            final ViewInspector2 empty$iv = ComposerEmpty.SENTINEL;
            // The forwarder is rebuilt only on first composition or when slot 0 reads exactly 4
            // (function1 changed); otherwise the cached one is reused.
            if ((n2 & 0xE) == 0x4 || value$iv == empty$iv) {
                value$iv = new ClickForwarder(function1, 8);
                composer2.updateRememberedValue(value$iv);
            }
            // The forwarder serves as the Function0 click action in the modifier built by
            // androidx.compose.foundation.b.c.
            TextComposables.text(termsText, androidx.compose.foundation.b.c(property$iv, false, (Function0) value$iv, 15), 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, linkStyle, composer2, 0, 0, 131068);
            // Gap of 10 between the two links.
            FileErrors.spacer(composer2, androidx.compose.foundation.layout.b.l(property$iv, 10.0f));
            final String privacyText = ResourceStrings.load(R.string.PrivacyPolicy, composer2);
            Object value$iv3 = composer2.rememberedValue();
            // Same rule for function2 in slot 1: the forwarder is rebuilt when bits 0x70 read
            // exactly 0x20.
            if ((n2 & 0x70) == 0x20 || value$iv3 == empty$iv) {
                value$iv3 = new ClickForwarder(function2, 9);
                composer2.updateRememberedValue(value$iv3);
            }
            TextComposables.text(privacyText, androidx.compose.foundation.b.c(property$iv, false, (Function0) value$iv3, 15), 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, linkStyle, composer2, 0, 0, 131068);
			// Closes the Row first and then the Column, the reverse of the order they were opened.
			composer2.end(true);
			composer2.end(true);
        }
        else {
            composer2.skipToGroupEnd();
        }

		final HashMapHolder endRestartGroup = composer2.endRestartGroup();
		if (endRestartGroup == null) {
			return;
		}
		// The restarter keeps the caller's original n, not the computed n2.
		endRestartGroup.block = new TermsLinksRestarter(function1, function2, n);
	}


	/**
	 * Draws a Row of four round dots spaced 6.0 apart. The dot whose index equals pageStep
	 * animates to ActiveDotColor and the rest to InactiveDotColor. n2 holds the caller's change
	 * flags.
	 */
	public static final void DrawPageDots(final int pageStep, final int n2, final ComposeContext composer) {

		final ComposeContextImpl composer2 = composer.startRestartGroup(939317038);
		int n;
        // Slot 0 tracks the constant dot count 4 and slot 1 tracks pageStep; each is compared only
        // when the caller left it at 0. Example: DrawTitleBody passes 6, so slot 0 stays 6 and
        // only pageStep is compared.
        if ((n2 & 0x6) == 0x0) {
			n = (composer2.changedInt(4) ? 4 : 2) | n2;
        }
        else {
			n = n2;
        }
        if ((n2 & 0x30) == 0x0) {
			n |= composer2.changedInt(pageStep) ? 32 : 16;
        }
        // Skipped only when bit 0 is clear and both slots read same (0x12 under mask 0x13).
        if (composer2.shouldExecute((n & 0x13) != 0x12, n & 0x1)) {
            final RowPolicy dotsPolicy$iv = RowPolicies.remember(new SpacedArrangement(6.0F, true, new ArrangementAlign(25)), TextColors.CenterVertically, composer2, 54);
            final int hashCode$iv = Long.hashCode(composer2.compoundKeyHash);
            final ComposeMeasurer density$iv3 = composer2.currentLocalsMap();
            final StringKeys fillEle$iv = StringKeys.BASE;
            final Property3 fillModifier$iv = AnimationFactory.materializeModifier(composer2, fillEle$iv);
            final ConfigDefaults n$iv2 = TextLocalKeys.NodeFactory;
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(n$iv2);
            } else {
                composer2.useNode();
            }
            BufferUtils.updateNode(composer2, dotsPolicy$iv, TextLocalKeys.SetPolicy);
            BufferUtils.updateNode(composer2, density$iv3, TextLocalKeys.SetLocals);
            BufferUtils.updateNode(composer2, hashCode$iv, TextLocalKeys.SetKeyHash);
            BufferUtils.applyKeyHash(composer2, TextLocalKeys.ApplyKeyHash);
            BufferUtils.updateNode(composer2, fillModifier$iv, TextLocalKeys.SetModifier);
            // Replace group around the loop, so the four dot children form one group.
            composer2.startReplaceGroup(-1157279664);
            // each dot animates toward the active or inactive color
            for (int i = 0; i < 4; ++i) {
                // Each dot animates over a 300 ms tween labelled wt2_dot_color. Example: pageStep
                // 2 makes the third dot active, while a pageStep outside 0..3 leaves all four
                // inactive.
                final AnimatedValue wt2_dot_color = ColorAnimation.animate(i == pageStep ? ActiveDotColor : InactiveDotColor, AnimationFactory.tween(300, 0, null, 6), "wt2_dot_color", composer2, 432, 8);
                // Each dot is clipped to DpValues.ROUND and then filled with its animated color
                // over a rectangle shape.
                TextStyleProvider.drawBox(BackgroundModifiers.background(SizingModifier.clip(androidx.compose.foundation.layout.b.j(fillEle$iv, 7.0F), DpValues.ROUND), ((ColorDefaults) wt2_dot_color.getValue()).value, AnimationFactory.RectangleShape), composer2, 0);
            }
            // end(false) closes the replace group and end(true) closes the Row node.
            composer2.end(false);
            composer2.end(true);
        }
        else {
            composer2.skipToGroupEnd();
        }
		final HashMapHolder endRestartGroup = composer2.endRestartGroup();
		if (endRestartGroup == null) {
			return;
		}
		// The restarter replays pageStep with the caller's flags n2.
		endRestartGroup.block = new PageDotsRestarter(pageStep, n2);
	}


	/**
	 * Emits a bottom-centered Box containing a Column limited by ContentMaxWidth, with
	 * DrawPageDots, a ContentPadding spacer and a crossfade between steps. Bit 0 of n2 means the
	 * caller gave no modifier, so StringKeys.BASE is used.
	 */
	public static final void DrawTitleBody(final Property3 property$iv8, final WelcomeStep step, final ComposeContext composer, final int n, final int n2) {
        // Calling getClass throws a NullPointerException at once when step is null.
        step.getClass();
        final ComposeContextImpl composer2 = composer.startRestartGroup(-1526771194);
        final int defaultModifier = n2 & 0x1;
        int n3;
        Property3 property$iv9;
        if (defaultModifier != 0x0) {
            // A defaulted modifier marks slot 0 as 6, so the composer is never asked about it.
            n3 = n | 0x6;
            property$iv9 = property$iv8;
        }
        else {
            property$iv9 = property$iv8;
            n3 = (composer2.changed(property$iv8) ? 4 : 2) | n;
        }
        // Step is compared by ordinal in slot 2 (256 changed, 128 same) unless the caller already
        // filled bits 0x180.
        if ((n & 0x180) == 0x0) {
            n3 |= (composer2.changedInt(step.ordinal()) ? 256 : 128);
        }
        if (composer2.shouldExecute((n3 & 0x93) != 0x92, n3 & 0x1)) {
            final StringKeys property$iv2 = StringKeys.BASE;
            if (defaultModifier != 0x0) {
                // The default is applied only when the body runs; on a skip, the passed value goes
                // to the restarter.
                property$iv9 = property$iv2;
            }

            final MeasureRule defaultStyle = TextStyleProvider.boxPolicy(TextColors.BottomCenter, false);
            final int thing0 = Long.hashCode(composer2.compoundKeyHash);
            final ComposeMeasurer density2 = composer2.currentLocalsMap();
            final Property3 fillModifier$iv = AnimationFactory.materializeModifier(composer2, property$iv9);
            final ConfigDefaults n$iv2 = TextLocalKeys.NodeFactory;
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(n$iv2);
            }
            else {
                composer2.useNode();
            }
            final SetterKey t4 = TextLocalKeys.SetPolicy;
            BufferUtils.updateNode(composer2, defaultStyle, t4);
            final SetterKey set4 = TextLocalKeys.SetLocals;
            BufferUtils.updateNode(composer2, density2, set4);
            final SetterKey set5 = TextLocalKeys.SetKeyHash;
            BufferUtils.updateNode(composer2, thing0, set5);
            final LambdaDispatcher5 set6 = TextLocalKeys.ApplyKeyHash;
            BufferUtils.applyKeyHash(composer2, set6);
            final SetterKey t5 = TextLocalKeys.SetModifier;
            BufferUtils.updateNode(composer2, fillModifier$iv, t5);

            // Inner column modifier: a full-width fill combined with ContentMaxWidth.
            final Property3 thing2 = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.b.d(property$iv2, 1.0f), ContentMaxWidth);

            final ColumnPolicy measurePolicy$iv =
                    ComposeUtils.rememberPair(Spacings.COLUMN, TextColors.CenterHorizontally, composer2, 48);

            final int hashCode$iv = Long.hashCode(composer2.compoundKeyHash);

            final ComposeMeasurer density$iv3 = composer2.currentLocalsMap();
            final Property3 edModifier$iv = AnimationFactory.materializeModifier(composer2, thing2);

            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(n$iv2);
            }
            else {
                composer2.useNode();
            }
            BufferUtils.updateNode(composer2, measurePolicy$iv, t4);
            BufferUtils.updateNode(composer2, density$iv3, set4);
            ComposeHelpers.setKeyHash(hashCode$iv, composer2, set5, composer2, set6);
            BufferUtils.updateNode(composer2, edModifier$iv, t5);
            /// ---- little page dots setup ----
            WelcomeTermsComponents.DrawPageDots(step.pageIndex, 6, composer2);

            FileErrors.spacer(composer2, androidx.compose.foundation.layout.b.f(property$iv2, ContentPadding));
            // Crossfades between steps over 350 ms under the label wt2_title_body. n3 >> 6 & 0xE
            // moves the step slot into slot 0: a changed step sets 256, which becomes 4.
            Crossfades.crossfade(step, null, AnimationFactory.tween(350, 0, null, 6), "wt2_title_body", TitleBodyContent.INSTANCE, composer2, n3 >> 6 & 0xE | 0x6D80);
            // Closes the Column and then the Box.
            composer2.end(true);
            composer2.end(true);
        }
        else {
            composer2.skipToGroupEnd();
        }
        final HashMapHolder endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The restarter keeps the possibly defaulted modifier together with the original n and n2.
        endRestartGroup.block = new TitleBodyRestarter(property$iv9, step, n, n2);
    }


	/**
	 * Full-size Box with the page image, a gradient scrim and, when showTermsAndPrivacyLinks is
	 * true, a bottom column with DrawTermsLinks. Bits 0x4, 0x8 and 0x10 of n2 mark the last three
	 * arguments as defaulted: false and two remembered DefaultLinkAction instances.
	 */
	public static final void DrawWelcomeScreen(final Property3 property$iv, final int pageNo, boolean showTermsAndPrivacyLinks, final Function1 baseFilter, final Function1 filter, final ComposeContext composer, final int n, final int n2) {
		final ComposeContextImpl composer2 = composer.startRestartGroup(1474733530);

		// Slot 0 is always marked 6, so the modifier is never compared; pageNo uses slot 1 (32
		// changed, 16 same).
		int n7 = n | 6 | (composer2.changedInt(pageNo) ? 32 : 16);

		final int n8 = n2 & 0x4;
		if (n8 != 0) {
			// 384 (0x180) marks slot 2 as defaulted. Otherwise the boolean is compared, unless the
			// caller already filled the slot.
			n7 |= 384;
		}
		else if ((n & 384) == 0x0) {
			n7 |= (composer2.changedBoolean(showTermsAndPrivacyLinks) ? 256 : 128);
		}
		final int n9 = n2 & 0x8;
		Function1 function2;
		if (n9 != 0) {
			// 3072 (0xC00) marks slot 3 as defaulted; the filter parameter below uses 24576
			// (0x6000) for slot 4.
			n7 |= 3072;
			function2 = baseFilter;
		}
		else {
			function2 = baseFilter;
			n7 |= (composer2.changedInstance(baseFilter) ? 2048 : 1024);
		}
		final int n10 = n2 & 0x10;
		Function1 function3;
		if (n10 != 0) {
			n7 |= 24576;
			function3 = filter;
		}
		else {
			function3 = filter;
			n7 |= (composer2.changedInstance(filter) ? 16384 : 8192);
		}

		Property3 property$iv2;
		// Mask 0x2493 covers bit 0 and the 'same' bits of slots 0 to 4. A result of 0x2492 means
		// all are unchanged and the body is skipped.
		if (composer2.shouldExecute((n7 & 0x2493) != 0x2492, n7 & 0x1)) {
			final int n11 = n7;
			if (n8 != 0) {
				showTermsAndPrivacyLinks = false;
			}
			final ViewInspector2 empty = ComposerEmpty.SENTINEL;
			// Each default is created only when its remembered slot holds the sentinel. The two
			// reads must stay in this order, because remembered values are matched by position.
			if (n9 != 0) {
				Object value = composer2.rememberedValue();
				if (value == empty) {
					value = new DefaultLinkAction(17);
					composer2.updateRememberedValue(value);
				}
				function2 = (Function1) value;
			}
			if (n10 != 0) {
				Object value2 = composer2.rememberedValue();
				if (value2 == empty) {
					value2 = new DefaultLinkAction(18);
					composer2.updateRememberedValue(value2);
				}
				function3 = (Function1) value2;
			}
			// The one full-size fill modifier, androidx.compose.foundation.layout.b.c, is shared
			// by the Box, the image and the scrim.
			final FillElement $this$DrawWelcomeScreen_u24lambda_u2d5 = androidx.compose.foundation.layout.b.c;

			final MeasureRule defaultStyle = TextStyleProvider.boxPolicy(TextColors.TopStart, false);
			final int thing0 = Long.hashCode(composer2.compoundKeyHash);
			final ComposeMeasurer density2 = composer2.currentLocalsMap();
			final Property3 fillModifier$iv = AnimationFactory.materializeModifier(composer2, $this$DrawWelcomeScreen_u24lambda_u2d5);
			final ConfigDefaults n$iv2 = TextLocalKeys.NodeFactory;
			composer2.startReusableNode();
			if (composer2.inserting) {
				composer2.createNode(n$iv2);
			}
			else {
				composer2.useNode();
			}
			final SetterKey t4 = TextLocalKeys.SetPolicy;
			BufferUtils.updateNode(composer2, defaultStyle, t4);
			final SetterKey set4 = TextLocalKeys.SetLocals;
			BufferUtils.updateNode(composer2, density2, set4);
			final SetterKey set5 = TextLocalKeys.SetKeyHash;
			BufferUtils.updateNode(composer2, thing0, set5);
			final LambdaDispatcher5 set6 = TextLocalKeys.ApplyKeyHash;
			BufferUtils.applyKeyHash(composer2, set6);
			final SetterKey t5 = TextLocalKeys.SetModifier;
			BufferUtils.updateNode(composer2, fillModifier$iv, t5);
			// The painter's flags come from n11 >> 3 & 0xE, which moves pageNo's slot 1 into slot
			// 0: a changed pageNo sets 32, which becomes 4.
			CloseUtils.image(ImageResources.loadPainter(pageNo, n11 >> 3 & 0xE, composer2), null, $this$DrawWelcomeScreen_u24lambda_u2d5, TextColors.TopCenter, ScaleModes.DEFAULT, 0.0f, null, composer2, 28088, 96);
			/// ---- sets scrim to bottom only ----
			final Pair[] array = { new Pair(0.0f, new ColorDefaults(ColorDefaults.Transparent)), new Pair(0.45f, new ColorDefaults(ColorDefaults.Transparent)), new Pair(0.64f, new ColorDefaults(ColorDefaults.Black)), new Pair(1.0f, new ColorDefaults(ColorDefaults.Black)) };
			// Gradient stops: transparent from 0 to 0.45, shading to black by 0.64 and solid black
			// to 1.0, so the top 45% shows the image untouched.
			TextStyleProvider.drawBox(BackgroundModifiers.backgroundBrush($this$DrawWelcomeScreen_u24lambda_u2d5, ProgramUtils.fromPairs(array), null, 6), composer2, 0);
			final StringKeys property$iv4 = StringKeys.BASE;
			if (showTermsAndPrivacyLinks) {
				// Each branch has its own replace group key, so toggling the flag swaps whole
				// groups rather than matching unlike children.
				composer2.startReplaceGroup(1226841857);
				final AlignmentKey boxAlignment = TextColors.BottomCenter;
				// Column box: aligned bottom center at full width with window-inset padding, then
				// symmetric 24.0 and edge 8.0 paddings.
				final Property3 BoxModifier = RoomCoroutineHelper.paddingEdges(RoomCoroutineHelper.paddingSymmetric(CoroutineLauncher.windowInsetsPadding(androidx.compose.foundation.layout.b.d(BoxAligner.INSTANCE.align(property$iv4, boxAlignment), 1.0f)), 24.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 8.0f, 7);
				final VerticalAlignmentKey columnAlignPair$iv = TextColors.CenterHorizontally;
				final ColumnPolicy measurePolicy$iv = ComposeUtils.rememberPair(Spacings.COLUMN, columnAlignPair$iv, composer2, 48);
				final int hashCode$iv = Long.hashCode(composer2.compoundKeyHash);
				final ComposeMeasurer density$iv3 = composer2.currentLocalsMap();
				final Property3 edModifier$iv = AnimationFactory.materializeModifier(composer2, BoxModifier);
				composer2.startReusableNode();
				if (composer2.inserting) {
					composer2.createNode(n$iv2);
				} else {
					composer2.useNode();
				}
				BufferUtils.updateNode(composer2, measurePolicy$iv, t4);
				BufferUtils.updateNode(composer2, density$iv3, set4);
				ComposeHelpers.setKeyHash(hashCode$iv, composer2, set5, composer2, set6);
				BufferUtils.updateNode(composer2, edModifier$iv, t5);
				// n11 >> 9 & 0x7E moves slots 3 and 4 into slots 0 and 1. Example: with both
				// callbacks defaulted, 3072 | 24576 shifts to 6 | 48 = 54, so DrawTermsLinks
				// compares neither.
				WelcomeTermsComponents.DrawTermsLinks(function2, function3, composer2, n11 >> 9 & 0x7E);
				// Closes the Column node and then the replace group.
				composer2.end(true);
				composer2.end(false);
			}
			else {
				// An empty group with its own key keeps the group layout stable while the links
				// are hidden.
				composer2.startReplaceGroup(1227304098);
				composer2.end(false);
			}
			composer2.end(true);
			// After the body runs, the restarter gets StringKeys.BASE rather than the passed
			// modifier; on a skip it keeps the passed one.
			property$iv2 = property$iv4;
        }
        else {
            composer2.skipToGroupEnd();
            property$iv2 = property$iv;
        }
        final HashMapHolder endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // showTermsAndPrivacyLinks and both callbacks may hold their defaults here, and they are
        // replayed with the original n and n2.
        endRestartGroup.block = new WelcomeScreenRestarter(property$iv2, pageNo, showTermsAndPrivacyLinks, function2, function3, n, n2);
    }
}
