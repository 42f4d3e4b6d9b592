/*
 * Packs one of three composable bodies into a single Function2 that takes a composer and an int of
 * change flags. The constructor that ran fixes kind, which picks the body in invoke, and first,
 * second and third hold that body's captured values, with different types per kind. Kind 0
 * remembers a ScopedAction and hands it to a slot, while kinds 1 and 2 pass everything on to
 * ContentRenderer or ModeRenderer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeInvoker implements Function2 {
    public final int kind;
    public final Function0 block;
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposeInvoker(Function0 function0, LayoutModifier modifier, ContentState state, ContentEvents events, int flags) {
        this.kind = 1;
        this.block = function0;
        this.first = modifier;
        this.second = state;
        this.third = events;
    }

    public ComposeInvoker(ComposableSlot slot, CoroutineScope coroutineScope, TargetHandle target, Function0 function0) {
        this.kind = 0;
        this.first = slot;
        this.second = coroutineScope;
        this.third = target;
        this.block = function0;
    }

    public ComposeInvoker(EnumMode mode, Function0 function0, ComposableSlot slot, ComposableSlot slot2, int flags) {
        this.kind = 2;
        this.second = mode;
        this.block = function0;
        this.first = slot;
        this.third = slot2;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ComposableSlot slot = (ComposableSlot) this.first;
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                TargetHandle target = (TargetHandle) this.third;
                ComposeContext composer = (ComposeContext) obj;
                int intValue = (Integer) obj2;
                // Passes shouldExecute whether the low two flag bits differ from 2, and the lowest
                // bit; e.g. flags 6 give 6 & 3 = 2, so false, and 6 & 1 = 0.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The non-short-circuit | makes every change check run on each pass, in the
                    // same order, even after an earlier one has reported a change.
                    boolean changed = composer.changed(coroutineScope) | composer.changed(target);
                    Function0 block = this.block;
                    boolean invalid = changed | composer.changedInstance(block);
                    Object remembered = composer.rememberedValue();
                    // A new ScopedAction is built and stored only when the scope, target or block
                    // changed or nothing was remembered yet; otherwise the stored one is reused
                    // across passes.
                    if (invalid || remembered == ComposeContextDefaults.EMPTY) {
                        remembered = new ScopedAction(coroutineScope, target, block);
                        composer.updateRememberedValue(remembered);
                    }
                    slot.invoke((SlotArgument) remembered, composer, Integer.valueOf(0));
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 1:
                ContentRenderer.render(this.block, (LayoutModifier) this.first, (ContentState) this.second, (ContentEvents) this.third, (ComposeContext) obj, RecomposeFlags.update(1));
                return Unit.INSTANCE;
            default:
                ModeRenderer.render((EnumMode) this.second, this.block, (ComposableSlot) this.first, (ComposableSlot) this.third, (ComposeContext) obj, RecomposeFlags.update(3457));
                return Unit.INSTANCE;
        }
    }
}
