/*
 * Declares a final class whose body has no fields, constructors or methods.
 */
package com.telvivo.m2.detection.ml;

public final class SkinSegmentation$Outputs {
}
