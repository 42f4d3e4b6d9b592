/*
 * Declares a final class that is empty, with no members.
 */
package com.telvivo.m2.ml;

public final class IrisSclera$Outputs {
}
