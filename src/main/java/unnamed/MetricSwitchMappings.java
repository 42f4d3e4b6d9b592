/*
 * Lookup tables that map the ordinals of three protobuf metric enums to small case numbers, so
 * switches elsewhere can index by ordinal(). Each array is sized from its enum's values() and
 * filled once in the static initializer. Constants that are not listed stay 0.
 */
package unnamed;

import io.bidmachine.protobuf.sdk.LifecycleMetric;
import io.bidmachine.protobuf.sdk.OverlapMetric;
import io.bidmachine.protobuf.sdk.VisibilityMetric;

/**
 * Switch tables for the visibility, lifecycle and overlap metric enums.
 */
public abstract class MetricSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // For example, PARENT_VIEW maps to 1, SCREEN to 2 and SAFE_AREA to 3.
        int[] visibilityScopes = new int[VisibilityMetric.VisibilityScope.values().length];
        // Catching NoSuchFieldError means a constant missing from the enum at run time leaves its
        // slot 0 instead of failing class initialization.
        try {
            visibilityScopes[VisibilityMetric.VisibilityScope.PARENT_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityScopes[VisibilityMetric.VisibilityScope.SCREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityScopes[VisibilityMetric.VisibilityScope.SAFE_AREA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = visibilityScopes;
        int[] lifecycleStates = new int[LifecycleMetric.LifecycleState.values().length];
        try {
            lifecycleStates[LifecycleMetric.LifecycleState.HAS_WINDOW_FOCUS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = lifecycleStates;
        int[] overlapScopes = new int[OverlapMetric.OverlapScope.values().length];
        try {
            overlapScopes[OverlapMetric.OverlapScope.VIEW_SIBLINGS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            overlapScopes[OverlapMetric.OverlapScope.ALL_VIEWS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            overlapScopes[OverlapMetric.OverlapScope.WINDOWS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = overlapScopes;
    }
}
