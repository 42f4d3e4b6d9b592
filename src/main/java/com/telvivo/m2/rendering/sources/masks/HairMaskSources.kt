/*
 * Groups three GLSL programs for a hair mask into one MaskShadersSources: a display program and
 * two stamp programs. The stamp programs sample the current mask at their own pixel through
 * gl_FragCoord / uResolution and write that value blended toward their target. uResolution must
 * therefore equal the mask render size in pixels, or a pixel reads a different texel than the one
 * it writes. The display program samples a mask texture as uPrevPass over uOriginTexture. The
 * brush and eraser vertex stages take aPosition as clip-space coordinates without uScaleRatio.
 */
package com.telvivo.m2.rendering.sources.masks

import com.telvivo.m2.rendering.model.shaders.MaskShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

/**
 * k projects the pixel onto the line through the two constrains points, and O is the foot of that
 * projection. Clamping example with constrains (0,0,10,0) and pixel (14,2): k = (0 − 10·2)/100 =
 * −0.2, so O = (14,0). Since O.x > 10, O becomes (10,0) and dToPt = 16 + 4 = 20. A zero-length
 * segment also has equal x values, so it stamps a round dab around constrains.xy. The falloff
 * never exceeds 1, so a uSoftness of 1 or more never snaps, while a negative uSoftness makes every
 * pixel full strength. A uPressedF of 0 leaves the mask unchanged.
 */
internal val hairMaskShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    // Display pass: v is flipped (1 - y) and positions are scaled by uScaleRatio. The blue
    // checkerboard (shade 0.7 or 0.95, squares of uBoxSize pixels) is mixed over the origin by
    // pass.r * 0.6 * uOriginalFilter, so only the mask's red channel matters. brushSources and
    // eraserSources differ only in target colour: white (r 1, full overlay) versus opaque black (r 0,
    // none). Both stamp along constrains.xy to zw with falloff exp(-(d²/r²)²), e.g. 1 on the
    // segment and about 0.37 at d = uRadius. Values above uSoftness snap to 1, then are scaled by
    // uOpacity and uPressedF. Segment clamping tests x only, so constrains.x must not exceed
    // constrains.z, and equal x values measure from constrains.xy alone.
    MaskShadersSources(
        ShadersSources(
            vertexSource = """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTextureCoordinate;

        uniform vec2 uScaleRatio;

        out highp vec2 vTextureCoordinate;

        void main() {
            vTextureCoordinate = vec2(aTextureCoordinate.x, 1.0 - aTextureCoordinate.y);
            gl_Position = vec4(uScaleRatio * aPosition.xy, 1.0, 1.0);
        }
    """,
            fragmentSource = """ #version 300 es

        precision highp float;

        uniform sampler2D uOriginTexture;
        uniform sampler2D uPrevPass;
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
        }
    """,
        ),
        brushSources = ShadersSources(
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
        ),
        eraserSources = ShadersSources(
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
            fragColor = mix(originT, vec4(0., 0., 0., 1.), alpha * uPressedF);
        }
    """,
        ),
    )
}
