/*
 * Draws a subscription paywall inside a box scope when invoked with that scope, a Composer and a
 * change mask. The layers are, in order: a background image; a primary-colour gradient unless
 * ssType is SS6; a close-button row; a logo column in non-compact mode; a plan section; an
 * optional trial switch; and a footer with trial terms and terms/restore links. The compact plan
 * section is a single price button for the selected plan, while the non-compact one shows a yearly
 * button and a secondary-plan button. Every value comes from the constructor fields and the UI
 * state snapshot. Each optional part sits in its own replace group, and every emitted layout node
 * is paired with an endNode.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PaywallContent implements Function3 {
    public final Modifier2 modifier;
    public final SubscriptionsUiState state;
    /**
     * Selects compact layout: no top logo column, and a single price button labelled for the
     * selected plan instead of two plan buttons.
     */
    public final boolean isCompact;
    public final YearlySubscription yearlyPlan;
    public final String title;
    public final SubscriptionItem secondaryPlan;
    public final Function0 onCloseClick;
    public final Function1 onPlanClick;
    public final PurchasePlan purchaseInfo;
    /**
     * Enables the trial switch and gates the trial-terms caption. Whether the switch is shown at
     * all comes from state.enableTrialSwitch instead.
     */
    public final boolean trialEnabled;
    /**
     * Passed to the trial switch as both its second and third argument.
     */
    public final boolean trialSwitchOn;
    public final Function0 onTrialToggle;
    public final Function1 onTermsClick;
    public final Function1 onRestoreClick;

    public PaywallContent(Modifier2 modifier, SubscriptionsUiState state, boolean isCompact, YearlySubscription yearlyPlan, String title, SubscriptionItem secondaryPlan, Function0 onCloseClick, Function1 onPlanClick, PurchasePlan purchaseInfo, boolean trialEnabled, boolean trialSwitchOn, Function0 onTrialToggle, Function1 onTermsClick, Function1 onRestoreClick) {
        this.modifier = modifier;
        this.state = state;
        this.isCompact = isCompact;
        this.yearlyPlan = yearlyPlan;
        this.title = title;
        this.secondaryPlan = secondaryPlan;
        this.onCloseClick = onCloseClick;
        this.onPlanClick = onPlanClick;
        this.purchaseInfo = purchaseInfo;
        this.trialEnabled = trialEnabled;
        this.trialSwitchOn = trialSwitchOn;
        this.onTrialToggle = onTrialToggle;
        this.onTermsClick = onTermsClick;
        this.onRestoreClick = onRestoreClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // p1 must be a BackgroundNode, otherwise the cast throws ClassCastException. Only its
        // AlignableScope view is used below.
        AlignableScope scope = (BackgroundNode) p1;
        Composer composer = (Composer) p2;
        int masks = (Integer) p3;
        // When the two bits under mask 6 carry no change information for scope, the composer is
        // asked: 4 marks scope as changed and 2 as unchanged.
        if ((masks & 6) == 0) {
            masks |= composer.changed(scope) ? 4 : 2;
        }
        // The first argument is false only when (masks & 19) == 18, that is, bits 2 and 16 set and
        // bit 1 clear. For example, masks 18 gives false while 20 gives true.
        // composer.shouldExecute makes the final choice.
        if (composer.shouldExecute((masks & 19) != 18, masks & 1)) {
            Painter backgroundPainter = ImageResources.loadPainter(2131231960, 0, composer);
            Modifier2 modifier = this.modifier;
            CloseUtils.drawPainter(backgroundPainter, null, androidx.compose.foundation.layout.b.b(modifier, 0.374f), null, ContentScale.defaultScale, 0.0f, null, composer, 24632, 104);
            long colorPrimary = BackgroundModifiers.colorResource(com.telvivo.m2.R.color.colorPrimary, composer);
            SubscriptionsUiState subscriptionsUiState = this.state;
            SsType ssType = subscriptionsUiState.ssType;
            SubscriptionItem selectedSubscription = subscriptionsUiState.selectedSubscription;
            boolean enableTrialSwitch = subscriptionsUiState.enableTrialSwitch;
            boolean hasInternetConnection = subscriptionsUiState.hasInternetConnection;
            // Both branches open and close a replace group with distinct keys, so the composer can
            // tell which branch ran on the previous pass.
            if (ssType == SsType.SS6) {
                composer.startReplaceGroup(-1762153549);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1762583116);
                Modifier2 fillModifier = modifier.then(androidx.compose.foundation.layout.b.c);
                Pair[] pairs = new Pair[2];
                Float f = 0.1f;
                // The gradient fades from primary at zero alpha, at stop 0.1, to opaque primary at
                // 0.374, so only the alpha changes and the hue stays the same. 0.374 is also the
                // fraction passed for the background image at 311.
                pairs[0] = new Pair(f, new ColorDefaults(ColorDefaults.withAlpha(colorPrimary, 0.0f)));
                pairs[1] = new Pair(Float.valueOf(0.374f), new ColorDefaults(colorPrimary));
                TextStyleProvider.box(scope.align(BackgroundModifiers.background(fillModifier, ColorUtils.gradient(pairs), null, 6), TextColors.gradientAlignment), composer, 0);
                composer.endReplaceGroup();
            }
            // The close row gets 24 top padding and is built from the scope's modifier with the
            // arguments 1.0 and 72.
            Modifier2 closeRowModifier = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.b.d(RoomCoroutineHelper.padding(modifier, 0.0f, 24.0f, 0.0f, 0.0f, 13), 1.0f), 72.0f);
            LayoutPolicy closeRowPolicy = TextStyleProvider.boxMeasurePolicy(TextColors.boxAlignment, false);
            // The 64-bit composite key hash is folded to an int with Long.hashCode before it is
            // stored on the node.
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocals locals = composer.getCurrentCompositionLocalMap();
            Modifier2 materialized = ModifierMaterializer.materialize(composer, closeRowModifier);
            NodeFactory nodeFactory = NodeSetters.constructor;
            // Every layout below repeats this emission sequence. It checks for an applier, starts
            // a reusable node, creates the node while inserting or reuses the existing one
            // otherwise, then sets measure policy, composition locals and key hash, runs the reuse
            // check and sets the modifier. Each sequence must be closed by a matching endNode.
            if (composer.getApplier() == null) {
                ComposeHelpers.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            PropertySetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            Updater.set(composer, closeRowPolicy, setMeasurePolicy);
            PropertySetter setCompositionLocals = NodeSetters.setCompositionLocals;
            Updater.set(composer, locals, setCompositionLocals);
            Integer keyHashValue = keyHash;
            PropertySetter setKeyHash = NodeSetters.setCompositeKeyHash;
            Updater.set(composer, keyHashValue, setKeyHash);
            NodeCallback reuseCheck = NodeSetters.reuseCheck;
            Updater.reconcile(composer, reuseCheck);
            PropertySetter setModifier = NodeSetters.setModifier;
            Updater.set(composer, materialized, setModifier);
            VectorImage closeIcon = VectorResources.vectorResource(com.telvivo.m2.R.drawable.ss_close_button, composer);
            Modifier2 closeModifier = ComposeHelpers.testTag(RoomCoroutineHelper.padding(modifier, 16.0f, 0.0f, 0.0f, 0.0f, 14), "subscribeV1_closeButton");
            Function0 onCloseClick = this.onCloseClick;
            boolean closeChanged = composer.changed(onCloseClick);
            // The ClickAction is rebuilt only when onCloseClick changed or the slot still holds
            // the empty sentinel. Otherwise the stored instance is reused, so the clickable
            // modifier receives the same object on each recomposition.
            Object closeAction = composer.rememberedValue();
            EmptySentinel empty = ComposerDefaults.empty;
            if (closeChanged || closeAction == empty) {
                closeAction = new ClickAction(14, onCloseClick);
                composer.updateRememberedValue(closeAction);
            }
            CloseUtils.drawVector(closeIcon, null, ClickModifiers.clickable(closeModifier, (Function0) closeAction), composer, 120);
            // Closes the close-row box opened at 341.
            composer.endNode();
            boolean isCompact = this.isCompact;
            BoxAlignment centerAlignment = TextColors.centerAlignment;
            FontFamilyRef appFont = Fonts.appFont;
            HorizontalAlignment horizontalCenter = TextColors.horizontalCenter;
            // The logo column is drawn only in non-compact mode. Compact mode draws the same logo
            // and subtitle inside its price column instead.
            if (!isCompact) {
                composer.startReplaceGroup(-1761351114);
                Modifier2 logoColumnModifier = InsetModifiers.insetsPadding(scope.align(modifier, centerAlignment));
                ColumnPolicy logoColumnPolicy = Columns.columnMeasurePolicy(Arrangements.logoArrangement, horizontalCenter, composer, 54);
                int logoKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocals logoLocals = composer.getCurrentCompositionLocalMap();
                Modifier2 logoMaterialized = ModifierMaterializer.materialize(composer, logoColumnModifier);
                if (composer.getApplier() == null) {
                    ComposeHelpers.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, logoColumnPolicy, setMeasurePolicy);
                Updater.set(composer, logoLocals, setCompositionLocals);
                Updater.set(composer, logoKeyHash, setKeyHash);
                Updater.reconcile(composer, reuseCheck);
                Updater.set(composer, logoMaterialized, setModifier);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.b(modifier, 0.374f));
                CloseUtils.drawPainter(ImageResources.loadPainter(com.telvivo.m2.R.drawable.ss_logo_plus, 0, composer), null, null, null, null, 0.0f, null, composer, 56, 124);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.f(modifier, 10.0f));
                String subtitle = ComposeHelpers.stringResource(com.telvivo.m2.R.string.AISmartWithEverySelfie, composer);
                long fontSize = TextUnits.sp(16);
                FontWeightRef titleWeight = FontWeightRef.titleWeight;
                long lineHeight = TextUnits.sp(19);
                long letterSpacing = TextUnits.em(0.087);
                TextComposable.text(subtitle, null, ImageResources.color(4287401873L), null, fontSize, titleWeight, appFont, letterSpacing, null, new TextAlignment(5), lineHeight, 0, false, 0, 0, null, null, composer, 102261120, 48, 258602);
                // The trailing spacer is larger when the trial switch is shown: 356 instead of
                // 274.
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.f(modifier, enableTrialSwitch ? 356.0f : 274.0f));
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1760202285);
                composer.endReplaceGroup();
            }
            // EmptyModifier is the base for the price button and trial switch, unlike the other
            // parts, which build on this.modifier.
            EmptyModifier baseModifier = EmptyModifier.instance;
            YearlySubscription yearlyPlan = this.yearlyPlan;
            // Starts as the yearly plan. Only compact mode replaces it, with selectedSubscription
            // when one exists, so the non-compact branch always works on yearlyPlan.
            SubscriptionItem displayedPlan = yearlyPlan;
            // The title is the fallback price label whenever there is no connection or no plan to
            // format.
            String priceText = this.title;
            float defaultBottomPadding = 170.0f;
            VerticalArrangement bottomArrangement = Arrangements.bottomArrangement;
            if (isCompact) {
                composer.startReplaceGroup(-1760074720);
                if (selectedSubscription != null) {
                    displayedPlan = selectedSubscription;
                }
                // Offline, priceText stays equal to the title.
                if (hasInternetConnection) {
                    composer.startReplaceGroup(-1759955339);
                    String periodPrice;
                    if (displayedPlan == null) {
                        composer.startReplaceGroup(-1759936647);
                        composer.endReplaceGroup();
                        periodPrice = null;
                    } else {
                        composer.startReplaceGroup(-1759936646);
                        // Picks the price string by plan subtype. For example, a
                        // MonthlySubscription formats AMOUNTmonthly with its price, and a
                        // YearlySubscription formats PerYear.
                        if (displayedPlan instanceof WeeklySubscription) {
                            composer.startReplaceGroup(380882276);
                            periodPrice = ComposeHelpers.formattedStringResource(com.telvivo.m2.R.string.PRICEweekly, new Object[]{displayedPlan.price}, composer);
                            composer.endReplaceGroup();
                        } else if (displayedPlan instanceof MonthlySubscription) {
                            composer.startReplaceGroup(380889222);
                            periodPrice = ComposeHelpers.formattedStringResource(com.telvivo.m2.R.string.AMOUNTmonthly, new Object[]{displayedPlan.price}, composer);
                            composer.endReplaceGroup();
                        } else {
                            // Any other subtype calls WhenErrors.noWhenBranchMatched and leaves
                            // invoke with null.
                            if (!(displayedPlan instanceof YearlySubscription)) {
                                composer.startReplaceGroup(380880439);
                                composer.endReplaceGroup();
                                WhenErrors.noWhenBranchMatched();
                                return null;
                            }
                            composer.startReplaceGroup(380896192);
                            periodPrice = ComposeHelpers.formattedStringResource(com.telvivo.m2.R.string.PerYear, new Object[]{displayedPlan.price}, composer);
                            composer.endReplaceGroup();
                        }
                        composer.endReplaceGroup();
                    }
                    // A null periodPrice, which means no plan, keeps the title.
                    if (periodPrice != null) {
                        priceText = periodPrice;
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1759163010);
                    composer.endReplaceGroup();
                }
                // The bottom padding is 218 with the trial switch and 170 without it. The 312
                // argument matches the other bottom columns.
                Modifier2 buttonColumnModifier = RoomCoroutineHelper.padding(InsetModifiers.insetsPadding(androidx.compose.foundation.layout.b.l(modifier.then(androidx.compose.foundation.layout.b.c), 312.0f)), 0.0f, 0.0f, 0.0f, enableTrialSwitch ? 218.0f : defaultBottomPadding, 7);
                ColumnPolicy buttonColumnPolicy = Columns.columnMeasurePolicy(bottomArrangement, horizontalCenter, composer, 54);
                int buttonKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocals buttonLocals = composer.getCurrentCompositionLocalMap();
                Modifier2 buttonMaterialized = ModifierMaterializer.materialize(composer, buttonColumnModifier);
                if (composer.getApplier() == null) {
                    ComposeHelpers.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, buttonColumnPolicy, setMeasurePolicy);
                Updater.set(composer, buttonLocals, setCompositionLocals);
                Updater.set(composer, buttonKeyHash, setKeyHash);
                Updater.reconcile(composer, reuseCheck);
                Updater.set(composer, buttonMaterialized, setModifier);
                // Compact mode repeats the logo and subtitle here, because the logo column at 374
                // was skipped.
                CloseUtils.drawPainter(ImageResources.loadPainter(com.telvivo.m2.R.drawable.ss_logo_plus, 0, composer), null, null, null, null, 0.0f, null, composer, 56, 124);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.f(modifier, 10.0f));
                String subtitle = ComposeHelpers.stringResource(com.telvivo.m2.R.string.AISmartWithEverySelfie, composer);
                long fontSize = TextUnits.sp(16);
                FontWeightRef titleWeight = FontWeightRef.titleWeight;
                long lineHeight = TextUnits.sp(19);
                long letterSpacing = TextUnits.em(0.087);
                TextComposable.text(subtitle, null, ImageResources.color(4287401873L), null, fontSize, titleWeight, appFont, letterSpacing, null, new TextAlignment(5), lineHeight, 0, false, 0, 0, null, null, composer, 102261120, 48, 258602);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.f(modifier, 32.0f));
                // The 64-unit box shows LabelContent with the resolved priceText and 20, wrapped
                // under a fixed key.
                ContentBox.content(androidx.compose.foundation.layout.b.f(baseModifier, 64.0f), null, ComposableLambdas.remember(-1739200272, new LabelContent(priceText, 20), composer), composer, 3078, 6);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1756863275);
                String yearlyLabel;
                if (hasInternetConnection) {
                    composer.startReplaceGroup(-1757019856);
                    String formatted;
                    if (displayedPlan == null) {
                        composer.startReplaceGroup(-1757003086);
                        composer.endReplaceGroup();
                        formatted = null;
                    } else {
                        composer.startReplaceGroup(-1757003085);
                        // displayedPlan is yearlyPlan in this branch, so the null check also
                        // covers yearlyPlan.monthlyPrice. The string combines the yearly price
                        // with its monthly equivalent.
                        formatted = ComposeHelpers.formattedStringResource(com.telvivo.m2.R.string.AMOUNTyearlyAMOUNTmo, new Object[]{displayedPlan.price, yearlyPlan.monthlyPrice}, composer);
                        composer.endReplaceGroup();
                    }
                    // Falls back to priceText, which is the title here because only compact mode
                    // reassigns it.
                    yearlyLabel = formatted == null ? priceText : formatted;
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1756714754);
                    composer.endReplaceGroup();
                    yearlyLabel = priceText;
                }
                // Stays empty when offline or when there is no yearly plan.
                String savingsLabel = "";
                if (hasInternetConnection) {
                    composer.startReplaceGroup(-1756562668);
                    String savings;
                    if (displayedPlan == null) {
                        composer.startReplaceGroup(-1756545557);
                        composer.endReplaceGroup();
                        savings = null;
                    } else {
                        composer.startReplaceGroup(-1756545556);
                        savings = ComposeHelpers.formattedStringResource(com.telvivo.m2.R.string.SaveAMOUNT, new Object[]{yearlyPlan.savings}, composer);
                        composer.endReplaceGroup();
                    }
                    if (savings != null) {
                        savingsLabel = savings;
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1756415511);
                    composer.endReplaceGroup();
                }
                // priceText is reused as the secondary plan's label. Only weekly and monthly plans
                // replace it, so a null or yearly secondary plan, or being offline, leaves the
                // title.
                SubscriptionItem secondaryPlan = this.secondaryPlan;
                if (hasInternetConnection) {
                    composer.startReplaceGroup(-1756258589);
                    if (secondaryPlan instanceof WeeklySubscription) {
                        composer.startReplaceGroup(2021558737);
                        priceText = ComposeHelpers.formattedStringResource(com.telvivo.m2.R.string.PRICEweekly, new Object[]{((WeeklySubscription) secondaryPlan).price}, composer);
                        composer.endReplaceGroup();
                    } else if (secondaryPlan instanceof MonthlySubscription) {
                        composer.startReplaceGroup(2021565555);
                        priceText = ComposeHelpers.formattedStringResource(com.telvivo.m2.R.string.AMOUNTmonthly, new Object[]{((MonthlySubscription) secondaryPlan).price}, composer);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(2021571740);
                        composer.endReplaceGroup();
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1755725730);
                    composer.endReplaceGroup();
                }
                PurchasePlan purchasePlan = subscriptionsUiState.purchasePlan;
                // A missing plan counts as not highlighted.
                boolean highlighted = displayedPlan != null && displayedPlan.isHighlighted();
                // The bottom padding is 228 with the trial switch, slightly more than compact
                // mode's 218, and 170 otherwise.
                Modifier2 plansColumnModifier = RoomCoroutineHelper.padding(InsetModifiers.insetsPadding(androidx.compose.foundation.layout.b.l(modifier.then(androidx.compose.foundation.layout.b.c), 312.0f)), 0.0f, 0.0f, 0.0f, enableTrialSwitch ? 228.0f : defaultBottomPadding, 7);
                ColumnPolicy plansColumnPolicy = Columns.columnMeasurePolicy(bottomArrangement, horizontalCenter, composer, 54);
                int plansKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocals plansLocals = composer.getCurrentCompositionLocalMap();
                Modifier2 plansMaterialized = ModifierMaterializer.materialize(composer, plansColumnModifier);
                if (composer.getApplier() == null) {
                    ComposeHelpers.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, plansColumnPolicy, setMeasurePolicy);
                Updater.set(composer, plansLocals, setCompositionLocals);
                Updater.set(composer, plansKeyHash, setKeyHash);
                Updater.reconcile(composer, reuseCheck);
                Updater.set(composer, plansMaterialized, setModifier);
                Modifier2 buttonsModifier = androidx.compose.foundation.layout.b.f(modifier, 128.0f);
                // This inner column holds both plan buttons, start-aligned, and is nested inside
                // the plans column. The two endNode calls at 623 and 624 close inner and outer in
                // that order.
                ColumnPolicy buttonsPolicy = Columns.columnMeasurePolicy(Arrangements.planArrangement, TextColors.horizontalStart, composer, 0);
                int buttonsKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocals buttonsLocals = composer.getCurrentCompositionLocalMap();
                Modifier2 buttonsMaterialized = ModifierMaterializer.materialize(composer, buttonsModifier);
                if (composer.getApplier() == null) {
                    ComposeHelpers.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, buttonsPolicy, setMeasurePolicy);
                Updater.set(composer, buttonsLocals, setCompositionLocals);
                Updater.set(composer, buttonsKeyHash, setKeyHash);
                Updater.reconcile(composer, reuseCheck);
                Updater.set(composer, buttonsMaterialized, setModifier);
                // rememberedValue reads slots by position, so the two PressSource blocks must stay
                // in this order. Each creates its PressSourceImpl only on the first composition
                // and reuses it afterwards.
                Object rememberedPrimary = composer.rememberedValue();
                if (rememberedPrimary == empty) {
                    rememberedPrimary = new PressSourceImpl();
                    composer.updateRememberedValue(rememberedPrimary);
                }
                PressSource primarySource = (PressSource) rememberedPrimary;
                Object rememberedSecondary = composer.rememberedValue();
                if (rememberedSecondary == empty) {
                    rememberedSecondary = new PressSourceImpl();
                    composer.updateRememberedValue(rememberedSecondary);
                }
                PressSource secondarySource = (PressSource) rememberedSecondary;
                boolean showPrimaryPrice;
                // The primary price is shown only when online and a yearly plan exists.
                if (hasInternetConnection && displayedPlan != null) {
                    showPrimaryPrice = true;
                } else {
                    showPrimaryPrice = false;
                }
                // The secondary price is shown only when online and a secondary plan exists,
                // regardless of its subtype.
                boolean showSecondaryPrice = hasInternetConnection && secondaryPlan != null;
                Function1 onPlanClick = this.onPlanClick;
                // The primary button receives the yearly label, the savings text, the highlight
                // flag, the whole state and onPlanClick, along with its own press source.
                ContentBox.content(androidx.compose.foundation.layout.b.f(modifier, 64.0f), null,
                        ComposableLambdas.remember(-231850415, new PrimaryPlanButtonContent(showPrimaryPrice, purchasePlan, modifier, primarySource, onPlanClick, yearlyLabel, subscriptionsUiState, highlighted, savingsLabel), composer), composer, 3072,
                        6);
                // The secondary button shares purchasePlan and onPlanClick with the primary
                // button, but uses the constructor's purchaseInfo and the secondary label.
                SecondaryPlanButtonContent secondaryContent = new SecondaryPlanButtonContent(showSecondaryPrice, purchasePlan, modifier, secondarySource, onPlanClick, this.purchaseInfo, priceText);
                ContentBox.content(null, null, ComposableLambdas.remember(220029882, secondaryContent, composer), composer, 3072, 7);
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            }
            boolean trialEnabled = this.trialEnabled;
            // State decides whether the switch exists. The constructor's trialEnabled only decides
            // whether it is enabled and, further down, whether the trial caption appears.
            if (enableTrialSwitch) {
                composer.startReplaceGroup(-1748534970);
                // The bottom padding is 146 in compact mode and 160 otherwise, which is less than
                // the plan columns' 218 and 228.
                Modifier2 switchColumnModifier = RoomCoroutineHelper.padding(InsetModifiers.insetsPadding(androidx.compose.foundation.layout.b.l(modifier.then(androidx.compose.foundation.layout.b.c), 312.0f)), 0.0f, 0.0f, 0.0f, isCompact ? 146.0f : 160.0f, 7);
                ColumnPolicy switchColumnPolicy = Columns.columnMeasurePolicy(bottomArrangement, horizontalCenter, composer, 54);
                int switchKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocals switchLocals = composer.getCurrentCompositionLocalMap();
                Modifier2 switchMaterialized = ModifierMaterializer.materialize(composer, switchColumnModifier);
                if (composer.getApplier() == null) {
                    ComposeHelpers.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, switchColumnPolicy, setMeasurePolicy);
                Updater.set(composer, switchLocals, setCompositionLocals);
                Updater.set(composer, switchKeyHash, setKeyHash);
                Updater.reconcile(composer, reuseCheck);
                Updater.set(composer, switchMaterialized, setModifier);
                Modifier2 switchModifier = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.b.l(baseModifier, 312.0f), 64.0f);
                boolean trialSwitchOn = this.trialSwitchOn;
                // "subscribeV1_trialSwitch" is passed as the switch's tag.
                PaywallComponents.trialSwitch(trialEnabled, trialSwitchOn, trialSwitchOn, this.onTrialToggle, switchModifier, "subscribeV1_trialSwitch", composer, 221184);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1747647533);
                composer.endReplaceGroup();
            }
            // The footer column sits 8 above the bottom inset and stacks the trial caption box
            // above the footer links.
            Modifier2 footerModifier = RoomCoroutineHelper.padding(InsetModifiers.insetsPadding(modifier.then(androidx.compose.foundation.layout.b.c)), 0.0f, 0.0f, 0.0f, 8.0f, 7);
            ColumnPolicy footerPolicy = Columns.columnMeasurePolicy(bottomArrangement, horizontalCenter, composer, 54);
            int footerKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocals footerLocals = composer.getCurrentCompositionLocalMap();
            Modifier2 footerMaterialized = ModifierMaterializer.materialize(composer, footerModifier);
            if (composer.getApplier() == null) {
                ComposeHelpers.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, footerPolicy, setMeasurePolicy);
            Updater.set(composer, footerLocals, setCompositionLocals);
            Updater.set(composer, footerKeyHash, setKeyHash);
            Updater.reconcile(composer, reuseCheck);
            Updater.set(composer, footerMaterialized, setModifier);
            // The caption box is emitted even when it stays empty, so the links keep the same
            // position in the column.
            Modifier2 trialTextModifier = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.b.d(modifier, 1.0f), 18.0f);
            LayoutPolicy trialTextPolicy = TextStyleProvider.boxMeasurePolicy(centerAlignment, false);
            int trialTextKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocals trialTextLocals = composer.getCurrentCompositionLocalMap();
            Modifier2 trialTextMaterialized = ModifierMaterializer.materialize(composer, trialTextModifier);
            if (composer.getApplier() == null) {
                ComposeHelpers.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, trialTextPolicy, setMeasurePolicy);
            Updater.set(composer, trialTextLocals, setCompositionLocals);
            Updater.set(composer, trialTextKeyHash, setKeyHash);
            Updater.reconcile(composer, reuseCheck);
            Updater.set(composer, trialTextMaterialized, setModifier);
            Integer trialDays;
            // Trial days come from the selected subscription only, and are null when nothing is
            // selected.
            if (selectedSubscription != null) {
                trialDays = selectedSubscription.trialDays();
            } else {
                trialDays = null;
            }
            // The caption needs both trialEnabled and known trial days, which also guarantees
            // selectedSubscription is non-null below. A weekly plan with 3 trial days formats
            // XDAYFreeTrialThenPRICEPerWeek with 3 and its price. Other plans use the per-period
            // string.
            if (trialEnabled && trialDays != null) {
                composer.startReplaceGroup(621895430);
                String trialText = ComposeHelpers.formattedStringResource(selectedSubscription instanceof WeeklySubscription ? com.telvivo.m2.R.string.XDAYFreeTrialThenPRICEPerWeek
                        : com.telvivo.m2.R.string.XDAYFreeTrialThenPRICEPerPERIOD, new Object[]{trialDays, selectedSubscription.price}, composer);
                long fontSize = TextUnits.sp(12);
                FontWeightRef captionWeight = FontWeightRef.captionWeight;
                long lineHeight = TextUnits.sp(20);
                long letterSpacing = TextUnits.em(0.065);
                TextComposable.text(trialText, null, ImageResources.color(4286941580L), null, fontSize, captionWeight, appFont, letterSpacing, null, new TextAlignment(3), lineHeight, 0, false, 0, 0, null, null, composer, 102261120, 48, 258602);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(622857391);
                composer.endReplaceGroup();
            }
            // Closes the caption box opened at 688.
            composer.endNode();
            // Links are ordered terms first and wired to onTermsClick and onRestoreClick.
            PaywallComponents.footerLinks(LinksOrder.TERMS_FIRST, this.onTermsClick, this.onRestoreClick, null, null, false, composer, 6, 56);
            // Closes the footer column opened at 668.
            composer.endNode();
        } else {
            // When execution is not required, the composer jumps to the end of the group and keeps
            // what the previous pass emitted.
            composer.skipToGroupEnd();
        }
        // Unit is returned in every path except the unmatched-subtype exit at 445.
        return Unit.INSTANCE;
    }
}
