package com.telvivo.m2.math;

/**
 * A mutable 2D vector of floats used by the warp math. minus and multiply return new vectors.
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 minus(Vector2 other) {
        return new Vector2(x - other.x, y - other.y);
    }

    public Vector2 multiply(float factor) {
        return new Vector2(x * factor, y * factor);
    }
}
