package unnamed;

import androidx.compose.ui.node.LayoutNode.LayoutState;

public abstract class MeasuringSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LayoutState.values().length];
        try {
            LayoutState measuring = LayoutState.Measuring;
            // The Measuring slot maps to switch case 1; every other slot stays 0.
            mapping[measuring.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
