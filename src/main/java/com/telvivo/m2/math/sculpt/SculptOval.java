/*
 * Holds an oval's two sizes, which FormulaEffect's inside tests use as semi-axes.
 */
package com.telvivo.m2.math.sculpt;

public final class SculptOval {
    public float ovalWidth;
    public float ovalHeight;
}
