/*
 * Mutable width and height pair, used for the config's three ovals.
 */
package com.telvivo.m2.math.beauty;

public class BeautyOval {

    public float ovalWidth;
    public float ovalHeight;
}
