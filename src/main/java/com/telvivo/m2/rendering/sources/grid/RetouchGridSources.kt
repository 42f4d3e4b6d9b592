/*
 * Holds GLSL ES 1.00 source text for a masked photo-retouch pipeline, plus four lazily built
 * ShadersSources pairs that all reuse one vertex shader. The mask shader produces a new mask by
 * mixing previousMask toward a target value along a stroke segment. The brush shader stamps a
 * rotated brush texture along a stroke over preRenderTex. The preview and save shaders blend an
 * origin image toward a filtered image by the mask's red channel times opacity, optionally through
 * a color cube and a screen blend. The remaining strings are single-effect filters that read
 * origin at gl_FragCoord divided by resolution, so each texel lines up with its output pixel only
 * when resolution equals the target's pixel size.
 */
package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * Preview program: MAIN_VERTEX with MAIN_FRAGMENT, the only fragment shader here that reads the
 * interpolated outTexture instead of gl_FragCoord. LazyThreadSafetyMode.NONE builds the pair on
 * first read without any locking, so that first read should come from a single thread; two threads
 * racing on it can each build an instance. MAIN_VERTEX is declared further down, but as a const it
 * is inlined at compile time, so declaration order does not matter here.
 */
val retouchMainSources: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(MAIN_VERTEX, MAIN_FRAGMENT)
}

/**
 * Export program: the same vertex stage with MAIN_SCREEN_FRAGMENT, which repeats the preview blend
 * without the blue mask tint and brush ring. Its fragment side addresses every texture by
 * gl_FragCoord/resolution, so resolution has to be set to the output size for the saved pixels to
 * line up. The same single-thread first-access rule applies as for the other lazies.
 */
val retouchSaveSources: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(MAIN_VERTEX, MAIN_SCREEN_FRAGMENT)
}

/**
 * Stroke stamping program: MAIN_VERTEX with BRUSH_FRAGMENT. Outside any new stamp, the fragment
 * side outputs preRenderTex unchanged, so each draw carries the previous result forward. Stamps
 * accumulate across draws only if the texture holding the last output is bound as preRenderTex for
 * the next one.
 */
val retouchBrushSources: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(MAIN_VERTEX, BRUSH_FRAGMENT)
}

/**
 * Mask painting program: MAIN_VERTEX with MASK_FRAGMENT. It reads previousMask and writes a mixed
 * copy, so strokes only build up when the last mask output is fed back in as previousMask.
 */
val retouchMaskSource: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(MAIN_VERTEX, MASK_FRAGMENT)
}

/**
 * Overlay-blends the image with a pattern from the cube sampler, addressed in screen pixels
 * divided by 512. One pattern period therefore spans 512 output pixels whatever the image size,
 * and coordinates past 1.0 repeat or clamp according to the bound texture's wrap mode. overlay2
 * darkens where the origin channel is at most 0.5 (2*t*b) and lightens above it
 * (1-(1-2(t-0.5))(1-b)). For example, t=0.25 with b=0.8 gives 0.4, and t=0.75 with b=0.8 gives
 * 0.9. A pattern value of 0.5 returns t unchanged in both branches, and alpha is forced to 1.
 */
const val retouchTexture512Fragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec3 overlay2 (vec3 target, vec3 blend){
           vec3 temp;
           temp.x = (target.x > 0.5) ? (1.0-(1.0-2.0*(target.x-0.5))*(1.0-blend.x)) : (2.0*target.x)*blend.x;
           temp.y = (target.y > 0.5) ? (1.0-(1.0-2.0*(target.y-0.5))*(1.0-blend.y)) : (2.0*target.y)*blend.y;
           temp.z = (target.z > 0.5) ? (1.0-(1.0-2.0*(target.z-0.5))*(1.0-blend.z)) : (2.0*target.z)*blend.z;
           return temp;
       }

       vec4 facetexture()
       {
        vec4 face_texture = texture2D(cube,gl_FragCoord.xy/vec2(512));
        vec4 originT = texture2D(origin,gl_FragCoord.xy/resolution.xy);
        vec3 overlay2_val = overlay2(originT.rgb,face_texture.rgb);
        return vec4(overlay2_val,1.0);
       }

       void main()
       {
           gl_FragColor = facetexture();
       }"""

/**
 * Vibrance boost using the 0.299/0.587/0.114 luma weights, with alpha weighted 0. mask holds how
 * far each channel sits above luma, clamped to [0,1]. lumMask is 1 minus the luma of that excess,
 * so already saturated pixels get a smaller push. The inner mix, with weight 1+0.75*lumMask (above
 * 1), extrapolates away from gray, and the outer mix keeps 60% of that. Example rgb (0.6,0.4,0.4):
 * luma 0.4598, excess red 0.1402, lumMask 0.958, weight 1.7186. Red then extrapolates to 0.7008
 * and ends at 0.6605, while green and blue fall to about 0.374.
 */
const val retouchVibranceFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 vibranceNew()
       {
       vec4 coeff = vec4(0.299,0.587,0.114, 0.);
       float amount = .75;
       vec2 uv = gl_FragCoord.xy/resolution.xy;
       vec4 r =  texture2D(origin,uv);

       float lum = dot(r, coeff);
       vec4 mask = (r - vec4(lum));
       mask = clamp(mask, 0.0, 1.0);
       float lumMask = dot(coeff, mask);
       lumMask = 1.0 - lumMask;

        return mix(r,mix(vec4(lum), r, 1.0 + amount * lumMask),.6);
       }

       void main()
       {
           gl_FragColor = vibranceNew();
       }"""

/**
 * Grades the image through a lookup texture laid out as an 8x8 grid of 0.125-wide tiles, one per
 * blue step from 0 to 63. blue*63 picks two neighbouring tiles (row = index/8, column = the
 * remainder), red and green pick the spot inside a tile, and the two reads are mixed by blue's
 * fractional part. The offset 0.0009765 plus scale 0.123047 keep a channel of 1.0 below 0.125,
 * inside its tile. Example b=0.5: 31.5 gives tile 31 at column 7, row 3, and tile 32 at column 0,
 * row 4, mixed 50/50. At b=1.0 the second read lands past the right edge, but its weight is 0.
 */
const val retouchB_wFragment = """#version 100
       precision mediump float;
       uniform  vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 original_cube_mix(vec4 original,sampler2D cube){

            vec4 textureColor = original;
            float blueColor = textureColor.b * 63.0;

            vec2 quad1 = vec2(0.0,0.0);

            quad1.y = float((int(float(int(blueColor)) * 0.125)));
            quad1.x = float(int(blueColor)) - (quad1.y * 8.0);

            vec2 quad2 = vec2(0.0,0.0);

            quad2.y = float(int(ceil(blueColor) * 0.125));
            quad2.x = 1.+float(int(blueColor)) - (quad2.y * 8.0);

             vec2 texPos1 = vec2(
             (quad1.x * 0.125) + 0.0009765 + ((0.123047) * textureColor.r),
             (quad1.y * 0.125) + 0.0009765 + ((0.123047) * textureColor.g)
             );


             vec2 texPos2 = vec2(
             (quad2.x * 0.125) + 0.0009765 + ((0.123047) * textureColor.r),
             (quad2.y * 0.125) + 0.0009765 + ((0.123047) * textureColor.g)
             );

            return mix(texture2D(cube, texPos1), texture2D(cube, texPos2), blueColor-float(int(blueColor)));
       }

       void main()
       {
           vec2 uv = gl_FragCoord.xy;
           vec2 uvNorm =  gl_FragCoord.xy/resolution;
           vec4 originColor = texture2D(origin,  uvNorm);
           gl_FragColor = original_cube_mix(originColor,cube);
       }"""

/**
 * Circular blur with a 10-pixel outer radius. It uses 12 directions around the circle, each
 * sampled at ring distances 1/12, 2/12 … up to 1 of Radius, and adds them onto the center texel.
 * The divisor 12*12+1 = 145 counts the center plus one sample per direction and ring. Radius is
 * Size divided by resolution so it stays 10 screen pixels, for example 0.01 by 0.0125 in UV for a
 * 1000x800 target. Pixels near the edge sample outside [0,1], so their result depends on the
 * origin texture's wrap mode.
 */
const val retouchEvenFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 gaussBlur(vec2 uv,vec4 inputvec)
       {
           float Directions = 12.0;
           float Quality =12.0;
           float Size =10.0;
           vec2 Radius = (Size/resolution.xy ) ;
           float PiBlur = 6.28318530718;

           for( float d=0.0; d<PiBlur; d+=PiBlur/Directions)
           {
             for(float i=1.0/Quality; i<=1.0; i+=1.0/Quality)
               {
                   inputvec += texture2D( origin, uv+vec2(cos(d),sin(d))*Radius*i);
                 }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       vec4 smoothtexture(){

           vec2 uv = gl_FragCoord.xy/resolution.xy;
           vec4 cuberesult = gaussBlur(uv,texture2D(origin,uv));
           return cuberesult;
       }

       void main()
       {
           gl_FragColor = smoothtexture();
       }"""

/**
 * Computes the same 64-tile lookup as retouchB_wFragment, wrapped in cleansetexture, so the look
 * of the two effects is set by whichever cube texture is bound. Worked case for an integral blue,
 * b=0: the two tile indices resolve to tile 0 and tile 1, and the fractional weight is 0. Only
 * tile 0 in the lower-left corner contributes, with red and green addressing it from 0.0009765 up
 * to about 0.124.
 */
const val retouchWhittenFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 original_cube_mix(vec4 original,sampler2D cube){

            vec4 textureColor = original;
            float blueColor = textureColor.b * 63.0;

            vec2 quad1 = vec2(0.0,0.0);

            quad1.y = float((int(float(int(blueColor)) * 0.125)));
            quad1.x = float(int(blueColor)) - (quad1.y * 8.0);

            vec2 quad2 = vec2(0.0,0.0);
            quad2.y = float(int(ceil(blueColor) * 0.125));
            quad2.x = 1.+float(int(blueColor)) - (quad2.y * 8.0);

             vec2 texPos1 = vec2(
             (quad1.x * 0.125) + 0.0009765 + ((0.123047) * textureColor.r),
             (quad1.y * 0.125) + 0.0009765 + ((0.123047) * textureColor.g)
             );


             vec2 texPos2 = vec2(
             (quad2.x * 0.125) + 0.0009765 + ((0.123047) * textureColor.r),
             (quad2.y * 0.125) + 0.0009765 + ((0.123047) * textureColor.g)
             );
            return mix(texture2D(cube, texPos1), texture2D(cube, texPos2), blueColor-float(int(blueColor)));
       }

       vec4 cleansetexture()
       {
           vec4 cuberesult = original_cube_mix(texture2D(origin,gl_FragCoord.xy/resolution.xy),cube);
           return cuberesult;
       }

       void main()
       {
           gl_FragColor = cleansetexture();
       }"""

/**
 * Lighter form of the same ring blur: 5 directions 72 degrees apart, times 5 ring steps at 0.2,
 * 0.4 … 1.0 of a 4-pixel radius, plus the center, divided by 5*5+1 = 26. With so few directions
 * the kernel is a five-armed star rather than a filled disc. That keeps the cost to 26 texture
 * reads per pixel.
 */
const val retouchSmoothFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 gaussBlur(vec2 uv,vec4 inputvec)
       {
           float Directions = 5.0;
           float Quality =5.0;
           float Size =4.0;
           vec2 Radius = (Size/resolution.xy ) ;
           float PiBlur = 6.28318530718;

           for( float d=0.0; d<PiBlur; d+=PiBlur/Directions)
           {
             for(float i=1.0/Quality; i<=1.0; i+=1.0/Quality)
               {
                   inputvec += texture2D( origin, uv+vec2(cos(d),sin(d))*Radius*i);
                 }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       vec4 smoothtexture(){

           vec2 uv = gl_FragCoord.xy/resolution.xy;
           vec4 cuberesult = gaussBlur(uv,texture2D(origin,uv));
           return cuberesult;
       }

       void main()
       {
           gl_FragColor = smoothtexture();
       }"""

/**
 * Darken-only softening: each channel takes the smaller of the original and an 8-pixel ring blur.
 * Bright specks among darker pixels are pulled down while dark details keep their value; original
 * 0.8 with blur 0.6 gives 0.6, while original 0.3 with blur 0.5 stays 0.3. The blur steps
 * 0.5235966 radians, giving 12 directions, and stops at 2π minus half a step so float drift cannot
 * add a thirteenth. Eight rings at 0.125 steps give 97 samples with the center, scaled by
 * 0.010204, and alpha is written as 1.
 */
const val retouchMatteFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 gaussBlurMatte(vec2 uv,vec4 inputvec)
       {
           const float step = 0.5235966;
           const float Directions = 0.08333333;
           const float Quality = 0.125;
           vec2 Radius = 8./resolution.xy;
           const float PiBlur = 6.28318530718; // Pi*2

           for( float d=0.0; d<PiBlur-0.5*step; d+=step)
           {
             vec2 circleVec = vec2(cos(d),sin(d));
             for(float i=Quality; i<=1.0; i+=Quality)
                   inputvec += texture2D( origin, uv+circleVec*Radius*i);
           }
           return inputvec * 0.010204;
       }

       vec4 mattetexture()
       {
           vec4 res = vec4(1.0);
           vec2 r = gl_FragCoord.xy/resolution.xy;
           vec4 gm =  gaussBlurMatte(r,texture2D(origin,r));
           vec4 originT = texture2D(origin,r);
           res.r = min(originT.r,gm.r);
           res.g = min(originT.g,gm.g);
           res.b = min(originT.b,gm.b);
           return res;
       }

       float sdSegment( in vec2 p, in vec2 a, in vec2 b )
       {
           vec2 pa = p-a, ba = b-a;
           float h = clamp( dot(pa,ba)/dot(ba,ba), 0.0, 1.0 );
           return length( pa - ba*h );
       }

       // hash & simplex noise from https://www.shadertoy.com/view/Msf3WH
       vec2 hash( vec2 p )
       {
           p = vec2( dot(p,vec2(127.1,311.7)),
                     dot(p,vec2(269.5,183.3)) );
           return -1.0 + 2.0*fract(sin(p)*43758.5453123);
       }

       float noise( in vec2 p )
       {
           const float K1 = 0.366025404; // (sqrt(3)-1)/2;
           const float K2 = 0.211324865; // (3-sqrt(3))/6;

           vec2 i = floor( p + (p.x+p.y)*K1 );

           vec2 a = p - i + (i.x+i.y)*K2;
           float oc = ceil(a.x-a.y);
           vec2 o = vec2(float(mod(2.-oc,3.)),float(mod(2.+oc,3.)));; //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));
           vec2 b = a - o + K2;
           vec2 c = a - 1.0 + 2.0*K2;

           vec3 h = max( 0.5-vec3(dot(a,a), dot(b,b), dot(c,c) ), 0.0 );

           vec3 n = h*h*h*h*vec3( dot(a,hash(i+0.0)), dot(b,hash(i+o)), dot(c,hash(i+1.0)));

           return dot( n, vec3(70.0) );
       }

       uniform vec4 constrains;
       void main()
       {
           gl_FragColor = mattetexture();
       }"""

/**
 * Same overlay as retouchTexture512Fragment, except the cube pattern period is 256 output pixels.
 * A fragment at x=300 reads pattern coordinate 300/256 ≈ 1.17, which maps back to about 0.17 only
 * if the bound texture wraps with repeat. An origin channel of exactly 0.5 takes the darkening
 * branch and returns the pattern value itself (2*0.5*b = b).
 */
const val retouchTexturesFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec3 overlay2 (vec3 target, vec3 blend){
           vec3 temp;
           temp.x = (target.x > 0.5) ? (1.0-(1.0-2.0*(target.x-0.5))*(1.0-blend.x)) : (2.0*target.x)*blend.x;
           temp.y = (target.y > 0.5) ? (1.0-(1.0-2.0*(target.y-0.5))*(1.0-blend.y)) : (2.0*target.y)*blend.y;
           temp.z = (target.z > 0.5) ? (1.0-(1.0-2.0*(target.z-0.5))*(1.0-blend.z)) : (2.0*target.z)*blend.z;
           return temp;
       }

       vec4 facetexture()
       {
        vec4 face_texture = texture2D(cube,gl_FragCoord.xy/vec2(256));
        vec4 originT = texture2D(origin,gl_FragCoord.xy/resolution.xy);
        vec3 overlay2_val = overlay2(originT.rgb,face_texture.rgb);
        return vec4(overlay2_val,1.0);
       }

       void main()
       {
           gl_FragColor = facetexture();
       }"""

/**
 * Local-contrast boost. clarity takes four diagonal neighbours 1.75 pixels away, averages them,
 * and pushes the center away from that average by twice the difference: center 0.5 with an average
 * of 0.4 gives 0.7. detailstexture subtracts and re-adds the same gray, so saturated is just the
 * clarity colour clamped to [0,1]. The output keeps 25% of the original, for example mix(0.5, 0.7,
 * 0.75) = 0.65. The mod on uv.x only changes coordinates outside [0,1).
 */
const val retouchDetailsFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 clarity(){
           vec2 step = 1.0 / resolution.xy;
           vec2 uv = gl_FragCoord.xy * step;
           uv.x = mod( uv.x , 1.0 );

           vec3 texA = texture2D( origin, uv + vec2(-step.x, -step.y) * 1.75 ).rgb;
           vec3 texB = texture2D( origin, uv + vec2( step.x, -step.y) * 1.75 ).rgb;
           vec3 texC = texture2D( origin, uv + vec2(-step.x,  step.y) * 1.75 ).rgb;
           vec3 texD = texture2D( origin, uv + vec2( step.x,  step.y) * 1.75 ).rgb;
           vec3 around = 0.25 * (texA + texB + texC + texD);
           vec3 center  = texture2D( origin, uv ).rgb;
           float sharpness = 2.0;
           vec3 col = center + (center - around) * sharpness;
           return vec4(col,1.0);
       }

       vec4 detailstexture()
       {
           vec4 originT = texture2D(origin,gl_FragCoord.xy/resolution.xy);
           float l = originT.r * 0.2 +originT.g * 0.7 +originT.b * 0.1;
           vec3 gray = vec3(l,l,l);
           vec3 diff = clarity().xyz - gray;
           vec3 saturated = clamp(gray+diff ,0.0,1.0);
           vec4 cuberesult = vec4(1.0);
           cuberesult.xyz = mix(originT.rgb,saturated, .75);
           return cuberesult;
       }


       void main()
       {
           gl_FragColor = detailstexture();
       }"""

/**
 * Sharpening step on a tighter 1.1-pixel diagonal neighbourhood with strength 2: a center of 0.5
 * whose neighbours average 0.45 becomes 0.6. Unlike retouchDetailsFragment, the result is neither
 * clamped nor mixed back with the original, so strong edges can leave [0,1]; a fixed-point render
 * target clamps them on write. Alpha is written as 1.
 */
const val retouchSharpenFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture
       // hash & simplex noise from https://www.shadertoy.com/view/Msf3WH
       vec2 hash( vec2 p )
       {
           p = vec2( dot(p,vec2(127.1,311.7)),
                     dot(p,vec2(269.5,183.3)) );
           return -1.0 + 2.0*fract(sin(p)*43758.5453123);
       }

       //https://www.shadertoy.com/view/lslGRr
       vec4 clarity(){
           vec2 uv = gl_FragCoord.xy / resolution.xy;
           uv.x = mod( uv.x , 1.0 );
           vec2 step = 1.0 / resolution.xy;

           vec3 texA = texture2D( origin, uv + vec2(-step.x, -step.y) * 1.1 ).rgb;
           vec3 texB = texture2D( origin, uv + vec2( step.x, -step.y) * 1.1 ).rgb;
           vec3 texC = texture2D( origin, uv + vec2(-step.x,  step.y) * 1.1 ).rgb;
           vec3 texD = texture2D( origin, uv + vec2( step.x,  step.y) * 1.1 ).rgb;
           vec3 around = 0.25 * (texA + texB + texC + texD);
           vec3 center  = texture2D(origin, uv ).rgb;
           float sharpness = 2.0;
           vec3 col = center + (center - around) * sharpness;
           return vec4(col,1.0);
       }

       void main()
       {
           gl_FragColor = clarity();
       }"""

/**
 * High-pass overlay. The 8x8-sample ring blur (5-pixel radius, divisor 65) is subtracted from the
 * image and 0.5 is added, giving a detail map centred on mid-gray. That map is overlay-blended
 * onto the image, with step(0.5, dst) choosing the branch per channel. Flat areas give exactly 0.5
 * and return the image unchanged, since 1-2(1-s)(0.5) = s. Where the image is 0.6 over a 0.5 blur,
 * the detail value 0.6 yields 1-2*0.4*0.4 = 0.68, so edges gain contrast.
 */
const val retouchStructureFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 gaussBlur(vec2 uv,vec4 inputvec)
       {
           float Directions = 8.0;
           float Quality = 8.0;
           float Size = 5.0;
           vec2 Radius = (Size/resolution.xy ) ;
           float PiBlur = 6.28318530718; // Pi*2
           for( float d=0.0; d<PiBlur; d+=PiBlur/Directions)
           {
             for(float i=1.0/Quality; i<=1.0; i+=1.0/Quality)
               {
                   inputvec += texture2D(origin, uv+vec2(cos(d),sin(d))*Radius*i);
               }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       vec3 overlay(in vec3 src, in vec3 dst)
       {
           return mix(2.0 * src * dst, 1.0 - 2.0 * (1.0 - src) * (1.0-dst), step(0.5, dst));
       }

       vec4 structure(){
           vec2 uv = gl_FragCoord.xy/resolution.xy;
           vec4 background = texture2D(origin, uv);
           vec4 gb = gaussBlur(uv,background);
           vec4 invert = background - gb;
           invert.rgb +=0.5;
           vec3 ov = overlay(background.rgb,invert.rgb);
           return vec4(ov,1.0);
       }

       void main()
       {
           gl_FragColor = structure();
       }"""

/**
 * Bloom with tone mapping. fastBloom reads the center and four pixel offsets (-6,-2), (2,-6),
 * (6,2), (-2,6), each raised to power 2.6. Five reads use LOD bias 2, which only softens when
 * origin has mip levels and a mipmap filter, and the weights sum to 1.8. jodieRobo2 divides by
 * sqrt(c²+1), where c is Rec.709 luma; when no scaled channel exceeds 1, f is 1 and the result is
 * exactly that scaled colour. b stays below 1 while f is at least 1, so b-f is never 0. A white
 * origin sums to 1.8, maps to 0.874, then 0.9455.
 */
const val retouchGlowFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       // get bloom  from https://www.shadertoy.com/view/MdSyWh

       const vec3 topwvec = vec3(2.6);
       vec3 tpow(vec2 p,float m){
           return pow(texture2D(origin,p,m).rgb,topwvec);
       }

       const float scale = exp2(2.);
       const vec2 v1 = vec2(-1.5,-0.5)*scale;
       const vec2 v2 = vec2(0.5,-1.5)*scale;
       const vec2 v3 = vec2(1.5,0.5)*scale;
       const vec2 v4 = vec2(-0.5,1.5)*scale;
       vec3 fastBloom (vec2 p,vec2 r){
           vec3 c =
               tpow((p+v1)*r,2.)*.1+
               tpow((p+v2)*r,2.)*.1+
               tpow((p+v3)*r,2.)*.1+
               tpow((p+v4)*r,2.)*.1+
               tpow(p*r,2.)*.7+
               tpow(p*r,0.)*.7;
           return c;
       }

       const vec3 jdrbvec = vec3(.2126,.7152,.0722);
       vec3 jodieRobo2(const vec3 d){
           float c=dot(d,jdrbvec);
           vec4 e=vec4(d,c)*inversesqrt(c*c+1.);
           vec3 a=e.rgb;
           float b=e.a;
           float f=max(max(max(e.r,e.g),e.b),1.);
           return (b*a-a-(f*b-b))/(b-f);
       }

       const vec3 bloompowvec = vec3(0.4165116);
       vec4 glowTexture(){
             vec3 color = fastBloom(gl_FragCoord.xy,vec2(1./resolution.x,1./resolution.y));
                color = jodieRobo2(color);
                vec3 bloompow = pow(color,bloompowvec);

            return vec4(bloompow,1.0);
       }

       void main()
       {
           gl_FragColor = glowTexture();
       }"""

/**
 * Highlight lift. Luminance here is the square root of the 0.299/0.587/0.114-weighted squared
 * channels. The same offset, 0.35*0.05*(8^L - 1) = 0.0175*(8^L - 1), is added to red, green and
 * blue, so it grows steeply with brightness: L=0 adds 0, L=0.5 adds about 0.032, and L=1 adds
 * 0.1225. Alpha passes through, and the sums are not clamped in the shader.
 */
const val retouchCleanseFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       // hash & simplex noise from https://www.shadertoy.com/view/Msf3WH
       vec2 hash( vec2 p )
       {
           p = vec2( dot(p,vec2(127.1,311.7)),
                     dot(p,vec2(269.5,183.3)) );
           vec2 x = sin(p)*43758.5453123;
           return -1.0 + 2.0*vec2(x.x-float(int(x.x)),x.y-float(int(x.y)));
       }

       float noise( in vec2 p )
       {
           const float K1 = 0.366025404; // (sqrt(3)-1)/2;
           const float K2 = 0.211324865; // (3-sqrt(3))/6;

           vec2 i = floor( p + (p.x+p.y)*K1 );

           vec2 a = p - i + (i.x+i.y)*K2;
           float oc = ceil(a.x-a.y);
           vec2 o = vec2(float(mod(2.-oc,3.)),float(mod(2.+oc,3.))); //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));
           //vec2 o = (a.x>a.y) ? vec2(1.0,0.0) : vec2(0.0,1.0); //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));
           vec2 b = a - o + K2;
           vec2 c = a - 1.0 + 2.0*K2;

           vec3 h = max( 0.5-vec3(dot(a,a), dot(b,b), dot(c,c) ), 0.0 );

           vec3 n = h*h*h*h*vec3( dot(a,hash(i+0.0)), dot(b,hash(i+o)), dot(c,hash(i+1.0)));

           return dot( n, vec3(70.0) );
       }

       float lumR = 0.299;
       float lumG = 0.587;
       float lumB = 0.114;

       vec4 cleansetexture()
       {
           float highlights = .35; // BAD DESIGN
           vec4 c = texture2D(origin,gl_FragCoord.xy/resolution.xy);
           float luminance = sqrt( lumR*pow(c.r,2.0) + lumG*pow(c.g,2.0) + lumB*pow(c.b,2.0));
           float h = highlights * 0.05 * ( pow(8.0, luminance) - 1.0 ); // highlights
                c.r = c.r + h ;
                c.g = c.g + h ;
                c.b = c.b + h ;
           return vec4(c);
       }


       void main()
       {
           gl_FragColor = cleansetexture();;
       }"""

/**
 * Strongest ring blur in the set: 8 directions 45 degrees apart and 8 ring steps out to 20 pixels,
 * with the center included, divided by 8*8+1 = 65. On a 1080-pixel-wide target the outer ring sits
 * about 0.0185 UV away horizontally. Neighbouring arms are about 2π*20/8 ≈ 15.7 pixels of arc
 * apart at the outer ring.
 */
const val retouchBlurFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture

       vec4 gaussBlur(vec2 uv,vec4 inputvec)
       {
           float Directions = 8.0;
           float Quality = 8.0;
           float Size = 20.0;

           vec2 Radius = (Size/resolution.xy);
           
           float PiBlur = 6.28318530718; // Pi*2
           for( float d=0.0; d<PiBlur; d+=PiBlur/Directions)
           {
             for(float i=1.0/Quality; i<=1.0; i+=1.0/Quality)
               {
                   inputvec += texture2D(origin, uv+vec2(cos(d),sin(d))*Radius*i);
               }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       void main()
       {
           vec2 uv = gl_FragCoord.xy/resolution.xy;
           vec4 image = texture2D(origin, uv);
           gl_FragColor = gaussBlur(uv,image);
       }"""

/**
 * Colour grading through a 16-level lookup laid out as 16 columns for red and, vertically, 16 blue
 * bands of 16 green rows each. Reads use half-cell offsets 1/32 and 1/512 so they land mid-cell.
 * Each channel times 15 gives a low level, a high level and a fraction, and the eight corner reads
 * are mixed along red, then green, then blue. Example r=0.5: 7.5 gives x 0.46875 and 0.53125,
 * mixed 50/50. An exact level such as r=0 makes both corners equal. With no #version line, the
 * source compiles as GLSL ES 1.00.
 */
const val retouchDatColorCubeFragment = """precision mediump float;
uniform  highp vec2 resolution;
uniform sampler2D origin;
uniform sampler2D cube; // specific texture

vec4 cubeMix(vec4 color, sampler2D ccube)
{
    vec3 selectablePosLow = vec3(0.);
    vec3 selectablePosHigh = vec3(0.);
    vec3 dVec = vec3(0.);

    selectablePosLow.r = floor(color.r*15.)/16.+1./32.;
    selectablePosLow.g = floor(color.g*15.)/256.+1./512.;
    selectablePosLow.b = floor(color.b*15.)/16.;

    selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;
    selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;
    selectablePosHigh.b = ceil(color.b*15.)/16.;

    dVec.r = fract(color.r*15.);
    dVec.g = fract(color.g*15.);
    dVec.b = fract(color.b*15.);

    highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);
    highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);
    highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);
    highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);
    highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);
    highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);
    highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);
    highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);

    vec4 color1 = texture2D(ccube,pos1);
    vec4 color2 = texture2D(ccube,pos2);
    vec4 color3 = texture2D(ccube,pos3);
    vec4 color4 = texture2D(ccube,pos4);
    vec4 color5 = texture2D(ccube,pos5);
    vec4 color6 = texture2D(ccube,pos6);
    vec4 color7 = texture2D(ccube,pos7);
    vec4 color8 = texture2D(ccube,pos8);

    vec4 color13 = mix(color1,color3,dVec.r);
    vec4 color24 = mix(color2,color4,dVec.r);
    vec4 color57 = mix(color5,color7,dVec.r);
    vec4 color68 = mix(color6,color8,dVec.r);

    vec4 colorFor1 = mix(color13,color24,dVec.g);
    vec4 colorFor2 = mix(color57,color68,dVec.g);

    return mix(colorFor1,colorFor2,dVec.b);
}

void main()
{
    vec2 uv = gl_FragCoord.xy/resolution.xy;
    vec4 originColor = texture2D(origin, uv);
    gl_FragColor = cubeMix(originColor, cube);
}"""

/**
 * Per-pixel pipeline. unsharpMask2 sharpens origin against a 3-pixel ring blur. divideBlend
 * divides origin by that result; for opaque inputs this is min(base/overlay, 1), and 1 when the
 * overlay channel is 0 (0.4 over 0.5 gives 0.8, 0.6 over 0.5 gives 1). The quotient is graded
 * through cube and linear-light blended onto origin by the cube's alpha, with flag 0 meaning no
 * unpremultiply. The blend is clamp(base+2*blend-1), so 0.5 is neutral and 0.6 lifts 0.5 to 0.7.
 * Finally the brush noise, tiled every brushSize pixels through fract, is applied the same way.
 */
const val retouchHighlighterFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // USH cube
       uniform sampler2D brush; //Noise Texture
       uniform highp vec2 brushSize; // размер текстуры шума в пикселях

       // radius ≈ 3/3042 от ширины изображения — как в iOS referenceBlurRadius
       vec4 gaussBlur2(vec2 uv, vec4 inputvec)
       {
           const float step = 0.5235966;
           const float Quality = 0.125;
           vec2 Radius = vec2(3.0) / resolution.xy;
           const float PiBlur = 6.28318530718; // Pi*2

           for(float d = 0.0; d < PiBlur - 0.5 * step; d += step)
           {
               vec2 circleVec = vec2(cos(d), sin(d));
               for(float i = Quality; i <= 1.0; i += Quality)
                   inputvec += texture2D(origin, uv + circleVec * Radius * i);
           }
           return inputvec * 0.010204;
       }

       // iOS: result = original + intensity * (original - blurred), intensity=10
       vec4 unsharpMask2(vec2 uv, vec4 originPixel)
       {
           vec4 blurred = gaussBlur2(uv, originPixel);
           vec3 result = originPixel.rgb + 10.0 * (originPixel.rgb - blurred.rgb);
           return vec4(clamp(result, 0.0, 1.0), originPixel.a);
       }

       vec4 cubeMix(vec4 color, sampler2D ccube)
       {
            vec3 selectablePosLow = vec3(0.);
            vec3 selectablePosHigh = vec3(0.);
            vec3 dVec = vec3(0.);

            selectablePosLow.r = floor(color.r*15.)/16.+1./32.;
            selectablePosLow.g = floor(color.g*15.)/256.+1./512.;
            selectablePosLow.b = floor(color.b*15.)/16.;

            selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;
            selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;
            selectablePosHigh.b = ceil(color.b*15.)/16.;

            dVec.r = fract(color.r*15.);
            dVec.g = fract(color.g*15.);
            dVec.b = fract(color.b*15.);

            highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);
            highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);
            highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);
            highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);
            highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);
            highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);
            highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);
            highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);

            vec4 color1 = texture2D(ccube,pos1);
            vec4 color2 = texture2D(ccube,pos2);
            vec4 color3 = texture2D(ccube,pos3);
            vec4 color4 = texture2D(ccube,pos4);
            vec4 color5 = texture2D(ccube,pos5);
            vec4 color6 = texture2D(ccube,pos6);
            vec4 color7 = texture2D(ccube,pos7);
            vec4 color8 = texture2D(ccube,pos8);

            vec4 color13 = mix(color1,color3,dVec.r);
            vec4 color24 = mix(color2,color4,dVec.r);
            vec4 color57 = mix(color5,color7,dVec.r);
            vec4 color68 = mix(color6,color8,dVec.r);

            vec4 colorFor1 = mix(color13,color24,dVec.g);
            vec4 colorFor2 = mix(color57,color68,dVec.g);

            return mix(colorFor1,colorFor2,dVec.b);
        }
        
		vec4 divideBlend(vec4 base, vec4 overlay)
		{
			mediump float ra;
			if (overlay.a == 0.0 || overlay.r == 0.0 || ((base.r / overlay.r) > (base.a / overlay.a)))
				ra = overlay.a * base.a + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);
			else
				ra = (base.r * overlay.a * overlay.a) / overlay.r + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);
		
		
			mediump float ga;
			if (overlay.a == 0.0 || overlay.g == 0.0 || ((base.g / overlay.g) > (base.a / overlay.a)))
				ga = overlay.a * base.a + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);
			else
				ga = (base.g * overlay.a * overlay.a) / overlay.g + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);
		
		
			mediump float ba;
			if (overlay.a == 0.0 || overlay.b == 0.0 || ((base.b / overlay.b) > (base.a / overlay.a)))
				ba = overlay.a * base.a + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);
			else
				ba = (base.b * overlay.a * overlay.a) / overlay.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);
		
			mediump float a = overlay.a + base.a - overlay.a * base.a;
		
			return vec4(ra, ga, ba, a);
		}
        
       float blendLinearLight(float base, float blend)
       {
           return mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
       }

       vec4 linearLightBlend2(vec4 base, vec4 blend, float intensity)
       {
           vec4 blendedColor = vec4(1.0);
           blendedColor.rgb = vec3(blendLinearLight(base.r, blend.r), blendLinearLight(base.g, blend.g), blendLinearLight(base.b, blend.b));
           blendedColor.rgb = mix(base.rgb, blendedColor.rgb, intensity);
           blendedColor.a = 1.0;
           return blendedColor;
       }
	   
	   vec4 linearLightBlend(vec4 base, vec4 blend, float PREMULTIPLIED_ALPHA)
        {
            if(PREMULTIPLIED_ALPHA > 0.0)
            {
                if(base.a  > 0.0) base.rgb  /= base.a;
                if(blend.a > 0.0) blend.rgb /= blend.a;
            }
            
            vec3 blendedRGB = clamp(base.rgb + 2.0 * blend.rgb - 1.0, 0.0, 1.0);
            
            vec3 outRGB = mix(base.rgb, blendedRGB, blend.a);
            float outA  = blend.a + base.a * (1.0 - blend.a);
            
            if(PREMULTIPLIED_ALPHA > 0.0) outRGB *= outA;
            
            return vec4(outRGB, outA);
        }
        
       vec4 getNoiseTexturePixel(vec2 vUV)
       {
           vec2 tileUV = fract(gl_FragCoord.xy / brushSize);
           return texture2D(brush, tileUV);
       }
        
       void main()
       {
           vec2 vUV = gl_FragCoord.xy/resolution.xy;
           
           vec4 originPixel = texture2D(origin, vUV);
                   
           vec4 unsharpPixel = unsharpMask2(vUV, originPixel);
           vec4 dividePixel = divideBlend(originPixel, unsharpPixel);
           vec4 dividePlusCubePixel = cubeMix(dividePixel, cube);
           vec4 processedImage = linearLightBlend(originPixel, dividePlusCubePixel, 0.0);

           vec4 noiseTexture = getNoiseTexturePixel(vUV);

           gl_FragColor = linearLightBlend(processedImage, noiseTexture, 0.0);
       }"""

/**
 * Copies origin as is, sampled at gl_FragCoord/resolution, with alpha taken from origin. The
 * output equals the input image pixel for pixel when resolution matches the target size.
 */
const val retouchFrecklesFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture
       
       void main()
       {
           vec2 vTexCoord = gl_FragCoord.xy/resolution.xy;
           gl_FragColor = texture2D(origin, vTexCoord);
       }"""

/**
 * Performs the same copy of origin as retouchFrecklesFragment. The two programs render the same
 * result for the same bound textures and resolution.
 */
const val retouchGlitterFragment = """#version 100
       precision mediump float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D cube; // specific texture
       
       void main()
       {
           vec2 vTexCoord = gl_FragCoord.xy/resolution.xy;
           gl_FragColor = texture2D(origin, vTexCoord);
       }"""

/**
 * Shared vertex stage. vPosition is scaled per axis by u_scaleRatio, so a ratio of (1, 0.75)
 * shrinks a full-screen quad to three quarters of its height while keeping its width. z and w are
 * both 1, which is on the far edge of the clip volume but still inside it. vTexture is forwarded
 * as outTexture for MAIN_FRAGMENT; the other fragment shaders paired with this stage do not read
 * it and use gl_FragCoord instead.
 */
private const val MAIN_VERTEX = """#version 100
       precision highp float;

       attribute  vec2 vPosition;
       attribute  vec2 vTexture;
       uniform vec2 u_scaleRatio;

       varying highp vec2 outTexture;

       void main()
       {
           outTexture = vec2(vTexture.x, vTexture.y);// TODO remove 1.0-
           gl_Position = vec4( u_scaleRatio* vPosition.xy,1.0, 1.0);
       }"""

/**
 * Preview compositor. Mask red times opacity mixes origin toward filtered, or, when applyCube > 0,
 * toward a screen blend of origin with the cube-graded filtered colour; 1-(1-o)(1-c) turns 0.5 and
 * 0.5 into 0.75. showMask tints masked areas toward blue by up to 45%. For the brush outline, each
 * ceil(clamp(...)) is 1 inside its radius and 0 outside, so their difference is 1 only on a ring.
 * Radius 40 gives 42 and 44.1, so a pixel 43 away turns white while pressed is 1. mousePos is
 * compared with gl_FragCoord, so it must be in window pixels with a bottom-left origin.
 */
private const val MAIN_FRAGMENT = """#version 100
       precision highp float;

       varying vec2 outTexture;

       uniform sampler2D origin;
       uniform sampler2D mask;
       uniform sampler2D filtered;
       uniform sampler2D cube;
       uniform float applyCube;

       uniform float opacity;
       uniform float showMask;
       uniform float radius;

       uniform vec2 mousePos;

       uniform float pressed;

       vec4 cubeMix(vec4 color, sampler2D ccube)
       {
           vec3 lo = vec3(0.);
           vec3 hi = vec3(0.);
           vec3 dv = vec3(0.);
           lo.r = floor(color.r*15.)/16.+1./32.;
           lo.g = floor(color.g*15.)/256.+1./512.;
           lo.b = floor(color.b*15.)/16.;
           hi.r = ceil(color.r*15.)/16.+1./32.;
           hi.g = ceil(color.g*15.)/256.+1./512.;
           hi.b = ceil(color.b*15.)/16.;
           dv.r = fract(color.r*15.);
           dv.g = fract(color.g*15.);
           dv.b = fract(color.b*15.);
           vec4 c1 = texture2D(ccube, vec2(lo.r, lo.g+lo.b));
           vec4 c2 = texture2D(ccube, vec2(lo.r, hi.g+lo.b));
           vec4 c3 = texture2D(ccube, vec2(hi.r, lo.g+lo.b));
           vec4 c4 = texture2D(ccube, vec2(hi.r, hi.g+lo.b));
           vec4 c5 = texture2D(ccube, vec2(lo.r, lo.g+hi.b));
           vec4 c6 = texture2D(ccube, vec2(lo.r, hi.g+hi.b));
           vec4 c7 = texture2D(ccube, vec2(hi.r, lo.g+hi.b));
           vec4 c8 = texture2D(ccube, vec2(hi.r, hi.g+hi.b));
           return mix(mix(mix(c1,c3,dv.r),mix(c2,c4,dv.r),dv.g),
                      mix(mix(c5,c7,dv.r),mix(c6,c8,dv.r),dv.g), dv.b);
       }

       void main() {
           vec4 originColor = texture2D(origin, outTexture);
           vec4 filteredColor = texture2D(filtered, outTexture);
           float maskPass =  texture2D(mask, outTexture).r;
           vec4 blueColor = vec4(0.16015,0.55859,0.96093,1.);

           //TODO:не выглядит как круг при большом зуме, нужно придумать как сделать лучше
           float magicK = 1.05;//магическое число, подгоняет радиус под размер кружка на экране
           float innerRadius = radius*magicK;
           float outerRadius = 1.05*radius*magicK;
           float dToPt = distance(mousePos,gl_FragCoord.xy);
           highp float alphaOuter = ceil(clamp((outerRadius-dToPt)/(outerRadius),0.,1.));
           highp float alphaInner = ceil(clamp((innerRadius-dToPt)/(innerRadius),0.,1.));

           if (applyCube > 0.0) {
               vec4 cubed = vec4(cubeMix(filteredColor, cube).rgb, 1.0);
               vec4 screened = vec4(1.0) - (vec4(1.0) - originColor) * (vec4(1.0) - cubed);
               gl_FragColor = mix(originColor, screened, maskPass * opacity);
           } else {
               gl_FragColor = mix(originColor, filteredColor, maskPass * opacity);
           }

           gl_FragColor = mix(gl_FragColor, blueColor, showMask*maskPass*.45); // 1.0 for constant eraser, was maskOpacity

           gl_FragColor = mix(gl_FragColor,vec4(1.),pressed*(alphaOuter-alphaInner));
       }"""

/**
 * Export compositor: the same mask-and-opacity blend and optional cube-plus-screen path as
 * MAIN_FRAGMENT, with every texture sampled at gl_FragCoord/resolution. Example without the cube:
 * origin 0.2, filtered 0.6, mask 1 and opacity 0.5 give 0.4, while mask 0 returns origin whatever
 * the opacity. The cube-graded colour is forced opaque before the screen, so the screened alpha is
 * 1 and masked pixels' alpha moves toward 1.
 */
const val MAIN_SCREEN_FRAGMENT = """#version 100
       precision highp float;
       uniform  highp vec2 resolution;
       uniform sampler2D origin;
       uniform sampler2D mask;
       uniform sampler2D filtered;
       uniform sampler2D cube;
       uniform float applyCube;

       uniform float opacity;

       vec4 cubeMix(vec4 color, sampler2D ccube)
       {
           vec3 lo = vec3(0.);
           vec3 hi = vec3(0.);
           vec3 dv = vec3(0.);
           lo.r = floor(color.r*15.)/16.+1./32.;
           lo.g = floor(color.g*15.)/256.+1./512.;
           lo.b = floor(color.b*15.)/16.;
           hi.r = ceil(color.r*15.)/16.+1./32.;
           hi.g = ceil(color.g*15.)/256.+1./512.;
           hi.b = ceil(color.b*15.)/16.;
           dv.r = fract(color.r*15.);
           dv.g = fract(color.g*15.);
           dv.b = fract(color.b*15.);
           vec4 c1 = texture2D(ccube, vec2(lo.r, lo.g+lo.b));
           vec4 c2 = texture2D(ccube, vec2(lo.r, hi.g+lo.b));
           vec4 c3 = texture2D(ccube, vec2(hi.r, lo.g+lo.b));
           vec4 c4 = texture2D(ccube, vec2(hi.r, hi.g+lo.b));
           vec4 c5 = texture2D(ccube, vec2(lo.r, lo.g+hi.b));
           vec4 c6 = texture2D(ccube, vec2(lo.r, hi.g+hi.b));
           vec4 c7 = texture2D(ccube, vec2(hi.r, lo.g+hi.b));
           vec4 c8 = texture2D(ccube, vec2(hi.r, hi.g+hi.b));
           return mix(mix(mix(c1,c3,dv.r),mix(c2,c4,dv.r),dv.g),
                      mix(mix(c5,c7,dv.r),mix(c6,c8,dv.r),dv.g), dv.b);
       }

       void main() {
           vec2 uvNorm = gl_FragCoord.xy/resolution;
           vec4 originColor = texture2D(origin, uvNorm);
           vec4 filteredColor = texture2D(filtered, uvNorm);
           float maskPass =  texture2D(mask, uvNorm).r;

           if (applyCube > 0.0) {
               vec4 cubed = vec4(cubeMix(filteredColor, cube).rgb, 1.0);
               vec4 screened = vec4(1.0) - (vec4(1.0) - originColor) * (vec4(1.0) - cubed);
               gl_FragColor = mix(originColor, screened, maskPass * opacity);
           } else {
               gl_FragColor = mix(originColor, filteredColor, maskPass * opacity);
           }
       }"""

/**
 * Each pixel is projected onto the segment from constrains.xy to constrains.zw. k scales the
 * perpendicular offset, the two step tests snap O to the nearer end when the foot falls outside,
 * and a zero-length segment uses xy. Example: radius 20 gives brushRadius 21 and spacing 31.5; a
 * 50-pixel segment ending at accumulated length 100 covers 50 to 100. A projection 20 pixels in
 * gives 70, which rounds to stamp 63, drawn 13 pixels along. Segments of 1 pixel or less skip the
 * grid and use seed -1. blendMode > 0 screens the inverted brush over preRenderTex; otherwise the
 * cube-graded origin is composited over it using the brush's alpha.
 */
const val BRUSH_FRAGMENT = """#version 100
       precision highp float;

       uniform  highp vec2 resolution;

       uniform sampler2D origin;
       uniform sampler2D preRenderTex;
       uniform sampler2D texture1;
	uniform sampler2D cube;

       uniform highp float pressedF;
       uniform highp float radius;
       uniform highp float eraser;
	uniform highp float blendMode;
	uniform highp float strokeAccumulatedLength; // total path length up to current segment end

       uniform highp vec4 constrains;//constrains - xy - left,zw - right
	
	vec4 cubeMix(vec4 color, sampler2D ccube)
       {
           vec3 selectablePosLow = vec3(0.);
           vec3 selectablePosHigh = vec3(0.);
           vec3 dVec = vec3(0.);

           selectablePosLow.r = floor(color.r*15.)/16.+1./32.;
           selectablePosLow.g = floor(color.g*15.)/256.+1./512.;
           selectablePosLow.b = floor(color.b*15.)/16.;

           selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;
           selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;
           selectablePosHigh.b = ceil(color.b*15.)/16.;

           dVec.r = fract(color.r*15.);
           dVec.g = fract(color.g*15.);
           dVec.b = fract(color.b*15.);

           highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);
           highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);
           highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);
           highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);
           highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);
           highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);
           highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);
           highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);

           vec4 color1 = texture2D(ccube,pos1);
           vec4 color2 = texture2D(ccube,pos2);
           vec4 color3 = texture2D(ccube,pos3);
           vec4 color4 = texture2D(ccube,pos4);
           vec4 color5 = texture2D(ccube,pos5);
           vec4 color6 = texture2D(ccube,pos6);
           vec4 color7 = texture2D(ccube,pos7);
           vec4 color8 = texture2D(ccube,pos8);

           vec4 color13 = mix(color1,color3,dVec.r);
           vec4 color24 = mix(color2,color4,dVec.r);
           vec4 color57 = mix(color5,color7,dVec.r);
           vec4 color68 = mix(color6,color8,dVec.r);

           vec4 colorFor1 = mix(color13,color24,dVec.g);
           vec4 colorFor2 = mix(color57,color68,dVec.g);

           return mix(colorFor1,colorFor2,dVec.b);
       }
	
	vec4 screenBlend(vec4 src, vec4 dest)
	{
		vec4 whiteColor = vec4(1.0);
		vec4 blendedColor = whiteColor - ((whiteColor - dest) * (whiteColor - src));
		return blendedColor;
	}
	
	vec4 normalBlend(vec4 c2, vec4 c1)
	{
		vec4 outputColor;
		
		float a = c1.a + c2.a * (1.0 - c1.a);
		float alphaDivisor = a + step(a, 0.0); // Protect against a divide-by-zero blacking out things in the output

		outputColor.r = (c1.r * c1.a + c2.r * c2.a * (1.0 - c1.a))/alphaDivisor;
		outputColor.g = (c1.g * c1.a + c2.g * c2.a * (1.0 - c1.a))/alphaDivisor;
		outputColor.b = (c1.b * c1.a + c2.b * c2.a * (1.0 - c1.a))/alphaDivisor;
		outputColor.a = a;

		return outputColor;
	}

	vec4 blend(vec4 src, vec4 dest)
	{
		vec4 blendedColor;

		if(blendMode > 0.0)
			blendedColor = screenBlend(src, dest);
		else
			blendedColor = normalBlend(src, dest);

		return blendedColor;
	}

	float rand(vec2 seed)
	{
		return fract(sin(dot(seed, vec2(12.9898, 78.233))) * 43758.5453);
	}

	void main(void)
	{
		vec2 uvNorm = gl_FragCoord.xy/resolution;

		vec2 pos = gl_FragCoord.xy;
		float c_wy = constrains.w-constrains.y;
		float c_zx = constrains.z-constrains.x;
		//ищем коэфицент прямой идущей через constrains.xy и constrains.zw
		float k = ((c_wy)*(pos.x-constrains.x)-(c_zx)*(pos.y-constrains.y))/((c_wy)*(c_wy)+(c_zx)*(c_zx));

		//точка пересечения перпендикуляра из позиции текстеля с прямой между constrains.xy и constrains.zw
		vec2 O = vec2(pos.x-k*(c_wy), pos.y+k*(c_zx));

		//область определения функции от constrains.xy до constrains.zw

		float left = step(0.0, dot(O - constrains.xy, constrains.zw - constrains.xy));
		O *= left;
		O += (1.-left)*constrains.xy;

		float right = step(0.0, dot(constrains.zw - O, constrains.zw - constrains.xy));
		O *= right;
		O += (1.-right)*constrains.zw;

		if(constrains.z==constrains.x && constrains.w==constrains.y)
			O = constrains.xy;

           float dToPt = distance(pos, O);

		vec2 mouse = O;//constrains.zw;

           float brushRadius = radius * 1.05;  // 1.05 - магическое число, подгоняет радиус под размер кружка на экране

		// Global stamp grid: stamps are placed at multiples of stampSpacing along the
		// total stroke path (NOT per-segment), so slow movements that produce many short
		// segments don't duplicate stamps at segment boundaries and merge into a line.
		float stampSpacing = brushRadius * 1.5; // Адлегласць паміж штампамі. Глабальны snap гарантуе што кропкі не дублююцца нават на павольным руху — таму можна рабіць шчыльна. Павялічыць калі хочацца больш прабелаў, паменшыць для больш шчыльнага штрыху
		vec2 strokeAB = constrains.zw - constrains.xy;
		float strokeLen = length(strokeAB);
		float tStampGlobal = -1.0;
		if (strokeLen > 1.0) {
			vec2 strokeNorm = strokeAB / strokeLen;
			float tO = clamp(dot(O - constrains.xy, strokeNorm), 0.0, strokeLen);

			// Absolute path distance of the current segment's start and this fragment's projection.
			float strokeEndT = strokeAccumulatedLength;
			float strokeStartT = strokeEndT - strokeLen;
			float tGlobal = strokeStartT + tO;
			tStampGlobal = floor(tGlobal / stampSpacing + 0.5) * stampSpacing;

			// Only render if the nearest global stamp falls inside this segment's range —
			// otherwise the stamp was already drawn on a previous frame (in preRenderTex).
			if (tStampGlobal >= strokeStartT && tStampGlobal <= strokeEndT) {
				float tStampLocal = tStampGlobal - strokeStartT;
				vec2 stampCenter = constrains.xy + strokeNorm * tStampLocal;
				dToPt = distance(pos, stampCenter);
				mouse = stampCenter;
			} else {
				// Skip — no new stamp in this segment.
				dToPt = brushRadius * 2.0;
			}
		}

		vec4 originColor = texture2D(origin, uvNorm);
           vec4 prevTex = texture2D(preRenderTex, uvNorm);

		vec4 resultColor = prevTex;

		const float BRUSH_SCALE      = 1.0;  // базовый масштаб: <1 — крупнее, >1 — мельче
		const float RAND_SCALE_RANGE = 0.3;  // ±разброс случайного масштаба (0 — выкл)
		const float RAND_ANGLE_RANGE = 6.28318530718; // макс угол поворота в радианах (2*PI = полный оборот)

		if(dToPt < brushRadius && pressedF > 0.0)
		{
			// Stable seed per global stamp — random scale/angle won't flicker between frames.
			vec2 seed = vec2(floor(tStampGlobal / stampSpacing), 0.0);
			float randScale = 1.0 + (rand(seed) * 2.0 - 1.0) * RAND_SCALE_RANGE;
			float randAngle = rand(seed + vec2(1.3, 7.4)) * RAND_ANGLE_RANGE;

			float scaledRadius = brushRadius * BRUSH_SCALE * randScale;

			float cosA = cos(randAngle);
			float sinA = sin(randAngle);

			// UV относительно центра кисти [-0.5, 0.5]
			vec2 centeredUV = (gl_FragCoord.xy - mouse.xy) / vec2(2.0 * scaledRadius);
			// поворот
			vec2 rotatedUV = vec2(centeredUV.x * cosA - centeredUV.y * sinA,
			                      centeredUV.x * sinA + centeredUV.y * cosA);
			vec2 brushUV = rotatedUV + vec2(0.5);

			vec4 brushColor = texture2D(texture1, brushUV);

			vec4 finalBrushColor;
			if (blendMode > 0.0) {
				finalBrushColor = vec4(1.0 - brushColor.rgb, brushColor.a);
			} else {
				finalBrushColor = cubeMix(originColor, cube);
				finalBrushColor.a = brushColor.a;
			}

			resultColor = blend(prevTex, finalBrushColor);
		}

           gl_FragColor = resultColor;
       }"""

/**
 * Pixel-to-segment distance has three cases. Beyond len from one endpoint, the distance to the
 * other endpoint is used. Otherwise it is the Heron height onto the line, or the plain x or y
 * offset when the segment's x or y extent is at most 0.01. Example: segment (0,0)-(100,100) and
 * pixel (50,60) give ypt (50,50) and xpt (60,60), sides 14.14, 10 and 10, and height 7.07, the
 * true distance. Alpha falls linearly from 1 on the line to 0 at radius*1.05 (0.5 at 10.5 for
 * radius 20) and mixes the old mask toward washtype in all three channels.
 */
const val MASK_FRAGMENT = """#version 100
       precision highp float;
       uniform  highp vec2 resolution;
       uniform sampler2D previousMask;
       uniform float pressedF;
       uniform float radius;
       uniform float washtype;
       uniform highp vec4 constrains;//constrains - xy - left,zw - right

       void main(void)
       {
           vec2 uvNorm = gl_FragCoord.xy/resolution;
           vec2 pos = gl_FragCoord.xy;
           float dToPt = 0.0;
           float len = distance(constrains.xy,constrains.zw);

           //работаем с формулой уравнения прямой проходящей через две точки (x-x1)/(x2-x1)=(y-y1)/(y2-y1)
           //и формулой высоты треугольника h = 2sqrt(p(p-a)(p-b)(p-c))/a, где p - полупериметр
           //задаем область определения на участке от точки (x1,y1) до (x2,y2)
           if(distance(gl_FragCoord.xy,constrains.xy)>len)
		{
               dToPt = distance(gl_FragCoord.xy,constrains.zw);
           }
           else
			if(distance(gl_FragCoord.xy,constrains.zw)>len)
			{
               	dToPt = distance(gl_FragCoord.xy,constrains.xy);
           	}
           	else
			{
				//проверка на перпендикулярность:
				//если x1==x2 || y1==y2, то в этом случае мы получим деление на 0
				//т.к. перпендикуляры не пересекаются
				if(abs(constrains.z-constrains.x)>0.01&&abs(constrains.w-constrains.y)>0.01)
				{
					//вычисляем высоту треугольника
					//находим 2 точки, которые лежат на основании треугольника
					vec2 ypt = vec2(gl_FragCoord.x,(gl_FragCoord.x-constrains.x)*(constrains.w-constrains.y)/(constrains.z-constrains.x)+constrains.y);
					vec2 xpt = vec2((gl_FragCoord.y-constrains.y)*(constrains.z-constrains.x)/(constrains.w-constrains.y)+constrains.x,gl_FragCoord.y);
					float p = distance(xpt,ypt)+distance(xpt,gl_FragCoord.xy)+distance(ypt,gl_FragCoord.xy);
					p/=2.;
					dToPt = 2.*sqrt(p*(p-distance(xpt,ypt))*(p-distance(xpt,gl_FragCoord.xy))*(p-distance(ypt,gl_FragCoord.xy)))/(distance(xpt,ypt)+step(distance(xpt,ypt),0.0));
				}
				else
					if (abs(constrains.z-constrains.x)<=0.01)
					{
						//вычисляем длину перпендикуляра
						dToPt = abs(gl_FragCoord.x-constrains.x);
					}
					else
						dToPt = abs(gl_FragCoord.y-constrains.y);
			}
           
           float brushRadius = radius * 1.05;  // 1.05 - магическое число, подгоняет радиус под размер кружка на экране
           highp float alpha = clamp((brushRadius-dToPt)/brushRadius,0.,1.);

           vec3 prevMaskColor = texture2D(previousMask,uvNorm).rgb;
           vec3 topTex = vec3(1.)*washtype;

           gl_FragColor.rgb = mix(prevMaskColor,topTex,alpha*pressedF);
           gl_FragColor.a = 1.;
       }"""
