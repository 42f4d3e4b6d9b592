/*
 * Enumerates fourteen groups: nine feature-named groups, Empty, then four tool-style groups.
 */
package com.telvivo.m2.math;

public enum SurfaceEffectTypeGroup
{
    FaceWidth,
    FaceChin,
    Face,
    Nose,
    Eyes,
    LipsMouth,
    LipsTopBottom,
    LipsWidth,
    Teeth,
    Empty,

    Adjust,
    Retouch,
    RetouchEraser,
    Reshape
}
