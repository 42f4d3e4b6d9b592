/*
 * Single-argument function that maps a transition segment to an animation spec, with its behaviour
 * fixed by caseIndex. Index 0 picks the alpha spec from the owner's enter or exit fade data. Every
 * other index returns TransitionDefaults.defaultSpec.
 */
package unnamed;

import androidx.compose.animation.EnterExitState;

import kotlin.jvm.functions.Function1;

public final class StateTransitionFunction extends LambdaBase implements Function1 {
    public final int caseIndex;
    public final TransitionHolder owner;

    public StateTransitionFunction(TransitionHolder transitionHolder, int i) {
        super(1);
        this.caseIndex = i;
        this.owner = transitionHolder;
    }

    @Override
    public final Object invoke(Object newState) {
        Animation animation;
        Animation spec;
        // The argument is cast to StateEqualityChecker in both cases, so any other type throws.
        switch (this.caseIndex) {
            case 0:
                StateEqualityChecker transition = (StateEqualityChecker) newState;
                // The entering segment uses the enter fade and the exiting segment the exit fade;
                // any other segment, and missing fade data or animation, falls back to
                // defaultAlphaSpec.
                if (transition.matchesPair(EnterExitState.PreEnter, EnterExitState.Visible)) {
                    FadeData data = this.owner.enter.data.fade;
                    if (data != null) {
                        animation = data.animation;
                    } else {
                        animation = null;
                    }
                } else if (transition.matchesPair(EnterExitState.Visible, EnterExitState.PostExit)) {
                    FadeData exitData = this.owner.exit.data.fade;
                    if (exitData != null) {
                        animation = exitData.animation;
                    } else {
                        animation = null;
                    }
                } else {
                    animation = TransitionDefaults.defaultAlphaSpec;
                }
                return animation == null ? TransitionDefaults.defaultAlphaSpec : animation;
            default:
                // All three segment cases give defaultSpec, so the result does not depend on the
                // segment.
                StateEqualityChecker segment = (StateEqualityChecker) newState;
                if (segment.matchesPair(EnterExitState.PreEnter, EnterExitState.Visible)) {
                    spec = TransitionDefaults.defaultSpec;
                } else if (segment.matchesPair(EnterExitState.Visible, EnterExitState.PostExit)) {
                    TransitionData stage = this.owner.exit.data;
                    spec = TransitionDefaults.defaultSpec;
                } else {
                    spec = TransitionDefaults.defaultSpec;
                }
                return spec;
        }
    }
}
