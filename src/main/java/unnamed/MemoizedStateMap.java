/*
 * Joins a saveable-state registry with a keyed state holder for composable content. Saving,
 * provider registration and restore lookups go to the delegate registry. Before saving, though,
 * performSave removes from the holder's registries every key in identitySet that has no saved
 * state. provide runs the holder's provide inside a restart group and attaches a disposable effect
 * keyed on the key.
 */
package unnamed;

import androidx.collection.MutableScatterSet;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MemoizedStateMap implements StateRegistry, StateHolder {

    public final StateRegistryImpl delegate;
    public final StateHolderImpl registry;

    public final MutableScatterSet identitySet;

    public MemoizedStateMap(StateRegistry parentRegistry, Map restoredValues, StateHolderImpl registry) {
        // The parent registry is wrapped in a DispatchingLambda and becomes the delegate's
        // canBeSaved check.
        DispatchingLambda canBeSaved = new DispatchingLambda(parentRegistry, 1);
        StaticLocal registryLocal = StateRegistries.LOCAL_REGISTRY;
        StateRegistryImpl delegate = new StateRegistryImpl(restoredValues, canBeSaved);
        this.delegate = delegate;
        this.registry = registry;

        MutableScatterSet empty = DefaultsHolder.EMPTY;

        this.identitySet = new MutableScatterSet();
    }

    @Override
    public final boolean canBeSaved(Object value) {
        return this.delegate.canBeSaved(value);
    }

    @Override
    public final StateRegistry.Entry registerProvider(String key, Function0 value) {
        return this.delegate.registerProvider(key, value);
    }

    @Override
    public final Map performSave() {
        MutableScatterSet identitySet = this.identitySet;
        Object[] elements = identitySet.elements;
        long[] metadata = identitySet.metadata;

        // Each metadata long packs one control byte per slot for a group of eight. When length - 2
        // is negative no group is visited, and only the delegate saves.
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int index = 0;

            while (true) {
                long slotBitmask = metadata[index];
                // skip groups that hold no occupied slot
                if ((~slotBitmask << 7 & slotBitmask & 0x8080808080808080L) != -9187201950435737472L) {
                    // the last group may be only partly filled
                    int slotCount = 8 - (~(index - lastIndex) >>> 31);
                    // For lastIndex 1, group 0 scans 8 slots and group 1 scans 7, after which the
                    // loop ends.
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A control byte below 128 marks an occupied slot. The element index is
                        // group times 8 plus slot, so group 2, slot 3 is element 19.
                        if ((0xffL & slotBitmask) < 128L) {
                            Object key = elements[(index << 3) + slot];
                            StateHolderImpl registry = this.registry;
                            // A key is dropped from registries only when savedStates has no entry
                            // for it.
                            if (registry.savedStates.get(key) == null) {
                                registry.registries.remove(key);
                            }
                        }
                        slotBitmask >>= 8;
                    }

                    if (slotCount != 8) {
                        break;
                    }
                }

                if (index == lastIndex) {
                    break;
                }

                ++index;
            }
        }

        return this.delegate.performSave();
    }

    @Override
    public final void provide(Object key, ComposableLambda2 content, Composer composer, int changed) {
        RestartableComposer restartComposer = composer.startRestartGroup(-858296452);

        int dirty;
        // The key uses the bits masked by 6, content those masked by 48, and this those masked by
        // 384. When a mask is 0 in changed, the value is compared now: 4 or 2 for key, 32 or 16
        // for content, 256 or 128 for this.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(key) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(content) ? 32 : 16;
        }

        if ((changed & 384) == 0) {
            dirty |= restartComposer.changed(this) ? 256 : 128;
        }

        // With all three unchanged, dirty holds 2|16|128 = 146, and 146 & 147 = 146 with bit 0
        // clear. The first argument is then false and the body may be skipped.
        if (restartComposer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // Masking with 126 keeps only the key and content bits for the holder.
            this.registry.provide(key, content, restartComposer, dirty & 126);
            boolean invalid = restartComposer.changed(this) | restartComposer.changed(key);
            Object disposer = restartComposer.rememberedValue();
            // A new disposer is remembered when this or key changed, or when nothing was
            // remembered yet.
            if (invalid || disposer == ComposerMarkers.EMPTY) {
                disposer = new ResultCallback2(10, this, key);
                restartComposer.updateRememberedValue(disposer);
            }
            Effects.disposableEffect(key, (Function1) disposer, restartComposer);
        } else {
            restartComposer.skipToGroupEnd();
        }

        ScopeUpdateScope updateScope = restartComposer.endRestartGroup();
        if (updateScope != null) {
            // The stored lambda holds this, key, content and the original changed value for
            // restarting the group.
            updateScope.block = new WhatsNewPageLambda(this, key, content, changed, 6);
        }

    }

    @Override
    public final Object consumeRestored(String name) {
        return this.delegate.consumeRestored(name);
    }
}
