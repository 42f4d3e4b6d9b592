package com.telvivo.m2.opengl.renderer

import kotlin.LazyThreadSafetyMode

/**
 * Positions are scaled by uScaleRatio to fit the quad to the target, while texture coordinates
 * pass through unscaled.
 */
private val VERTEX: String by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        uniform vec2 uScaleRatio;

        void main() {
            vTexCoord = aTexCoord;
            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
        }
    """
}

/**
 * Samples a (2r+1)x(2r+1) window twice: first for the mean, then to pick the sampled colour
 * nearest that mean. Radius 2 gives 25 reads per pass, and radius 0 returns the centre texel.
 * minDist starts at 10, above the largest RGB distance (about 1.73), so the first sample always
 * wins until a closer one appears. Alpha is forced to 1.
 */
private val FRAGMENT: String by lazy(LazyThreadSafetyMode.NONE) {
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
