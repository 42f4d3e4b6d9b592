/*
 * Declares an empty final class with no fields or methods.
 */
package com.telvivo.m2.entities;

public final class FilterTexture {
}
