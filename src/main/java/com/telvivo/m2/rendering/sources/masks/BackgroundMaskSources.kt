/*
 * Holds the GLSL pair for painting a background mask. The vertex stage passes aPosition through as
 * clip-space coordinates at depth 1. The fragment stage reads the mask value at its own pixel
 * through gl_FragCoord / uResolution, then blends it toward opaque white with a falloff around the
 * segment from uConstrains.xy to uConstrains.zw.
 */
package com.telvivo.m2.rendering.sources.masks

import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

/**
 * Built on first read and then cached. LazyThreadSafetyMode.NONE takes no lock, and its behaviour
 * is undefined if two threads make the first read at once.
 */
internal val backgroundMaskShaderSources by lazy(LazyThreadSafetyMode.NONE) {
    // pos is gl_FragCoord, so uConstrains and uRadius are in pixels. For example, with uConstrains
    // (0,0,10,0) and pos (5,3), k = (0·5 − 10·3)/100 = −0.3, which gives O = (5,0) and dToPt = 9,
    // the squared distance.
    ShadersSources(
        vertexSource = """ #version 300 es
        
        precision mediump float;

        in vec2 aPosition;

        void main() {
            gl_Position = vec4(aPosition.xy, 1.0, 1.0);
        }
    """,
        fragmentSource = """ #version 300 es
        
        precision highp float;

        uniform sampler2D uMaskTexture;
        uniform highp vec2 uResolution;
        uniform float uPressedF;
        uniform float uRadius;
        uniform float uOpacity;
        uniform float uSoftness;

        uniform vec4 uConstrains; //constrains - xy - left,zw - right

        out vec4 fragColor;


        void main(void) {
            vec2 uvNorm = gl_FragCoord.xy / uResolution;
            vec2 pos = gl_FragCoord.xy;

            //searching angle of line between constrains.xy and constrains.zw
            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /
                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));

            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw
            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));

            //from constrains.xy to constrains.zw
            if (O.x < uConstrains.x) {
                O = uConstrains.xy;
            }
            if (O.x > uConstrains.z) {
                O = uConstrains.zw;
            }
            if (uConstrains.x == uConstrains.z) {
                O = uConstrains.xy;
            }

            float dToPt = dot(pos - O, pos - O);
            vec4 originT = texture(uMaskTexture, uvNorm);

            float alpha = dToPt / (uRadius * uRadius);
            alpha = exp(-alpha * alpha);
            if(alpha > uSoftness) alpha = 1.0;
            alpha = alpha * uOpacity;
            fragColor = mix(originT, vec4(1.), alpha * uPressedF);
        }
    """,
    )
}
