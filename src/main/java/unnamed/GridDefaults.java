/*
 * Shared defaults and helpers for a lazily laid-out grid: zero spacing, an empty vertical layout
 * info, an offset calculation, and a composable that remembers an item-provider factory.
 * rememberItemProvider rebuilds its cached factory when the key or provider changes. It then gets
 * or creates a LayoutState and pushes the latest provider into that state's holder.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public abstract class GridDefaults {
    public static final DefaultSpacingImpl DefaultSpacing = new DefaultSpacingImpl(0);

    /**
     * Empty item list, all measurements zero and vertical orientation, for use before any real
     * layout exists.
     */
    public static final DefaultLayoutInfoImpl DefaultLayoutInfo;

    static {
        List items = CollectionsKt.emptyList();
        Orientation2 orientation = Orientation2.Vertical;
        DefaultLayoutInfo = new DefaultLayoutInfoImpl(
                items,
                0, 0, 0, 0, 0, 0,
                CollageHelper.TYPE_SIX,
                new ScrollPolicy(2),
                CoroutineScopeKt.scopeOf(kotlin.coroutines.g.b),
                DefaultSpacing,
                ConstraintsFactory.create(0, 0, 0, 15)
        );
    }

    /**
     * Computes content length as index × (item + spacing) + before + after − spacing. For example,
     * index 3, item 100, spacing 10, before and after 20 gives 330 + 40 − 10 = 360. It then
     * subtracts the visible extent reduced by the coerceIn result and clamps negatives to 0.
     */
    public static long itemOffset(LayoutMeasures itemSize, int index) {
        long computed = ((long) index * (itemSize.getItemSize() + itemSize.getSpacing()))
                + itemSize.getBeforeContent()
                + itemSize.getAfterContent()
                - itemSize.getSpacing();

        long mainSize = itemSize.getSize();

        // The size packs two ints into one long: the high 32 bits are taken for horizontal
        // orientation and the low 32 bits otherwise.
        int visible = itemSize.getOrientation() == Orientation2.Horizontal
                ? (int) (mainSize >> 32)
                : (int) (mainSize & 0xffffffffL);

        itemSize.getLayoutInfo().getClass();

        long result = computed - (visible - RangeUtils.coerceIn(0, 0, visible));
        return result < 0 ? 0 : result;
    }

    public static LayoutState rememberItemProvider(
            int key,
            Function0 provider,
            Composer $composer,
            int $changed,
            int $default
    ) {
        // Bit 0 of $default means no key was passed, so the key falls back to 0.
        if (($default & 0x1) != 0) {
            key = 0;
        }

        Object[] keys = new Object[0];

        boolean  condition1 = $composer.changed(key);
        boolean  condition = condition1 | $composer.changed(0f);

        boolean  isLambda = false;
        // When the provider bits of $changed (mask 0x380) don't settle whether it changed, the
        // composer is asked directly.
        if (($changed & 0x380 ^ 0x180) > 256) {
            if ($composer.changed(provider)) {
                isLambda = true;
            }
        }

        // A value of 256 in the 0x180 bits marks the provider as changed without asking the
        // composer.
        if (($changed & 0x180) == 256) {
            isLambda = true;
        }

        condition |= isLambda;

        Object cachedValue = $composer.rememberedValue();

        // The factory is rebuilt when any input changed or on first composition, when the slot
        // still holds EMPTY.
        if (condition || cachedValue == ComposerEmpty.EMPTY) {
            Object result =
                    new ItemProviderFactory(key, provider);
            cachedValue = result;
            $composer.updateRememberedValue(result);
        }

        LayoutState layoutState =
                (LayoutState) SizingModifier.getOrCreate(
                        keys,
                        LayoutState.LAYOUT_KEY,
                        (Function0) cachedValue,
                        $composer,
                        0x0
                );

        StateHolder stateHolder = (StateHolder) layoutState.state;
        // The current provider is written on every call, even when the factory was reused, so the
        // layout state never keeps a stale lambda.
        stateHolder.setValue(provider);

        return layoutState;
    }
}
