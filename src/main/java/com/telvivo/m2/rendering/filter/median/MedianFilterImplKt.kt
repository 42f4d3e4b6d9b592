/*
 * Holds the GLSL ES 3.00 sources for the median program, each built on first use without
 * synchronization. The fragment shader averages the square texel window around each pixel, then
 * outputs the window texel whose RGB lies closest to that average, with alpha set to 1.
 */
@file:JvmName("MedianFilterImplKt")

package com.telvivo.m2.rendering.filter.median

/**
 * Puts the version directive in front of COMMON_VERTEX, because it must come before the shared
 * vertex code.
 */
val VERTEX by lazy(LazyThreadSafetyMode.NONE) {
    "#version 300 es $COMMON_VERTEX"
}

/**
 * Radius 1 samples nine texels per pass; minDist starts at 10.0, above the largest distance
 * between colours in 0..1 (about 1.73), so the first sample always sets closestColor, and radius 0
 * returns the pixel itself.
 */
val FRAGMENT by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision highp float;
        
        uniform sampler2D uTexture;
        uniform vec2 uResolution;
        uniform int uRadius;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        vec4 medianFilter(vec2 uv, sampler2D inputTexture, vec2 resolution, int radius) {
            float r = float(radius);
            vec3 midColor = vec3(0.0);
            int count = 0;
            
            for (float i = -r; i <= r; i += 1.0) {
                for (float j = -r; j <= r; j += 1.0) {
                    vec3 color = texture(inputTexture, uv + vec2(i / resolution.x, j / resolution.y)).rgb;
                    midColor += color;
                    count++;
                }
            }
            midColor /= float(count);
            
            vec3 closestColor = vec3(0.0);
            float minDist = 10.0;
            for (float i = -r; i <= r; i += 1.0) {
                for (float j = -r; j <= r; j += 1.0) {
                    vec3 color = texture(inputTexture, uv + vec2(i / resolution.x, j / resolution.y)).rgb;
                    float dist = distance(midColor, color);
                    if (dist < minDist) {
                        minDist = dist;
                        closestColor = color;
                    }
                }
            }
    
            return vec4(closestColor, 1.0);
        }
        
        void main() {
            fragColor = medianFilter(vTexCoord, uTexture, uResolution, uRadius);
        }
    """
}
