/*
 * Holds GLSL ES 3.00 source strings, each built once on first read with no locking. The main
 * vertex and fragment pair draws uOriginTexture with a checkered tint blended in wherever the red
 * channel of uPrevPass is high. The instrument vertex shader pairs with either the brush or the
 * eraser fragment shader. Those blend uOriginTexture toward white or opaque black near a stroke
 * segment whose ends uConstrains gives in window pixels.
 */
package com.telvivo.m2.provider

import kotlin.LazyThreadSafetyMode

/**
 * Flips the texture y coordinate (v becomes 1 - v) and scales each clip-space vertex by
 * uScaleRatio per axis, so a ratio of (1, 0.5) squeezes a full-screen quad to half height.
 */
internal val bodyMaskMainVertexSource by lazy(LazyThreadSafetyMode.NONE) {
    """#version 300 es

       precision mediump float;

       in vec2 aPosition;
       in vec2 aTextureCoordinate;

       uniform vec2 uScaleRatio;

       out highp vec2 vTextureCoordinate;

       void main() {
           vTextureCoordinate = vec2(aTextureCoordinate.x, 1.0 - aTextureCoordinate.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 1.0, 1.0);
       }"""
}

/**
 * Each axis term floor(mod(coord, 2b) / b) is 0 or 1, and their sum mod 2 picks a shade of 0.7 or
 * 0.95: with b = 8, pixel (10, 3) gives 1 + 0 = 1, so 0.95. The tint weight is mask red times 0.6
 * times uOriginalFilter, so a full mask with filter 1 shows 60% tint and filter 0 shows only the
 * original.
 */
internal val bodyMaskMainFragmentSource by lazy(LazyThreadSafetyMode.NONE) {
    """#version 300 es

       precision highp float;

       uniform sampler2D uPrevPass;
       uniform sampler2D uOriginTexture;
       uniform float uBoxSize;
       uniform float uOriginalFilter;

       in vec2 vTextureCoordinate;

       out vec4 fragColor;

       float opacity = 0.6;

       void main() {
           vec4 origin = texture(uOriginTexture, vTextureCoordinate);
           vec4 pass = texture(uPrevPass, vTextureCoordinate);
           vec4 blueColor = vec4(0.16015, 0.55859, 0.96093, 1.);
           //black-blue chess board texture
           blueColor *= 0.7 + 0.25 * mod(sign(floor(mod(gl_FragCoord.x, 2. * uBoxSize) / uBoxSize)) +
               sign(floor(mod(gl_FragCoord.y, 2. * uBoxSize) / uBoxSize)), 2.);
           fragColor = mix(origin, blueColor, pass.r * opacity * uOriginalFilter);
       }"""
}

/**
 * Passes positions through unscaled and emits no texture coordinates; the brush and eraser shaders
 * derive theirs from gl_FragCoord and uResolution.
 */
internal val bodyMaskInstrumentVertexSource by lazy(LazyThreadSafetyMode.NONE) {
    """#version 300 es

       precision mediump float;

       in vec2 aPosition;

       void main() {
           gl_Position = vec4(aPosition.xy, 1.0, 1.0);
       }"""
}

/**
 * Projects the pixel onto the line through the two uConstrains points, then clamps by x to the
 * nearer end, which assumes the x of xy is not above the x of zw; equal x values collapse the
 * segment to xy. The weight is exp(-(d²/r²)²): 1 on the segment, about 0.37 at one radius, and
 * about 0.018 where d²/r² = 2. It is multiplied by uPressedF, so 0 leaves the texture unchanged.
 */
internal val bodyMaskBrushFragmentSource by lazy(LazyThreadSafetyMode.NONE) {
    """#version 300 es

       precision highp float;

       uniform highp vec2 uResolution;

       uniform sampler2D uOriginTexture;

       uniform float uPressedF;
       uniform float uRadius;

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
           vec4 originT = texture(uOriginTexture, uvNorm);

           float alpha = dToPt / (uRadius * uRadius);
           alpha = exp(-alpha * alpha);
           fragColor = mix(originT, vec4(1.), alpha * uPressedF);
       }"""
}

/**
 * Uses the same falloff as the brush but blends toward opaque black instead of white.
 */
internal val bodyMaskEraserFragmentSource by lazy(LazyThreadSafetyMode.NONE) {
    """#version 300 es

       precision highp float;

       uniform highp vec2 uResolution;

       uniform sampler2D uOriginTexture;

       uniform float uPressedF;
       uniform float uRadius;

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
           vec4 originT = texture(uOriginTexture, uvNorm);

           float alpha = dToPt / (uRadius * uRadius);
           alpha = exp(-alpha * alpha);
           fragColor = mix(originT, vec4(0., 0., 0., 1.), alpha * uPressedF);
       }"""
}
