/*
 * Builds lookup tables, once at class initialization, that turn a rendering enum constant's
 * ordinal into a small case number for switch statements. Each table is sized by values().length,
 * so every ordinal is a valid index. Listed constants get case numbers from 1 in listing order,
 * and all others keep 0, which a switch reads as its default branch.
 */
package unnamed;

import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.rendering.WatermarkAlgorithm;
import io.bidmachine.protobuf.rendering.WatermarkLocation;
import io.bidmachine.protobuf.rendering.WatermarkPayloadType;

// Ordinal-to-case lookup tables for switches over the rendering enums
public abstract class EnumSwitchMaps {
    /**
     * Anchor constants width, height, left, top, right, bottom, center x and center y map to cases
     * 1 to 8.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Only WM_ALGO_RGB_STRIP has a case; every other algorithm reads 0.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Only WM_PAYLOAD_BID_ID has a case.
     */
    public static final int[] $EnumSwitchMapping$2;
    /**
     * The six watermark locations, top row then bottom row, each left to right, map to 1 to 6.
     */
    public static final int[] $EnumSwitchMapping$3;
    /**
     * Document-start and document-end inject timings map to 1 and 2.
     */
    public static final int[] $EnumSwitchMapping$4;

    static {
        int[] anchors = new int[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.values().length];
        // Each assignment sits in its own try. A constant absent from the enum at run time then
        // throws NoSuchFieldError only for that entry, which stays 0, instead of failing class
        // initialization and skipping the remaining entries.
        try {
            anchors[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_WIDTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            anchors[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_HEIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            anchors[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            anchors[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_TOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            anchors[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            anchors[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            anchors[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            anchors[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = anchors;
        int[] algorithms = new int[WatermarkAlgorithm.values().length];
        try {
            algorithms[WatermarkAlgorithm.WM_ALGO_RGB_STRIP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = algorithms;
        int[] payloadTypes = new int[WatermarkPayloadType.values().length];
        try {
            payloadTypes[WatermarkPayloadType.WM_PAYLOAD_BID_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = payloadTypes;
        int[] locations = new int[WatermarkLocation.values().length];
        try {
            locations[WatermarkLocation.WM_LOCATION_TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            locations[WatermarkLocation.WM_LOCATION_TOP_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            locations[WatermarkLocation.WM_LOCATION_TOP_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow listing order, not ordinals: a switch reads
            // locations[location.ordinal()] and gets 4 for WM_LOCATION_BOTTOM_LEFT wherever that
            // constant sits in the enum.
            locations[WatermarkLocation.WM_LOCATION_BOTTOM_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            locations[WatermarkLocation.WM_LOCATION_BOTTOM_CENTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            locations[WatermarkLocation.WM_LOCATION_BOTTOM_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = locations;
        int[] injectTimings = new int[Rendering.Phase.ViewComponent.ScriptConfig.InjectTiming.values().length];
        try {
            injectTimings[Rendering.Phase.ViewComponent.ScriptConfig.InjectTiming.INJECT_TIMING_AT_DOCUMENT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            injectTimings[Rendering.Phase.ViewComponent.ScriptConfig.InjectTiming.INJECT_TIMING_AT_DOCUMENT_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$4 = injectTimings;
    }
}
