/*
 * A composable content function that draws one link text inside a layout node measured by
 * BoxLayout's policy. Mode 0 shows the TermsOfUse string with test tag "termsAndPolicy_terms" and
 * Alignments.TERMS. Any other mode shows PrivacyPolicy with "termsAndPolicy_policy" and
 * Alignments.POLICY. Each branch emits its node by hand. It then builds an annotated string whose
 * single range covers the whole text and carries linkStyle, and passes it to basicText together
 * with onLayout. The Composer calls must stay balanced: startReusableNode pairs with endNode, and
 * startReplaceGroup pairs with endReplaceGroup.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TermsPolicyTextLambda implements Function2 {
    public final int mode;
    public final Function1 onLayout;
    /**
     * The style object attached to the text's single range in either mode.
     */
    public final Handle2 linkStyle;

    public TermsPolicyTextLambda(Function1 onLayout, Handle2 linkStyle, int mode) {
        this.mode = mode;
        this.onLayout = onLayout;
        this.linkStyle = linkStyle;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        // Declared inside invoke, so the range loop in whichever branch runs starts from 0 on
        // every call.
        int index = 0;
        Handle2 linkStyle = this.linkStyle;
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    // When the low two bits of changed equal 2, the first argument is false and
                    // the composer may skip. Skipping must still call skipToGroupEnd so the slot
                    // table stays aligned.
                    if (composer.shouldExecute((changed & 3) != 2, 1 & changed)) {
                        // The test tag lets UI tests find the terms text apart from the policy
                        // text.
                        Modifier tagged = ComposeHelpers.testTag(modifier, "termsAndPolicy_terms");
                        MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignments.TERMS, false);
                        // The compound key hash identifies this spot in the composition. It is
                        // stored on the node so the node can be matched to its position.
                        int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                        LocalValueMap localMap = composer.getCurrentLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(composer, tagged);
                        UiNode.Companion.getClass();
                        NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                        // Without an applier no node can be attached. The throw after
                        // invalidApplier is reached only if that call returns, and then raises a
                        // NullPointerException.
                        if (composer.getApplier() == null) {
                            ComposeHelpers.invalidApplier();
                            throw null;
                        }
                        // Opens the node that endNode closes after basicText, so the text becomes
                        // this node's child.
                        composer.startReusableNode();
                        // On the first composition the node is created from the factory. On
                        // recomposition the existing node is reused, and the setters below update
                        // it.
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // The setters run in a fixed order: measure policy, local values, key
                        // hash, initial setup, then the materialized modifier.
                        NodeUpdater.set(composer, measurePolicy, UiNodeSetters.SET_MEASURE_POLICY);
                        NodeUpdater.set(composer, localMap, UiNodeSetters.SET_LOCAL_MAP);
                        NodeUpdater.set(composer, hashCode, UiNodeSetters.SET_KEY_HASH);
                        NodeUpdater.init(composer, UiNodeSetters.SET_INITIAL);
                        NodeUpdater.set(composer, materialized, UiNodeSetters.SET_MODIFIER);
                        // Brackets the string building in a group whose key differs from the
                        // policy branch's, so the two branches never share group state.
                        composer.startReplaceGroup(-1718552389);
                        StringBuilder builder = new StringBuilder(16);
                        new ArrayList<>();
                        ArrayList ranges = new ArrayList<>();
                        new ArrayList<>();
                        // The string is read through the composer, so it follows the current
                        // locale and configuration.
                        String text = ComposeHelpers.stringResource(com.telvivo.m2.R.string.TermsOfUse, composer);
                        builder.append(text);
                        int length = text.length();
                        // Adds one annotation spanning the whole text with linkStyle. For example,
                        // a 12-character title gives a range from 0 to 12, and the 8 is passed
                        // through as given.
                        ranges.add(new AnnotationRange(0, length, 8, linkStyle));
                        String built = builder.toString();
                        ArrayList builtRanges = new ArrayList<>(ranges.size());
                        int size = ranges.size();
                        for (; index < size; index++) {
                            // Each range is converted using the builder's final length. Only one
                            // string was appended, so that length equals length here.
                            builtRanges.add(((AnnotationRange) ranges.get(index)).toRange(builder.length()));
                        }
                        AnnotatedText annotated = new AnnotatedText(built, builtRanges);
                        // Closes the group before basicText, so the text call sits outside it and
                        // directly inside the node.
                        composer.endReplaceGroup();
                        // Font and line sizes are fixed in sp, and onLayout is forwarded unchanged
                        // so the caller receives the text's layout callbacks.
                        TextComposables.basicText(annotated, null, TextUnits.sp(20), TextUnits.sp(6), 0L, 1, null, null, 0L, 0L, 0, 0,
                                this.onLayout, composer, 200064, 0);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    // Uses the same skip test as the terms branch. A skipped call still has to
                    // reach skipToGroupEnd below.
                    if (composer.shouldExecute((changed & 3) != 2, 1 & changed)) {
                        Modifier tagged = ComposeHelpers.testTag(modifier, "termsAndPolicy_policy");
                        MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignments.POLICY, false);
                        int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                        LocalValueMap localMap = composer.getCurrentLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(composer, tagged);
                        UiNode.Companion.getClass();
                        NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                        if (composer.getApplier() == null) {
                            ComposeHelpers.invalidApplier();
                            throw null;
                        }
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(composer, measurePolicy, UiNodeSetters.SET_MEASURE_POLICY);
                        NodeUpdater.set(composer, localMap, UiNodeSetters.SET_LOCAL_MAP);
                        NodeUpdater.set(composer, hashCode, UiNodeSetters.SET_KEY_HASH);
                        NodeUpdater.init(composer, UiNodeSetters.SET_INITIAL);
                        NodeUpdater.set(composer, materialized, UiNodeSetters.SET_MODIFIER);
                        // This group key differs from the terms branch's, so switching mode does
                        // not reuse the other text's group.
                        composer.startReplaceGroup(271637522);
                        StringBuilder builder = new StringBuilder(16);
                        new ArrayList<>();
                        ArrayList ranges = new ArrayList<>();
                        new ArrayList<>();
                        String text = ComposeHelpers.stringResource(com.telvivo.m2.R.string.PrivacyPolicy, composer);
                        builder.append(text);
                        int length = text.length();
                        // The single range again spans the whole policy text and carries
                        // linkStyle, as in the terms branch.
                        ranges.add(new AnnotationRange(0, length, 8, linkStyle));
                        String built = builder.toString();
                        ArrayList builtRanges = new ArrayList<>(ranges.size());
                        int size = ranges.size();
                        for (; index < size; index++) {
                            builtRanges.add(((AnnotationRange) ranges.get(index)).toRange(builder.length()));
                        }
                        AnnotatedText annotated = new AnnotatedText(built, builtRanges);
                        composer.endReplaceGroup();
                        TextComposables.basicText(annotated, null, TextUnits.sp(20), TextUnits.sp(6), 0L, 1, null, null, 0L, 0L, 0, 0,
                                this.onLayout, composer, 200064, 0);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
