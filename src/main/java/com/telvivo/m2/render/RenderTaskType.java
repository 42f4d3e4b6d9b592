/*
 * Names the render operations, covering lips, nose, face and eye shape changes, whitening, tone
 * and colour adjustments, vignette, sharpening and a LUT filter.
 */
package com.telvivo.m2.render;

public enum RenderTaskType {
    TuneFace,
    SizeLips,
    WidthLips,
    HeightLips,
    TipNose,
    LiftNose,
    NarrowNose,
    WidthNose,
    SizeNose,
    ChinFace,
    SlimFace,
    HeightFace,
    JawFace,
    SizeEyes,
    WidthEyes,
    HeightEyes,
    TiltEyes,
    DistanceEyes,
    Whitening,
    Exposure,
    Contrast,
    Highlights,
    Shadows,
    Temperature,
    Tint,
    Saturation,
    Vibrance,
    Vignette,
    Sharpen,
    LutFilter;

    private RenderTaskType() {
    }
}
