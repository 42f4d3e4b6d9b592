/*
 * Mutable pair of shader source strings, one vertex and one fragment.
 */
package com.telvivo.m2.opengl;

public class ShaderStorage {
    public String vertexSource;
    public String fragmentSource;
    public ShaderStorage(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }
}
