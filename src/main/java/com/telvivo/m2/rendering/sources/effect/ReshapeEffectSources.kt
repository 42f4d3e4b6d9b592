/*
 * Holds the GLSL ES 3.00 sources for a brush-driven image warp and bundles them into one lazily
 * built ReshapeShadersSources. An offset-map texture carries the state that every pass shares: red
 * and green hold the per-pixel displacement, blue holds a freeze mask, and alpha is set to 1
 * wherever a brush pass has written. The reshape, increase, reduce and restore passes each read
 * the map and output a changed copy. The freeze draw and erase passes edit only blue.
 * WARP_FRAGMENT then reads the map to displace uTexture and tint frozen areas. Each editing pass
 * samples the map as uOffsetMap and outputs the new map, so it must render into a target other
 * than that texture, since GL leaves reading and writing one texture in the same draw undefined.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.rendering.model.shaders.ReshapeFreezeSources
import com.telvivo.m2.rendering.model.shaders.ReshapeShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * Shared vertex stage for every pass in this file. It scales the quad's clip-space position by
 * uScaleRatio and passes the texture coordinate twice, once as given and once with y mirrored (y
 * becomes 1 - y), so fragment stages can choose an orientation without recomputing it.
 */
const val VERTEX = """#version 300 es

       precision highp float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;
       out vec2 vTexCoordFlipY;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = aTexCoord;
           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

/**
 * Plain copy of uTexture. Only uFlipY equal to exactly 1 selects the mirrored coordinate, and any
 * other value samples as given.
 */
private const val MAIN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform int uFlipY;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

       out vec4 fragColor;

       void main() {
           if (uFlipY == 1) {
               fragColor = texture(uTexture, vTexCoordFlipY);
           } else {
               fragColor = texture(uTexture, vTexCoord);
           }
       }"""

/**
 * Applies the offset map to the image. step(1.0, map.a) is 1 only where alpha is at least 1, which
 * is where a brush pass has written, so untouched texels get no offset. uIntensity scales the
 * offset, and uApplyOffsetMap works as a multiplier that can switch it off. A red or green value
 * of exactly 0.5 is taken as zero, and any other value is used as read. The sample coordinate is
 * mirrored in y. The frozen area (blue) is blended toward the fixed maskColor by uDrawMask * b *
 * 0.6, so with uDrawMask 1 and b 1 the result is 60% mask colour.
 */
const val WARP_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOffsetMap;
       uniform sampler2D uTexture;
       uniform float uIntensity;
       uniform float uDrawMask;
       uniform float uApplyOffsetMap;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec4 maskColor = vec4(0.129, 0.568, 0.953, 1.);

       void main() {
           vec4 map = texture(uOffsetMap, vTexCoord);
           //TODO: bad resolve, need better
           if(map.r == 0.5) map.r = 0.;
           if(map.g == 0.5) map.g = 0.;
           vec2 offset = step(1.0, map.a) * (map.rg) * uIntensity * uApplyOffsetMap;
           vec4 warp = texture(uTexture, vec2(-0.0, 1.) + vec2(vTexCoord.x + offset.x, -(vTexCoord.y + offset.y)));
           fragColor = mix(warp, maskColor, uDrawMask * map.b * 0.6);
       }"""

/**
 * Drag brush. Distances are scaled by (1, height/width), so radius is in units of the target width
 * and the brush stays round on non-square targets. Inside the radius, and only where the freeze
 * mask b is below 1, the shift is uDirection * (1 - dist/radius)^uPower * uForce, damped by (1 -
 * b). Both sign branches reduce to r + x/2 (likewise g + y/2). For example, with r 0.5, b 0,
 * radius 0.1, dist 0.05, power 1, force 0.4 and direction.x 1, shift.x is 0.2 and red becomes 0.6.
 */
const val RESHAPE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOffsetMap;
       uniform vec2 uLocation;
       uniform vec2 uDirection;
       uniform vec2 uResolution;
       uniform float uRadius;
       uniform float uForce;
       uniform float uPower;

       in vec2 vTexCoord;

       out vec4 fragColor;


       vec4 reshapeOffsetMap(vec4 offsetMap, float radius, float force, float power) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 location = uLocation * scale;
           vec2 direction = uDirection * scale;
           float dist = distance(location, vTexCoord * scale);

           if (dist < radius && offsetMap.b < 1.0) {
               float normalisedDistance = 1.0 - (dist / radius);
               vec2 shifting = direction * pow(normalisedDistance, power) * force;

               float r = offsetMap.r;
               float g = offsetMap.g;

               float x = shifting.x * (1.0 - offsetMap.b);
               float y = shifting.y * (1.0 - offsetMap.b);

               if (x < .0) {
                   x = r - (0.5 - (0.5 + x / 2.0));
               } else {
                   x = 0.5 + x / 2.0 + (r - 0.5);
               }

               if (y < .0) {
                   y = g - (0.5 - (0.5 + y / 2.0));
               } else {
                   y = 0.5 + y / 2.0 + (g - 0.5);
               }
               return vec4(x, y, offsetMap.b, 1.0);
           }

           return offsetMap;
       }

       void main() {
           vec4 offsetMap = texture(uOffsetMap, vTexCoord);
           fragColor = reshapeOffsetMap(offsetMap, uRadius, uForce, uPower);
       }"""

/**
 * Pulls displacement toward the brush centre. With thetta 0 the rotations are identity, and with a
 * equal to b the ellipse radius equals uRadius, so the falloff is 1 - dist/radius. biasX and biasY
 * reduce to about force * falloff * (location - pixel), a vector pointing from the pixel to the
 * centre. For example, with centre (0.5, 0.5), pixel (0.45, 0.5), radius 0.1, force 1 and b 0, the
 * falloff is 0.5, shift.x is 0.025 and red gains 0.0125. The freeze mask damps and gates the shift
 * as in RESHAPE_FRAGMENT.
 */
const val INCREASE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOffsetMap;
       uniform vec2 uLocation;
       uniform vec2 uResolution;
       uniform float uRadius;
       uniform float uForce;


       in vec2 vTexCoord;

       out vec4 fragColor;

       const float PI = 3.1415926;


       vec4 increaseOffsetMap(vec4 offsetMap, float radius, float force) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 texCoord = vTexCoord * scale;
           vec2 location = uLocation * scale;
           float dist = distance(location, texCoord);
           float thetta = .0;
           vec2 rotatedLocation = vec2(location.x * cos(thetta) - location.y * sin(thetta),
                                       location.y * cos(thetta) + location.x * sin(thetta));
           vec2 rotatedDestination = vec2(texCoord.x * cos(thetta) - texCoord.y * sin(thetta),
                                          texCoord.y * cos(thetta) + texCoord.x * sin(thetta));
           float a = radius;
           float b = radius;
           float cos_phi = (rotatedLocation.x - rotatedDestination.x) / dist;
           float sin_phi = (rotatedLocation.y - rotatedDestination.y) / dist;
           float ellipseRadius = a * b / sqrt(pow(b * cos_phi, 2.0) + pow(a * sin_phi, 2.0));

           if (dist < radius && offsetMap.b < 1.0) {
               float normalisedDistance = 1.0 - pow(dist / ellipseRadius, 1.0);
               float normalizedXScalar = rotatedLocation.x - rotatedDestination.x;
               vec2 biasX = vec2(sin(thetta + PI / 2.0), cos(thetta + PI / 2.0)) * force * normalisedDistance * normalizedXScalar;

               float normalizedYScalar = rotatedLocation.y - rotatedDestination.y;
               vec2 biasY = vec2(sin(thetta), cos(thetta)) * force * normalisedDistance * normalizedYScalar;
               vec2 shifting = biasX + biasY;

               float x = shifting.x * (1.0 - offsetMap.b);
               float y = shifting.y * (1.0 - offsetMap.b);

               float r = offsetMap.r;
               float g = offsetMap.g;

               if (x < 0.) {
                   x = r - (0.5 - (0.5 + x / 2.));
               } else {
                   x = 0.5 + x / 2. + (r - 0.5);
               }

               if (y < 0.) {
                   y = g - (0.5 - (0.5 + y / 2.));
               } else {
                   y = 0.5 + y / 2. + (g - 0.5);
               }

               return vec4(x, y, offsetMap.b, 1.0);
           }
           return offsetMap;
       }

       void main() {
           vec4 offsetMap = texture(uOffsetMap, vTexCoord);
           fragColor = increaseOffsetMap(offsetMap, uRadius, uForce);
       }"""

/**
 * Same geometry as INCREASE_FRAGMENT, but force is negated, so the shift points from the brush
 * centre out toward the pixel. With the earlier numbers (centre 0.5, pixel 0.45, radius 0.1, force
 * 1), red loses 0.0125 instead of gaining it. The freeze gating, the (1 - b) damping and the final
 * r + x/2 and g + y/2 encoding are identical.
 */
const val REDUCE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOffsetMap;
       uniform vec2 uLocation;
       uniform vec2 uResolution;
       uniform float uRadius;
       uniform float uForce;


       in vec2 vTexCoord;

       out vec4 fragColor;

       const float PI = 3.1415926;


       vec4 decreaseOffsetMap(vec4 offsetMap, float radius, float force) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 texCoord = vTexCoord * scale;
           vec2 location = uLocation * scale;
           float dist = distance(location, texCoord);
           float thetta = .0;

           vec2 rotatedLocation = vec2(location.x * cos(thetta) - location.y * sin(thetta),
                                       location.y * cos(thetta) + location.x * sin(thetta));
           vec2 rotatedDestination = vec2(texCoord.x * cos(thetta) - texCoord.y * sin(thetta),
                                          texCoord.y * cos(thetta) + texCoord.x * sin(thetta));
           float a = radius;
           float b = radius;
           float cos_phi = (rotatedLocation.x - rotatedDestination.x) / dist;
           float sin_phi = (rotatedLocation.y - rotatedDestination.y) / dist;
           float ellipseRadius = a * b / sqrt(pow(b * cos_phi, 2.0) + pow(a * sin_phi, 2.0));

           if (dist < radius && offsetMap.b < 1.0) {
               float normalisedDistance = 1. - pow(dist / ellipseRadius, 1.0);
               float normalizedXScalar = rotatedLocation.x - rotatedDestination.x;
               vec2 biasX = vec2(sin(thetta + PI / 2.0), cos(thetta + PI / 2.0)) * -force * normalisedDistance * normalizedXScalar;

               float normalizedYScalar = rotatedLocation.y - rotatedDestination.y;
               vec2 biasY = vec2(sin(thetta), cos(thetta)) * -force * normalisedDistance * normalizedYScalar;
               vec2 shifting = biasX + biasY;

               float x = shifting.x * (1.0 - offsetMap.b);
               float y = shifting.y * (1.0 - offsetMap.b);

               float r = offsetMap.r;
               float g = offsetMap.g;

               if (x < 0.) {
                   x = r - (0.5 - (0.5 + x / 2.));
               } else {
                   x = 0.5 + x / 2. + (r - 0.5);
               }

               if (y < 0.) {
                   y = g - (0.5 - (0.5 + y / 2.));
               } else {
                   y = 0.5 + y / 2. + (g - 0.5);
               }
               return vec4(x, y, offsetMap.b, 1.0);
           }
           return offsetMap;
       }

       void main() {
           vec4 offsetMap = texture(uOffsetMap, vTexCoord);
           fragColor = decreaseOffsetMap(offsetMap, uRadius, uForce);
       }"""

/**
 * Moves red and green back toward 0.5, and the clamps stop either channel from crossing it. main
 * picks the tap variant only when uIsTapRestore is exactly 1, and otherwise uses the smooth
 * variant. The smooth variant steps by half the magnitude of the directional shift. For example, r
 * 0.7 with shift.x 0.2 becomes 0.6, while a shift of 0.6 would reach 0.4 and is clamped to 0.5.
 * The tap variant ignores uDirection and applies the scalar force * falloff^power equally to both
 * channels. A channel already at 0.5 takes the else branch and stays at 0.5.
 */
const val RESTORE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOffsetMap;
       uniform vec2 uLocation;
       uniform vec2 uDirection;
       uniform vec2 uResolution;
       uniform float uRadius;
       uniform float uForce;
       uniform float uPower;
       uniform int uIsTapRestore;

       in vec2 vTexCoord;

       out vec4 fragColor;


       vec4 fastRestoreOffsetMap(vec4 offsetMap, float radius, float force, float power) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 location = uLocation * scale;
           float dist = distance(location, vTexCoord * scale);

           if (dist < radius && offsetMap.b < 1.0) {
               return vec4(0.0, 0.0, offsetMap.b, 1.0);
           }
           return offsetMap;
       }

       vec4 smoothRestoreOffsetMap(vec4 offsetMap, float radius, float force, float power) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 location = uLocation * scale;
           vec2 direction = uDirection * scale;
           float dist = distance(location, vTexCoord * scale);

           if (dist < radius && offsetMap.b < 1.0) {
               float normalisedDistance = 1.0 - (dist / radius);
               vec2 shifting = direction * pow(normalisedDistance, power) * force;

               float x = shifting.x * (1.0 - offsetMap.b);
               float y = shifting.y * (1.0 - offsetMap.b);

               float r = offsetMap.r;
               float g = offsetMap.g;

               if (r > 0.5) {
                   x = r - abs(x / 2.0);
                   x = max(x, 0.5);
               } else {
                   x = r + abs(x / 2.0);
                   x = min(x, 0.5);
               }

               if (g > 0.5) {
                   y = g - abs(y / 2.0);
                   y = max(y, 0.5);
               } else {
                   y = g + abs(y / 2.0);
                   y = min(y, 0.5);
               }
               return vec4(x, y, offsetMap.b, 1.0);
           }
           return offsetMap;
       }

       vec4 tapRestoreOffsetMap(vec4 offsetMap, float radius, float force, float power) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 location = uLocation * scale;
           vec2 direction = uDirection * scale;
           float dist = distance(location, vTexCoord * scale);

           if (dist < radius && offsetMap.b < 1.0) {
               float normalisedDistance = 1.0 - (dist / radius);
               float shifting = force * pow(normalisedDistance, power);

               float x = shifting * (1.0 - offsetMap.b);
               float y = shifting * (1.0 - offsetMap.b);

               if (offsetMap.r > 0.5) {
                   x = offsetMap.r - abs(x / 2.0);
                   x = max(x, 0.5);
               } else {
                   x = offsetMap.r + abs(x / 2.0);
                   x = min(x, 0.5);
               }

               if (offsetMap.g > 0.5) {
                   y = offsetMap.g - abs(y / 2.0);
                   y = max(y, 0.5);
               } else {
                   y = offsetMap.g + abs(y / 2.0);
                   y = min(y, 0.5);
               }
               return vec4(x, y, offsetMap.b, 1.0);
           }
           return offsetMap;
       }

       void main() {
           vec4 offsetMap = texture(uOffsetMap, vTexCoord);
           if (uIsTapRestore == 1) {
               fragColor = tapRestoreOffsetMap(offsetMap, uRadius, uForce, uPower);
           } else {
               fragColor = smoothRestoreOffsetMap(offsetMap, uRadius, uForce, uPower);
           }
       }"""
/**
 * Paints the freeze mask along the stroke from the previous pointer position (xy) to the current
 * one (zw). Measuring distance to that segment, rather than to a single point, leaves no gaps when
 * the pointer moves far between frames. A zero-length segment falls back to the point distance.
 * The mask is 1 inside 85% of the radius and fades to 0 at the edge. For example, with radius 0.1
 * and dist 0.09, smoothstep gives about 0.259, so the mask is about 0.741. Taking the max with the
 * existing b means painting only ever raises it, and red, green and alpha pass through.
 */
const val FREEZE_DRAW_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOffsetMap;
       uniform vec4 uLocation; //previous - x,y | current - z,w
       uniform vec2 uResolution;
       uniform float uRadius;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       float distanceToSegment(vec2 A, vec2 P1, vec2 P2) {
           vec2 P1P2 = P2 - P1;
       
           vec2 P1A = A - P1;
       
           float lenSquared = dot(P1P2, P1P2);
           if (lenSquared == 0.0) {
               return length(P1A);
           }
       
           float t = dot(P1A, P1P2) / lenSquared;
           t = clamp(t, 0.0, 1.0);
           vec2 projection = P1 + t * P1P2;
       
           return length(A - projection);
       }
       
       vec4 drawFreezeMap(vec4 offsetMap, float radius) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 mLocation1 = uLocation.xy * scale;
           vec2 mLocation2 = uLocation.zw * scale;
           vec2 pLocation = vTexCoord.xy * scale;
           float dist = distanceToSegment(pLocation,mLocation1,mLocation2);
       
           if (dist < radius) {
               float mask = 1.0 - smoothstep(radius * 0.85, radius, dist);
               mask = max(mask, offsetMap.b);
               return vec4(offsetMap.r, offsetMap.g, mask, offsetMap.a);
           }
           
           return offsetMap;
       }
       
       void main() {
           vec4 offsetMap = texture(uOffsetMap, vTexCoord);
           fragColor = drawFreezeMap(offsetMap, uRadius);
       }"""

/**
 * Inverse of FREEZE_DRAW_FRAGMENT over the same stroke segment. The value is 0 inside 85% of the
 * radius and rises to 1 at the edge. With the same numbers (radius 0.1, dist 0.09) it is about
 * 0.259. Taking the min with the existing b means erasing only ever lowers the mask, and texels
 * outside the radius are returned unchanged.
 */
const val FREEZE_ERASE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOffsetMap;
       uniform vec4 uLocation;//previous - x,y | current - z,w
       uniform vec2 uResolution;
       uniform float uRadius;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       float distanceToSegment(vec2 A, vec2 P1, vec2 P2) {
           vec2 P1P2 = P2 - P1;
       
           vec2 P1A = A - P1;
       
           float lenSquared = dot(P1P2, P1P2);
           if (lenSquared == 0.0) {
               return length(P1A);
           }
       
           float t = dot(P1A, P1P2) / lenSquared;
           t = clamp(t, 0.0, 1.0);
           vec2 projection = P1 + t * P1P2;
       
           return length(A - projection);
       }

       
       vec4 eraseFreezeMap(vec4 offsetMap, float radius) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 mLocation1 = uLocation.xy * scale;
           vec2 mLocation2 = uLocation.zw * scale;
           vec2 pLocation = vTexCoord.xy * scale;
           float dist = distanceToSegment(pLocation,mLocation1,mLocation2);
       
           if (dist < radius) {
               float mask = smoothstep(radius * 0.85, radius, dist);
               mask = min(mask, offsetMap.b);
               return vec4(offsetMap.r, offsetMap.g, mask, offsetMap.a);
           }
           return offsetMap;
       }
       
       void main() {
           vec4 offsetMap = texture(uOffsetMap, vTexCoord);
           fragColor = eraseFreezeMap(offsetMap, uRadius);
       }"""

/**
 * Built on first read. LazyThreadSafetyMode.NONE does no locking, so first access from more than
 * one thread at once is not guarded.
 */
internal val reshapeShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    // All seven programs share VERTEX and differ only in their fragment stage. The two freeze
    // passes are grouped in their own ReshapeFreezeSources.
    ReshapeShadersSources(
        mainSources = ShadersSources(
            vertexSource = VERTEX,
            fragmentSource = MAIN_FRAGMENT,
        ),
        warpSources = ShadersSources(
            vertexSource = VERTEX,
            fragmentSource = WARP_FRAGMENT,
        ),
        reshapeSources = ShadersSources(
            vertexSource = VERTEX,
            fragmentSource = RESHAPE_FRAGMENT,
        ),
        increaseSources = ShadersSources(
            vertexSource = VERTEX,
            fragmentSource = INCREASE_FRAGMENT,
        ),
        reduceSources = ShadersSources(
            vertexSource = VERTEX,
            fragmentSource = REDUCE_FRAGMENT,
        ),
        restoreSources = ShadersSources(
            vertexSource = VERTEX,
            fragmentSource = RESTORE_FRAGMENT,
        ),
        freezeSources = ReshapeFreezeSources(
            drawSources = ShadersSources(
                vertexSource = VERTEX,
                fragmentSource = FREEZE_DRAW_FRAGMENT,
            ),
            eraseSources = ShadersSources(
                vertexSource = VERTEX,
                fragmentSource = FREEZE_ERASE_FRAGMENT,
            ),
        ),
    )
}
