/*
 * Emits one layout node per item inside a restartable composition group, passing each item's
 * content the slice of text between its start and end. The group is skipped when neither argument
 * changed and the caller does not force execution. Afterwards, a restart lambda holding the same
 * arguments is registered so the group can be recomposed alone. EMPTY_PAIR is a shared pair of two
 * empty lists.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

public abstract class ComposableListKt {
    public static final Pair EMPTY_PAIR;

    static {
        EMPTY_PAIR = new Pair<>(CollectionsKt.emptyList(), CollectionsKt.emptyList());
    }

    public static final void renderItems(AnnotatedText text, List<? extends TransitionItem> items, Composer composer, int changed) {
        ComposerImpl composerImpl = composer.startRestartGroup(-1794596951);
        int dirty;
        // When the caller's bits for text (mask 6) are clear, text's state is computed here: 4 if
        // it differs from the last composition, otherwise 2. items is handled the same way under
        // mask 48, with 32 or 16 and an instance comparison.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changedInstance(items) ? 32 : 16;
        }

        // With both arguments unchanged, dirty is 2 | 16 = 18, and 18 & 19 equals 18, so the body
        // runs only if shouldExecute overrides using bit 1. A changed text (4 | 16 = 20) or a
        // changed items (2 | 32 = 34) makes the test true.
        if (composerImpl.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            int size = ((Collection) items).size();
            for (int index = 0; index < size; index++) {
                TransitionItem item = (TransitionItem) items.get(index);
                Function3 content = (Function3) item.content;
                int start = item.start;
                int end = item.end;
                // The first time this slot is empty, so the shared layout policy instance is
                // stored there; later compositions read it back.
                Object remembered = composerImpl.rememberedValue();
                if (remembered == ComposerEmpty.EMPTY) {
                    remembered = ItemLayoutPolicy.instance;
                    composerImpl.updateRememberedValue(remembered);
                }
                TextStyle measurePolicy = (TextStyle) remembered;
                int hash = Long.hashCode(composerImpl.compoundKeyHash);
                Applier locals = composerImpl.currentCompositionLocalMap();
                MaterializedModifier modifier = ModifierMaterializer.materialize(composerImpl, StringKeys.empty);
                NodeFactory factory = TextLocalKeys.constructor;
                // While inserting, a new node is built from the factory; otherwise the existing
                // node at this slot is reused. In both cases the policy, locals, key hash and
                // modifier are set before content runs.
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                Updater.set(composerImpl, measurePolicy, TextLocalKeys.setMeasurePolicy);
                Updater.set(composerImpl, locals, TextLocalKeys.setLocals);
                Updater.set(composerImpl, hash, TextLocalKeys.setKeyHash);
                Updater.update(composerImpl, TextLocalKeys.applyUpdate);
                Updater.set(composerImpl, modifier, TextLocalKeys.setModifier);
                content.invoke(text.subSequence(start, end).text, composerImpl, 0);
                // Each node is closed before the next item starts, so the content of each item
                // stays inside its own node.
                composerImpl.endNode(true);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block captures the original changed value, not dirty.
            scope.updateBlock = new RestartLambda(text, items, changed, 1);
        }
    }
}
