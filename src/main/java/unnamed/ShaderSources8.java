/*
 * Holds the source text of GLSL ES fragment and vertex shaders for image-processing GPU passes,
 * plus four kotlin.Lazy holders, all assigned once in the static initializer. Most fragment
 * shaders share one uniform layout (highp vec2 resolution in pixels, sampler2D origin and
 * sampler2D cube). They divide gl_FragCoord.xy by resolution to get a 0–1 texture coordinate, so
 * the caller has to set resolution to the render-target size before drawing. The masking and
 * stroke shaders add their own uniforms such as mask, filtered, preRenderTex, previousMask,
 * constrains and radius, and several repeat one 16-level colour-cube lookup. Only
 * brushCursorShader reads the outTexture varying written by vertexShader; the others locate pixels
 * from gl_FragCoord.
 */
package unnamed;

import kotlin.Lazy;

/**
 * Declared abstract with only static members, so it is used only through its static fields. The
 * static block below runs once, when the class is first initialised, and assigns every final field
 * before any other code can read it.
 */
public abstract class ShaderSources8 {
    /**
     * All four are kotlin.Lazy holders created in the static block. What each one holds comes from
     * the BufferInitializer passed to it, and callers obtain that value through Lazy.getValue.
     */
    public static final Lazy firstLazy;
    public static final Lazy secondLazy;
    public static final Lazy thirdLazy;
    public static final Lazy fourthLazy;
    /**
     * Every shader string is assigned in the static block rather than at its declaration, so under
     * Java rules it is not a compile-time constant. Other classes read it at runtime, which
     * triggers this class's initialisation, instead of having the text inlined into them.
     */
    public static final String faceOverlayShader;
    /**
     * Worked example for the vibrance pass: pure red (1,0,0) gives lum 0.299, mask (0.701,0,0),
     * lumMask 1 − 0.2096 = 0.7904 and an inner factor 1 + 0.75·0.7904 ≈ 1.593. Red then becomes
     * about 1.416 and green about −0.177, and the outer 0.6 mix leaves R ≈ 1.25 and G, B ≈ −0.11.
     * The shader itself does no clamping, and a grey pixel comes out unchanged because its lum
     * equals each channel.
     */
    public static final String vibranceShader;
    /**
     * Worked example for the 64-slice lookup: blue 0.5 gives blueColor 31.5, so quad1 = (31 − 8·3,
     * 3) = (7, 3) and quad2 = (1 + 31 − 32, 4) = (0, 4). The two samples start at x 0.875 and 0.0,
     * y 0.375 and 0.5, each plus 0.0009765 + 0.123047 times red or green, and are mixed with
     * weight 0.5. When blueColor is a whole number the mix weight is 0, so only the first sample
     * counts.
     */
    public static final String lutCubeShader;
    /**
     * In this blur all four channels, alpha included, are summed and divided, so the output alpha
     * is the blurred alpha of origin; cube is declared but never sampled.
     */
    public static final String gaussBlurShader;
    public static final String cleanseLutShader;
    public static final String smallBlurShader;
    public static final String matteShader;
    public static final String faceOverlaySmallShader;
    public static final String detailShader;
    public static final String clarityShader;
    public static final String structureShader;
    /**
     * Worked example for jodieRobo2 in the glow pass: grey 0.5 gives c 0.5 and e = 0.5/√1.25 ≈
     * 0.447 in every channel. f is then max(0.447, 1) = 1, and with f = 1 the formula reduces to
     * a(b − 1)/(b − 1) = a, so the colour is simply divided by √(c² + 1). A different curve
     * applies only once a scaled channel exceeds 1, which the 1.8 total weight of fastBloom makes
     * possible.
     */
    public static final String glowShader;
    public static final String highlightsShader;
    public static final String wideBlurShader;
    /**
     * The cube lookup used here and in later shaders scales each channel by 15 and addresses x =
     * redLevel/16 + 1/32 and y = blueLevel/16 + greenLevel/256 + 1/512. These are texel centres
     * when cube is 16 texels wide and 256 tall. Example: red 0.5 gives 7.5, so low x 0.46875, high
     * x 0.53125 and weight 0.5. Red 1.0 gives 15, with both addresses at 0.96875 and weight 0.
     */
    public static final String cubeMixShader;
    /**
     * In the brush pass, divideBlend works per channel. With both alphas 1 its first branch yields
     * 1 and its second yields base/overlay, and the first is taken when overlay is 0 or
     * base/overlay > 1, so the result is min(base/overlay, 1). Example: origin 0.5 is sharpened by
     * unsharpMask2 against a blur of 0.48 to 0.5 + 10·0.02 = 0.7, and 0.5/0.7 gives about 0.714.
     * Output alpha is oa + ba − oa·ba, which is 1 for opaque inputs.
     */
    public static final String brushShader;
    public static final String passthroughShader;
    public static final String passthroughCopyShader;
    public static final String vertexShader;
    /**
     * Ring example for the cursor pass: radius 40 gives innerRadius 42 and outerRadius 44.1. The
     * ceil of each clamped ratio is 1 inside that radius and 0 at or beyond it. A fragment 43 px
     * from mousePos therefore gets alphaOuter − alphaInner = 1 and is painted white when pressed
     * is 1, giving a ring about 2.1 px wide.
     */
    public static final String brushCursorShader;
    public static final String cubeMaskShader;
    /**
     * Stamp example for the stroke pass: radius 20 gives brushRadius 21 and stampSpacing 31.5. A
     * 40 px segment with strokeAccumulatedLength 100 spans path distance 60 to 100. A fragment
     * projecting 10 px along it has tGlobal 70 and rounds to stamp 63, which is in range, so it is
     * drawn around the point 3 px from constrains.xy with seed (2, 0). A 10 px segment ending at
     * 80 spans 70 to 80; its nearest stamps, 63 or 94.5, fall outside, so dToPt becomes 42 and
     * prevTex is kept. randScale falls in 0.7–1.3 and the angle in 0–2π.
     */
    public static final String strokeShader;
    /**
     * Heron example for the wash pass: with constrains (0,0,10,10) and a fragment at (6,4), ypt is
     * (6,6) and xpt is (4,4), so the triangle sides are 2.828, 2 and 2. p is about 3.414, the root
     * of p(p−a)(p−b)(p−c) is 2, and dToPt = 2·2/2.828 ≈ 1.414, which is the perpendicular distance
     * to the line y = x.
     */
    public static final String washMaskShader;

    static {
        // The same LazyMode value is shared by all four holders; the integer handed to
        // BufferInitializer, 15 through 18, is the only difference between them.
        LazyMode noAutoRelease = LazyMode.NONE;
        // Each holder gets its own BufferInitializer instance, so the four never share one
        // initializer object.
        firstLazy = LazyFactory2.lazy(noAutoRelease, new BufferInitializer(15));
        secondLazy = LazyFactory2.lazy(noAutoRelease, new BufferInitializer(16));
        thirdLazy = LazyFactory2.lazy(noAutoRelease, new BufferInitializer(17));
        fourthLazy = LazyFactory2.lazy(noAutoRelease, new BufferInitializer(18));
        // Blends origin with the cube texture using overlay2, whose branch is picked by the origin
        // channel t: above 0.5 it returns 1 − (1 − 2(t − 0.5))(1 − b), otherwise 2tb. Example: t
        // 0.25 and b 0.6 give 0.3, while t 0.75 and b 0.6 give 0.8. The cube is addressed by
        // gl_FragCoord/512, so its coordinates pass 1.0 beyond pixel 512, and what repeats there
        // depends on the wrap mode set on that texture. Alpha is forced to 1.0.
        faceOverlayShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec3 overlay2 (vec3 target, vec3 blend){\n           vec3 temp;\n           " +
                "temp.x = (target.x > 0.5) ? (1.0-(1.0-2.0*(target.x-0.5))*(1.0-blend.x)) : (2.0*target.x)*blend.x;\n           " +
                "temp.y = (target.y > 0.5) ? (1.0-(1.0-2.0*(target.y-0.5))*(1.0-blend.y)) : (2.0*target.y)*blend.y;\n           " +
                "temp.z = (target.z > 0.5) ? (1.0-(1.0-2.0*(target.z-0.5))*(1.0-blend.z)) : (2.0*target.z)*blend.z;\n           " +
                "return temp;\n       }\n\n       vec4 facetexture()\n       {\n        vec4 face_texture = texture2D(cube,gl_FragCoord.xy/vec2(512));\n        " +
                "vec4 originT = texture2D(origin,gl_FragCoord.xy/resolution.xy);\n        vec3 overlay2_val = overlay2(originT.rgb,face_texture.rgb);\n        " +
                "return vec4(overlay2_val,1.0);\n       }\n\n       void main()\n       {\n           gl_FragColor = facetexture();\n       }";
        // Raises saturation by pushing the colour away from its luminance by 1 + 0.75·lumMask,
        // then mixing 60% toward that pushed colour. lumMask is 1 minus the weighted sum of the
        // channels lying above luminance, so the push is strongest for muted colours. Because
        // vec4(lum) carries lum in alpha too, alpha is extrapolated the same way and can leave
        // 1.0.
        vibranceShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 vibranceNew()\n       {\n       vec4 coeff = vec4(0.299,0.587,0.114, 0.);" +
                "\n       float amount = .75;\n       vec2 uv = gl_FragCoord.xy/resolution.xy;\n       vec4 r =  texture2D(origin,uv);\n\n" +
                "       float lum = dot(r, coeff);\n       vec4 mask = (r - vec4(lum));\n       mask = clamp(mask, 0.0, 1.0);\n       " +
                "float lumMask = dot(coeff, mask);\n       lumMask = 1.0 - lumMask;\n\n        return mix(r,mix(vec4(lum), r, 1.0 + amount * lumMask),.6);\n       }\n\n" +
                "       void main()\n       {\n           gl_FragColor = vibranceNew();\n       }";
        // Looks up a colour in a cube texture laid out as 8×8 tiles of 64 blue slices. blueColor =
        // b·63 picks the slice below and the slice above, quad gives each slice's tile column and
        // row, and red and green place the sample inside the tile. The two samples are mixed by
        // the fractional part of blueColor. Here resolution is declared without highp, so it takes
        // the mediump default, unlike most of the other shaders.
        lutCubeShader = "#version 100\n       precision mediump float;\n       uniform  vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 original_cube_mix(vec4 original,sampler2D cube){\n\n            " +
                "vec4 textureColor = original;\n            float blueColor = textureColor.b * 63.0;\n\n            vec2 quad1 = vec2(0.0,0.0);\n\n" +
                "            quad1.y = float((int(float(int(blueColor)) * 0.125)));\n            quad1.x = float(int(blueColor)) - (quad1.y * 8.0);\n\n" +
                "            vec2 quad2 = vec2(0.0,0.0);\n\n            quad2.y = float(int(ceil(blueColor) * 0.125));\n            " +
                "quad2.x = 1.+float(int(blueColor)) - (quad2.y * 8.0);\n\n             vec2 texPos1 = vec2(\n             " +
                "(quad1.x * 0.125) + 0.0009765 + ((0.123047) * textureColor.r),\n             " +
                "(quad1.y * 0.125) + 0.0009765 + ((0.123047) * textureColor.g)\n             );\n\n\n             vec2 texPos2 = vec2(\n             " +
                "(quad2.x * 0.125) + 0.0009765 + ((0.123047) * textureColor.r),\n             (quad2.y * 0.125) + 0.0009765 + ((0.123047) * textureColor.g)\n" +
                "             );\n\n            return mix(texture2D(cube, texPos1), texture2D(cube, texPos2), blueColor-float(int(blueColor)));\n       }\n\n" +
                "       void main()\n       {\n           vec2 uv = gl_FragCoord.xy;\n           " +
                "vec2 uvNorm =  gl_FragCoord.xy/resolution;\n           vec4 originColor = texture2D(origin,  uvNorm);\n           " +
                "gl_FragColor = original_cube_mix(originColor,cube);\n       }";
        // Adds samples on Quality rings (i = 1/12 to 1 of Size pixels) along Directions rays to
        // the centre sample, then divides by Quality·Directions + 1. That is about 144 reads per
        // pixel. Size 10 on a 1080-wide target gives a radius of 10/1080 ≈ 0.0093 in x.
        gaussBlurShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 gaussBlur(vec2 uv,vec4 inputvec)\n       {\n           float Directions = 12.0;\n" +
                "           float Quality =12.0;\n           float Size =10.0;\n           vec2 Radius = (Size/resolution.xy ) ;\n           float PiBlur = 6.28318530718;\n\n" +
                "           for( float d=0.0; d<PiBlur; d+=PiBlur/Directions)\n           {\n             for(float i=1.0/Quality; i<=1.0; i+=1.0/Quality)\n               {\n" +
                "                   inputvec += texture2D( origin, uv+vec2(cos(d),sin(d))*Radius*i);\n                 }\n           }\n           inputvec /= Quality * Directions + 1.0;\n" +
                "           return inputvec;\n       }\n\n       vec4 smoothtexture(){\n\n           vec2 uv = gl_FragCoord.xy/resolution.xy;\n           " +
                "vec4 cuberesult = gaussBlur(uv,texture2D(origin,uv));\n           return cuberesult;\n       }\n\n" +
                "       void main()\n       {\n           gl_FragColor = smoothtexture();\n       }";
        // Runs the same two-slice lookup as lutCubeShader on origin at gl_FragCoord/resolution,
        // with resolution declared highp. The output alpha is whatever the cube texture holds at
        // the mixed samples, not origin's alpha.
        cleanseLutShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 original_cube_mix(vec4 original,sampler2D cube){\n\n            " +
                "vec4 textureColor = original;\n            float blueColor = textureColor.b * 63.0;\n\n            vec2 quad1 = vec2(0.0,0.0);\n\n" +
                "            quad1.y = float((int(float(int(blueColor)) * 0.125)));\n            quad1.x = float(int(blueColor)) - (quad1.y * 8.0);\n\n" +
                "            vec2 quad2 = vec2(0.0,0.0);\n            quad2.y = float(int(ceil(blueColor) * 0.125));\n    " +
                "        quad2.x = 1.+float(int(blueColor)) - (quad2.y * 8.0);\n\n             vec2 texPos1 = vec2(\n             " +
                "(quad1.x * 0.125) + 0.0009765 + ((0.123047) * textureColor.r),\n             " +
                "(quad1.y * 0.125) + 0.0009765 + ((0.123047) * textureColor.g)\n             );\n\n\n             vec2 texPos2 = vec2(\n             " +
                "(quad2.x * 0.125) + 0.0009765 + ((0.123047) * textureColor.r),\n             " +
                "(quad2.y * 0.125) + 0.0009765 + ((0.123047) * textureColor.g)\n             );\n            " +
                "return mix(texture2D(cube, texPos1), texture2D(cube, texPos2), blueColor-float(int(blueColor)));\n       }\n\n" +
                "       vec4 cleansetexture()\n       {\n           vec4 cuberesult = original_cube_mix(texture2D(origin,gl_FragCoord.xy/resolution.xy),cube);\n" +
                "           return cuberesult;\n       }\n\n       void main()\n       {\n" +
                "           gl_FragColor = cleansetexture();\n       }";
        // Same ring-and-ray blur as gaussBlurShader but smaller: 5 directions, 5 rings, a 4-pixel
        // radius and a divisor of 5·5 + 1 = 26. The unblurred pixel from smoothtexture is the
        // starting sum. On a 2000-pixel-wide target the x radius is 4/2000 = 0.002 in texture
        // coordinates.
        smallBlurShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 gaussBlur(vec2 uv,vec4 inputvec)\n       {\n           float Directions = 5.0;\n" +
                "           float Quality =5.0;\n           float Size =4.0;\n           vec2 Radius = (Size/resolution.xy ) ;\n           float PiBlur = 6.28318530718;\n\n" +
                "           for( float d=0.0; d<PiBlur; d+=PiBlur/Directions)\n           {\n             for(float i=1.0/Quality; i<=1.0; i+=1.0/Quality)\n               {\n" +
                "                   inputvec += texture2D( origin, uv+vec2(cos(d),sin(d))*Radius*i);\n                 }\n           }\n           inputvec /= Quality * Directions + 1.0;\n" +
                "           return inputvec;\n       }\n\n       vec4 smoothtexture(){\n\n           vec2 uv = gl_FragCoord.xy/resolution.xy;\n           " +
                "vec4 cuberesult = gaussBlur(uv,texture2D(origin,uv));\n           return cuberesult;\n       }\n\n" +
                "       void main()\n       {\n           gl_FragColor = smoothtexture();\n       }";
        // Produces a matte look by taking, per channel, the darker of the pixel and a blur of it,
        // with alpha set to 1.0. The blur steps 12 directions 0.5235966 rad apart, since the d <
        // 2π − step/2 bound stops before a 13th, and 8 rings at 1/8 to 8/8 of an 8-pixel radius.
        // It adds these 96 reads to the centre sample and multiplies by 0.010204. Example: a pixel
        // of 0.9 beside a blur of 0.6 becomes 0.6, while a pixel darker than its blur keeps its
        // value.
        matteShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 gaussBlurMatte(vec2 uv,vec4 inputvec)\n       {\n           const float step = 0.5235966;\n" +
                "           const float Directions = 0.08333333;\n           const float Quality = 0.125;\n           vec2 Radius = 8./resolution.xy;\n" +
                "           const float PiBlur = 6.28318530718; // Pi*2\n\n           for( float d=0.0; d<PiBlur-0.5*step; d+=step)\n           {\n             " +
                "vec2 circleVec = vec2(cos(d),sin(d));\n             for(float i=Quality; i<=1.0; i+=Quality)\n                   inputvec += texture2D( origin, uv+circleVec*Radius*i);\n" +
                "           }\n           return inputvec * 0.010204;\n       }\n\n       vec4 mattetexture()\n       {\n           vec4 res = vec4(1.0);\n" +
                "           vec2 r = gl_FragCoord.xy/resolution.xy;\n           vec4 gm =  gaussBlurMatte(r,texture2D(origin,r));\n           " +
                "vec4 originT = texture2D(origin,r);\n           res.r = min(originT.r,gm.r);\n           res.g = min(originT.g,gm.g);\n           " +
                "res.b = min(originT.b,gm.b);\n           return res;\n       }\n\n       float sdSegment( in vec2 p, in vec2 a, in vec2 b )\n       {\n           " +
                "vec2 pa = p-a, ba = b-a;\n           float h = clamp( dot(pa,ba)/dot(ba,ba), 0.0, 1.0 );\n           return length( pa - ba*h );\n       }\n\n" +
                "       // hash & simplex noise from https://www.shadertoy.com/view/Msf3WH\n       vec2 hash( vec2 p )\n       {\n           p = vec2( dot(p,vec2(127.1,311.7)),\n" +
                "                     dot(p,vec2(269.5,183.3)) );\n           return -1.0 + 2.0*fract(sin(p)*43758.5453123);\n       }\n\n" +
                "       float noise( in vec2 p )\n       {\n           const float K1 = 0.366025404; // (sqrt(3)-1)/2;\n" +
                "           const float K2 = 0.211324865; // (3-sqrt(3))/6;\n\n           vec2 i = floor( p + (p.x+p.y)*K1 );\n\n" +
                "           vec2 a = p - i + (i.x+i.y)*K2;\n           float oc = ceil(a.x-a.y);\n           " +
                "vec2 o = vec2(float(mod(2.-oc,3.)),float(mod(2.+oc,3.)));; //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));\n           " +
                "vec2 b = a - o + K2;\n           vec2 c = a - 1.0 + 2.0*K2;\n\n           vec3 h = max( 0.5-vec3(dot(a,a), dot(b,b), dot(c,c) ), 0.0 );\n\n" +
                "           vec3 n = h*h*h*h*vec3( dot(a,hash(i+0.0)), dot(b,hash(i+o)), dot(c,hash(i+1.0)));\n\n           return dot( n, vec3(70.0) );\n       }\n\n" +
                "       uniform vec4 constrains;\n       void main()\n       {\n           gl_FragColor = mattetexture();\n       }";
        // Same overlay as faceOverlayShader, except that the cube is addressed by
        // gl_FragCoord/256. One texture span therefore covers 256 pixels instead of 512, and the
        // pattern appears at twice the density.
        faceOverlaySmallShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec3 overlay2 (vec3 target, vec3 blend){\n           vec3 temp;\n           " +
                "temp.x = (target.x > 0.5) ? (1.0-(1.0-2.0*(target.x-0.5))*(1.0-blend.x)) : (2.0*target.x)*blend.x;\n           " +
                "temp.y = (target.y > 0.5) ? (1.0-(1.0-2.0*(target.y-0.5))*(1.0-blend.y)) : (2.0*target.y)*blend.y;\n           temp.z = " +
                "(target.z > 0.5) ? (1.0-(1.0-2.0*(target.z-0.5))*(1.0-blend.z)) : (2.0*target.z)*blend.z;\n           return temp;\n       }\n\n" +
                "       vec4 facetexture()\n       {\n        vec4 face_texture = texture2D(cube,gl_FragCoord.xy/vec2(256));\n " +
                "       vec4 originT = texture2D(origin,gl_FragCoord.xy/resolution.xy);\n        vec3 overlay2_val = overlay2(originT.rgb,face_texture.rgb);\n" +
                "        return vec4(overlay2_val,1.0);\n       }\n\n       void main()\n       {\n           gl_FragColor = facetexture();\n       }";
        // Sharpens with four diagonal neighbours 1.75 pixels away: col = centre + 2·(centre −
        // their mean). Example: a centre of 0.5 with neighbours averaging 0.4 gives 0.7.
        // detailstexture then forms gray + (col − gray), which equals col, clamps it to 0–1 and
        // mixes it 75% into origin, so that pixel ends at 0.5 + 0.75·0.2 = 0.65 with alpha 1.0.
        detailShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 clarity(){\n           vec2 step = 1.0 / resolution.xy;\n" +
                "           vec2 uv = gl_FragCoord.xy * step;\n           uv.x = mod( uv.x , 1.0 );\n\n           " +
                "vec3 texA = texture2D( origin, uv + vec2(-step.x, -step.y) * 1.75 ).rgb;\n           " +
                "vec3 texB = texture2D( origin, uv + vec2( step.x, -step.y) * 1.75 ).rgb;\n           " +
                "vec3 texC = texture2D( origin, uv + vec2(-step.x,  step.y) * 1.75 ).rgb;\n           " +
                "vec3 texD = texture2D( origin, uv + vec2( step.x,  step.y) * 1.75 ).rgb;\n           " +
                "vec3 around = 0.25 * (texA + texB + texC + texD);\n           vec3 center  = texture2D( origin, uv ).rgb;\n           " +
                "float sharpness = 2.0;\n           vec3 col = center + (center - around) * sharpness;\n           " +
                "return vec4(col,1.0);\n       }\n\n       vec4 detailstexture()\n       {\n           " +
                "vec4 originT = texture2D(origin,gl_FragCoord.xy/resolution.xy);\n           " +
                "float l = originT.r * 0.2 +originT.g * 0.7 +originT.b * 0.1;\n           vec3 gray = vec3(l,l,l);\n           " +
                "vec3 diff = clarity().xyz - gray;\n           vec3 saturated = clamp(gray+diff ,0.0,1.0);\n           " +
                "vec4 cuberesult = vec4(1.0);\n           cuberesult.xyz = mix(originT.rgb,saturated, .75);\n           return cuberesult;\n       }\n\n\n" +
                "       void main()\n       {\n           gl_FragColor = detailstexture();\n       }";
        // The sharpen step of detailShader on its own: neighbours sit 1.1 pixels away diagonally,
        // sharpness is 2.0, and the result is written unclamped with alpha 1.0. Example: a centre
        // of 0.5 against a neighbour mean of 0.45 gives 0.6.
        clarityShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n       // hash & simplex noise from https://www.shadertoy.com/view/Msf3WH\n" +
                "       vec2 hash( vec2 p )\n       {\n           p = vec2( dot(p,vec2(127.1,311.7)),\n                     dot(p,vec2(269.5,183.3)) );\n" +
                "           return -1.0 + 2.0*fract(sin(p)*43758.5453123);\n       }\n\n       //https://www.shadertoy.com/view/lslGRr\n" +
                "       vec4 clarity(){\n           vec2 uv = gl_FragCoord.xy / resolution.xy;\n           uv.x = mod( uv.x , 1.0 );\n           vec2 step = 1.0 / resolution.xy;\n\n" +
                "           vec3 texA = texture2D( origin, uv + vec2(-step.x, -step.y) * 1.1 ).rgb;\n           " +
                "vec3 texB = texture2D( origin, uv + vec2( step.x, -step.y) * 1.1 ).rgb;\n           " +
                "vec3 texC = texture2D( origin, uv + vec2(-step.x,  step.y) * 1.1 ).rgb;\n           " +
                "vec3 texD = texture2D( origin, uv + vec2( step.x,  step.y) * 1.1 ).rgb;\n           " +
                "vec3 around = 0.25 * (texA + texB + texC + texD);\n           vec3 center  = texture2D(origin, uv ).rgb;\n           " +
                "float sharpness = 2.0;\n           vec3 col = center + (center - around) * sharpness;\n           return vec4(col,1.0);\n       }\n\n" +
                "       void main()\n       {\n           gl_FragColor = clarity();\n       }";
        // Local-contrast pass. An 8-direction, 8-ring, 5-pixel blur (divisor 65) is subtracted
        // from the pixel, 0.5 is added to centre the difference, and the pixel is overlay-blended
        // with that map. Unlike overlay2 above, the branch is chosen by dst, the high-pass value.
        // A flat area gives 0.5, which takes the upper branch 1 − 2(1 − s)·0.5 = s and so stays
        // unchanged. A pixel of 0.6 over a blur of 0.5 gives 0.6, hence 1 − 2·0.4·0.4 = 0.68.
        structureShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 gaussBlur(vec2 uv,vec4 inputvec)\n       {\n           float Directions = 8.0;\n" +
                "           float Quality = 8.0;\n           float Size = 5.0;\n           vec2 Radius = (Size/resolution.xy ) ;\n           float PiBlur = 6.28318530718; // Pi*2\n" +
                "           for( float d=0.0; d<PiBlur; d+=PiBlur/Directions)\n           {\n             for(float i=1.0/Quality; i<=1.0; i+=1.0/Quality)\n               {\n" +
                "                   inputvec += texture2D(origin, uv+vec2(cos(d),sin(d))*Radius*i);\n               }\n           }\n           inputvec /= Quality * Directions + 1.0;\n" +
                "           return inputvec;\n       }\n\n       vec3 overlay(in vec3 src, in vec3 dst)\n       {\n           " +
                "return mix(2.0 * src * dst, 1.0 - 2.0 * (1.0 - src) * (1.0-dst), step(0.5, dst));\n       }\n\n" +
                "       vec4 structure(){\n           vec2 uv = gl_FragCoord.xy/resolution.xy;\n           " +
                "vec4 background = texture2D(origin, uv);\n           vec4 gb = gaussBlur(uv,background);\n           " +
                "vec4 invert = background - gb;\n           invert.rgb +=0.5;\n           vec3 ov = overlay(background.rgb,invert.rgb);\n           " +
                "return vec4(ov,1.0);\n       }\n\n       void main()\n       {\n           gl_FragColor = structure();\n       }";
        // Bloom pass. fastBloom reads origin at the pixel and at four offsets, (−1.5,−0.5),
        // (0.5,−1.5), (1.5,0.5) and (−0.5,1.5) pixels times exp2(2) = 4, so up to 6 pixels away,
        // and raises each read to the power 2.6. It sums them with weight 0.1 for each offset, 0.7
        // for the centre at bias 2 and 0.7 for the centre at bias 0, 1.8 in total. The bias only
        // changes a read when origin has mipmaps. The sum is compressed by jodieRobo2 and raised
        // to 0.4165116, with alpha 1.0.
        glowShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       // get bloom  from https://www.shadertoy.com/view/MdSyWh\n\n       " +
                "const vec3 topwvec = vec3(2.6);\n       vec3 tpow(vec2 p,float m){\n           return pow(texture2D(origin,p,m).rgb,topwvec);\n       }\n\n" +
                "       const float scale = exp2(2.);\n       const vec2 v1 = vec2(-1.5,-0.5)*scale;\n       const vec2 v2 = vec2(0.5,-1.5)*scale;\n" +
                "       const vec2 v3 = vec2(1.5,0.5)*scale;\n       const vec2 v4 = vec2(-0.5,1.5)*scale;\n       vec3 fastBloom (vec2 p,vec2 r){\n           vec3 c =\n               " +
                "tpow((p+v1)*r,2.)*.1+\n               tpow((p+v2)*r,2.)*.1+\n               tpow((p+v3)*r,2.)*.1+\n               tpow((p+v4)*r,2.)*.1+\n               " +
                "tpow(p*r,2.)*.7+\n               tpow(p*r,0.)*.7;\n           return c;\n       }\n\n       const vec3 jdrbvec = vec3(.2126,.7152,.0722);\n" +
                "       vec3 jodieRobo2(const vec3 d){\n           float c=dot(d,jdrbvec);\n           vec4 e=vec4(d,c)*inversesqrt(c*c+1.);\n           vec3 a=e.rgb;\n           " +
                "float b=e.a;\n           float f=max(max(max(e.r,e.g),e.b),1.);\n           return (b*a-a-(f*b-b))/(b-f);\n       }\n\n       " +
                "const vec3 bloompowvec = vec3(0.4165116);\n       vec4 glowTexture(){\n             vec3 color = fastBloom(gl_FragCoord.xy,vec2(1./resolution.x,1./resolution.y));\n" +
                "                color = jodieRobo2(color);\n                vec3 bloompow = pow(color,bloompowvec);\n\n            " +
                "return vec4(bloompow,1.0);\n       }\n\n       void main()\n       {\n           gl_FragColor = glowTexture();\n       }";
        // Brightens light areas: luminance is the square root of 0.299r² + 0.587g² + 0.114b², and
        // h = 0.35·0.05·(8^luminance − 1) is added equally to r, g and b. Example: luminance 1
        // gives h = 0.0175·7 = 0.1225, luminance 0.5 gives about 0.032 and black gives 0, so
        // darker pixels change little. The source alpha passes through and nothing is clamped.
        highlightsShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       // hash & simplex noise from https://www.shadertoy.com/view/Msf3WH\n       " +
                "vec2 hash( vec2 p )\n       {\n           p = vec2( dot(p,vec2(127.1,311.7)),\n                     dot(p,vec2(269.5,183.3)) );\n           " +
                "vec2 x = sin(p)*43758.5453123;\n           return -1.0 + 2.0*vec2(x.x-float(int(x.x)),x.y-float(int(x.y)));\n       }\n\n" +
                "       float noise( in vec2 p )\n       {\n           const float K1 = 0.366025404; // (sqrt(3)-1)/2;\n           const float K2 = 0.211324865; // (3-sqrt(3))/6;\n\n" +
                "           vec2 i = floor( p + (p.x+p.y)*K1 );\n\n           vec2 a = p - i + (i.x+i.y)*K2;\n           float oc = ceil(a.x-a.y);\n           " +
                "vec2 o = vec2(float(mod(2.-oc,3.)),float(mod(2.+oc,3.))); //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));\n           " +
                "//vec2 o = (a.x>a.y) ? vec2(1.0,0.0) : vec2(0.0,1.0); //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));\n           " +
                "vec2 b = a - o + K2;\n           vec2 c = a - 1.0 + 2.0*K2;\n\n           vec3 h = max( 0.5-vec3(dot(a,a), dot(b,b), dot(c,c) ), 0.0 );\n\n" +
                "           vec3 n = h*h*h*h*vec3( dot(a,hash(i+0.0)), dot(b,hash(i+o)), dot(c,hash(i+1.0)));\n\n           return dot( n, vec3(70.0) );\n       }\n\n" +
                "       float lumR = 0.299;\n       float lumG = 0.587;\n       float lumB = 0.114;\n\n       vec4 cleansetexture()\n       {\n           " +
                "float highlights = .35; // BAD DESIGN\n           vec4 c = texture2D(origin,gl_FragCoord.xy/resolution.xy);\n           " +
                "float luminance = sqrt( lumR*pow(c.r,2.0) + lumG*pow(c.g,2.0) + lumB*pow(c.b,2.0));\n" +
                "           float h = highlights * 0.05 * ( pow(8.0, luminance) - 1.0 ); // highlights\n                c.r = c.r + h ;\n" +
                "                c.g = c.g + h ;\n                c.b = c.b + h ;\n           return vec4(c);\n       }\n\n\n" +
                "       void main()\n       {\n           gl_FragColor = cleansetexture();;\n       }";
        // Widest blur in this set: 8 directions, 8 rings and a 20-pixel radius, dividing by 8·8 +
        // 1 = 65, with the unblurred pixel from main as the starting sum. On a 1000-pixel-wide
        // target the x radius is 0.02 in texture coordinates.
        wideBlurShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n\n       vec4 gaussBlur(vec2 uv,vec4 inputvec)\n       {\n           float Directions = 8.0;\n" +
                "           float Quality = 8.0;\n           float Size = 20.0;\n\n           vec2 Radius = (Size/resolution.xy);\n           " +
                "\n           float PiBlur = 6.28318530718; // Pi*2\n           for( float d=0.0; d<PiBlur; d+=PiBlur/Directions)\n           {\n" +
                "             for(float i=1.0/Quality; i<=1.0; i+=1.0/Quality)\n               {\n                   " +
                "inputvec += texture2D(origin, uv+vec2(cos(d),sin(d))*Radius*i);\n               }\n           }\n" +
                "           inputvec /= Quality * Directions + 1.0;\n           return inputvec;\n       }\n\n" +
                "       void main()\n       {\n           vec2 uv = gl_FragCoord.xy/resolution.xy;\n           vec4 image = texture2D(origin, uv);\n           " +
                "gl_FragColor = gaussBlur(uv,image);\n       }";
        // Applies the cube with trilinear interpolation. Each channel is scaled by 15, the eight
        // corners built from the floor and ceil levels are read, and they are blended along red,
        // then green, then blue, by the fractional parts. Where floor and ceil match, as at an
        // exact level, the paired reads hit the same texel. This source has no #version line,
        // which GLSL ES treats as version 100, like the others.
        cubeMixShader = "precision mediump float;\nuniform  highp vec2 resolution;\nuniform sampler2D origin;\nuniform sampler2D cube; // specific texture\n\nvec4 cubeMix(vec4 color, sampler2D ccube)\n{\n    " +
                "vec3 selectablePosLow = vec3(0.);\n    vec3 selectablePosHigh = vec3(0.);\n    vec3 dVec = vec3(0.);\n\n    " +
                "selectablePosLow.r = floor(color.r*15.)/16.+1./32.;\n    selectablePosLow.g = floor(color.g*15.)/256.+1./512.;\n    " +
                "selectablePosLow.b = floor(color.b*15.)/16.;\n\n    selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;\n    " +
                "selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;\n    selectablePosHigh.b = ceil(color.b*15.)/16.;\n\n    dVec.r = fract(color.r*15.);\n    " +
                "dVec.g = fract(color.g*15.);\n    dVec.b = fract(color.b*15.);\n\n    highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);\n    " +
                "highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);\n    " +
                "highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);\n    " +
                "highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);\n    " +
                "highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);\n    " +
                "highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);\n    " +
                "highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);\n    " +
                "highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);\n\n    " +
                "vec4 color1 = texture2D(ccube,pos1);\n    vec4 color2 = texture2D(ccube,pos2);\n    " +
                "vec4 color3 = texture2D(ccube,pos3);\n    vec4 color4 = texture2D(ccube,pos4);\n    " +
                "vec4 color5 = texture2D(ccube,pos5);\n    vec4 color6 = texture2D(ccube,pos6);\n    " +
                "vec4 color7 = texture2D(ccube,pos7);\n    vec4 color8 = texture2D(ccube,pos8);\n\n    " +
                "vec4 color13 = mix(color1,color3,dVec.r);\n    vec4 color24 = mix(color2,color4,dVec.r);\n    " +
                "vec4 color57 = mix(color5,color7,dVec.r);\n    vec4 color68 = mix(color6,color8,dVec.r);\n\n    " +
                "vec4 colorFor1 = mix(color13,color24,dVec.g);\n    vec4 colorFor2 = mix(color57,color68,dVec.g);\n\n    " +
                "return mix(colorFor1,colorFor2,dVec.b);\n}\n\nvoid main()\n{\n    vec2 uv = gl_FragCoord.xy/resolution.xy;\n    " +
                "vec4 originColor = texture2D(origin, uv);\n    gl_FragColor = cubeMix(originColor, cube);\n}";
        // Per pixel, unsharpMask2 sharpens origin as origin + 10·(origin − blur), clamped, using a
        // 3-pixel, 12-direction, 8-ring blur. divideBlend divides origin by that result, cubeMix
        // maps the quotient through cube, and linearLightBlend lays it over origin. A second
        // linearLightBlend then lays the brush texture over that, tiled by
        // fract(gl_FragCoord/brushSize) so it repeats every brushSize pixels whatever its wrap
        // mode. Passing 0.0 skips the alpha un-premultiply. Linear light is clamp(base + 2·blend −
        // 1) mixed by blend alpha, so 0.6 over 0.4 gives 0.6.
        brushShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n       " +
                "uniform sampler2D cube; // USH cube\n       uniform sampler2D brush; //Noise Texture\n       uniform highp vec2 brushSize; // " +
                "размер текстуры шума в пикселях\n\n       // radius ≈ 3/3042 от ширины изображения — как в iOS referenceBlurRadius\n" +
                "       vec4 gaussBlur2(vec2 uv, vec4 inputvec)\n       {\n           const float step = 0.5235966;\n           " +
                "const float Quality = 0.125;\n           vec2 Radius = vec2(3.0) / resolution.xy;\n           " +
                "const float PiBlur = 6.28318530718; // Pi*2\n\n           for(float d = 0.0; d < PiBlur - 0.5 * step; d += step)\n           {\n" +
                "               vec2 circleVec = vec2(cos(d), sin(d));\n               for(float i = Quality; i <= 1.0; i += Quality)\n                   " +
                "inputvec += texture2D(origin, uv + circleVec * Radius * i);\n           }\n           return inputvec * 0.010204;\n       }\n\n" +
                "       // iOS: result = original + intensity * (original - blurred), intensity=10\n       vec4 unsharpMask2(vec2 uv, vec4 originPixel)\n       {\n           " +
                "vec4 blurred = gaussBlur2(uv, originPixel);\n           " +
                "vec3 result = originPixel.rgb + 10.0 * (originPixel.rgb - blurred.rgb);\n           " +
                "return vec4(clamp(result, 0.0, 1.0), originPixel.a);\n       }\n\n" +
                "       vec4 cubeMix(vec4 color, sampler2D ccube)\n       {\n            " +
                "vec3 selectablePosLow = vec3(0.);\n            vec3 selectablePosHigh = vec3(0.);\n            vec3 dVec = vec3(0.);\n\n            " +
                "selectablePosLow.r = floor(color.r*15.)/16.+1./32.;\n            selectablePosLow.g = floor(color.g*15.)/256.+1./512.;\n            " +
                "selectablePosLow.b = floor(color.b*15.)/16.;\n\n            selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;\n            " +
                "selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;\n            selectablePosHigh.b = ceil(color.b*15.)/16.;\n\n            " +
                "dVec.r = fract(color.r*15.);\n            dVec.g = fract(color.g*15.);\n            dVec.b = fract(color.b*15.);\n\n            " +
                "highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);\n            " +
                "highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);\n            " +
                "highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);\n            " +
                "highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);\n            " +
                "highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);\n            " +
                "highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);\n            " +
                "highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);\n            " +
                "highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);\n\n            " +
                "vec4 color1 = texture2D(ccube,pos1);\n            vec4 color2 = texture2D(ccube,pos2);\n            " +
                "vec4 color3 = texture2D(ccube,pos3);\n            vec4 color4 = texture2D(ccube,pos4);\n            " +
                "vec4 color5 = texture2D(ccube,pos5);\n            vec4 color6 = texture2D(ccube,pos6);\n            " +
                "vec4 color7 = texture2D(ccube,pos7);\n            vec4 color8 = texture2D(ccube,pos8);\n\n            " +
                "vec4 color13 = mix(color1,color3,dVec.r);\n            vec4 color24 = mix(color2,color4,dVec.r);\n            " +
                "vec4 color57 = mix(color5,color7,dVec.r);\n            vec4 color68 = mix(color6,color8,dVec.r);\n\n            " +
                "vec4 colorFor1 = mix(color13,color24,dVec.g);\n            vec4 colorFor2 = mix(color57,color68,dVec.g);\n\n            " +
                "return mix(colorFor1,colorFor2,dVec.b);\n        }\n        \n" +
                "\t\tvec4 divideBlend(vec4 base, vec4 overlay)\n\t\t{\n\t\t\tmediump float ra;\n\t\t\tif (overlay.a == 0.0 || overlay.r == 0.0 || ((base.r / overlay.r) > (base.a / overlay.a)))\n" +
                "\t\t\t\tra = overlay.a * base.a + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);\n\t\t\telse\n\t\t\t\t" +
                "ra = (base.r * overlay.a * overlay.a) / overlay.r + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);\n\t\t\n\t\t\n" +
                "\t\t\tmediump float ga;\n\t\t\tif (overlay.a == 0.0 || overlay.g == 0.0 || ((base.g / overlay.g) > (base.a / overlay.a)))\n\t\t\t\t" +
                "ga = overlay.a * base.a + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);\n\t\t\telse\n\t\t\t\t" +
                "ga = (base.g * overlay.a * overlay.a) / overlay.g + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);\n\t\t\n\t\t\n" +
                "\t\t\tmediump float ba;\n\t\t\tif (overlay.a == 0.0 || overlay.b == 0.0 || ((base.b / overlay.b) > (base.a / overlay.a)))\n\t\t\t\t" +
                "ba = overlay.a * base.a + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);\n\t\t\telse\n\t\t\t\t" +
                "ba = (base.b * overlay.a * overlay.a) / overlay.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);\n\t\t\n" +
                "\t\t\tmediump float a = overlay.a + base.a - overlay.a * base.a;\n\t\t\n\t\t\treturn vec4(ra, ga, ba, a);\n\t\t}\n        \n" +
                "       float blendLinearLight(float base, float blend)\n       {\n           return mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), " +
                "clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));\n       }\n\n       vec4 linearLightBlend2(vec4 base, vec4 blend, " +
                "float intensity)\n       {\n           vec4 blendedColor = vec4(1.0);\n           " +
                "blendedColor.rgb = vec3(blendLinearLight(base.r, blend.r), blendLinearLight(base.g, blend.g), blendLinearLight(base.b, blend.b));\n           " +
                "blendedColor.rgb = mix(base.rgb, blendedColor.rgb, intensity);\n           blendedColor.a = 1.0;\n           return blendedColor;\n       }\n\t   \n" +
                "\t   vec4 linearLightBlend(vec4 base, vec4 blend, float PREMULTIPLIED_ALPHA)\n        {\n            " +
                "if(PREMULTIPLIED_ALPHA > 0.0)\n            {\n                " +
                "if(base.a  > 0.0) base.rgb  /= base.a;\n                if(blend.a > 0.0) blend.rgb /= blend.a;\n            }\n            \n            " +
                "vec3 blendedRGB = clamp(base.rgb + 2.0 * blend.rgb - 1.0, 0.0, 1.0);\n            \n            " +
                "vec3 outRGB = mix(base.rgb, blendedRGB, blend.a);\n            " +
                "float outA  = blend.a + base.a * (1.0 - blend.a);\n            \n            if(PREMULTIPLIED_ALPHA > 0.0) outRGB *= outA;\n            \n            " +
                "return vec4(outRGB, outA);\n        }\n        \n" +
                "       vec4 getNoiseTexturePixel(vec2 vUV)\n       {\n           " +
                "vec2 tileUV = fract(gl_FragCoord.xy / brushSize);\n           " +
                "return texture2D(brush, tileUV);\n       }\n        \n" +
                "       void main()\n       {\n           vec2 vUV = gl_FragCoord.xy/resolution.xy;\n           \n           " +
                "vec4 originPixel = texture2D(origin, vUV);\n                   \n           " +
                "vec4 unsharpPixel = unsharpMask2(vUV, originPixel);\n           " +
                "vec4 dividePixel = divideBlend(originPixel, unsharpPixel);\n           " +
                "vec4 dividePlusCubePixel = cubeMix(dividePixel, cube);\n           " +
                "vec4 processedImage = linearLightBlend(originPixel, dividePlusCubePixel, 0.0);\n\n           " +
                "vec4 noiseTexture = getNoiseTexturePixel(vUV);\n\n           " +
                "gl_FragColor = linearLightBlend(processedImage, noiseTexture, 0.0);\n       }";
        // Copies origin to the target pixel for pixel. The coordinate is gl_FragCoord/resolution,
        // so with resolution equal to origin's size each pixel centre samples the matching texel;
        // cube is declared but not sampled.
        passthroughShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n       \n       void main()\n       {\n           " +
                "vec2 vTexCoord = gl_FragCoord.xy/resolution.xy;\n           gl_FragColor = texture2D(origin, vTexCoord);\n       }";
        // Identical source text to passthroughShader, so a program built from either behaves the
        // same.
        passthroughCopyShader = "#version 100\n       precision mediump float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n" +
                "       uniform sampler2D cube; // specific texture\n       \n       void main()\n       {\n           " +
                "vec2 vTexCoord = gl_FragCoord.xy/resolution.xy;\n           gl_FragColor = texture2D(origin, vTexCoord);\n       }";
        // Scales each vertex position by u_scaleRatio per axis and emits it with z and w both 1.0,
        // so the divide by w leaves x and y as given. For example, u_scaleRatio (0.5, 1.0) halves
        // the quad's width about the clip-space centre. vTexture is copied unchanged into
        // outTexture, which brushCursorShader uses for its texture reads.
        vertexShader = "#version 100\n       precision highp float;\n\n       attribute  vec2 vPosition;\n       attribute  vec2 vTexture;\n" +
                "       uniform vec2 u_scaleRatio;\n\n       varying highp vec2 outTexture;\n\n       void main()\n       {\n           " +
                "outTexture = vec2(vTexture.x, vTexture.y);// TODO remove 1.0-\n           gl_Position = vec4( u_scaleRatio* vPosition.xy,1.0, 1.0);\n       }";
        // Composites a filtered image over origin through a mask, then draws overlays. With
        // applyCube > 0, filtered is mapped through cube, screened onto origin as 1 − (1 −
        // origin)(1 − cubed), and mixed in by mask.r·opacity; otherwise filtered is mixed in
        // directly. Example: origin 0.5 and cubed 0.5 screen to 0.75, and with mask 1 and opacity
        // 0.5 the pixel becomes 0.625. showMask then tints masked pixels toward blueColor by up to
        // 45%, and the white ring appears only while pressed is 1.
        brushCursorShader = "#version 100\n       precision highp float;\n\n       varying vec2 outTexture;\n\n       uniform sampler2D origin;\n       uniform sampler2D mask;\n" +
                "       uniform sampler2D filtered;\n       uniform sampler2D cube;\n       uniform float applyCube;\n\n       uniform float opacity;\n" +
                "       uniform float showMask;\n       uniform float radius;\n\n       uniform vec2 mousePos;\n\n       uniform float pressed;\n\n" +
                "       vec4 cubeMix(vec4 color, sampler2D ccube)\n       {\n           vec3 lo = vec3(0.);\n           vec3 hi = vec3(0.);\n           " +
                "vec3 dv = vec3(0.);\n           lo.r = floor(color.r*15.)/16.+1./32.;\n           lo.g = floor(color.g*15.)/256.+1./512.;\n           " +
                "lo.b = floor(color.b*15.)/16.;\n           hi.r = ceil(color.r*15.)/16.+1./32.;\n           hi.g = ceil(color.g*15.)/256.+1./512.;\n           " +
                "hi.b = ceil(color.b*15.)/16.;\n           dv.r = fract(color.r*15.);\n           dv.g = fract(color.g*15.);\n           " +
                "dv.b = fract(color.b*15.);\n           vec4 c1 = texture2D(ccube, vec2(lo.r, lo.g+lo.b));\n           " +
                "vec4 c2 = texture2D(ccube, vec2(lo.r, hi.g+lo.b));\n           vec4 c3 = texture2D(ccube, vec2(hi.r, lo.g+lo.b));\n           " +
                "vec4 c4 = texture2D(ccube, vec2(hi.r, hi.g+lo.b));\n           vec4 c5 = texture2D(ccube, vec2(lo.r, lo.g+hi.b));\n           " +
                "vec4 c6 = texture2D(ccube, vec2(lo.r, hi.g+hi.b));\n           vec4 c7 = texture2D(ccube, vec2(hi.r, lo.g+hi.b));\n           " +
                "vec4 c8 = texture2D(ccube, vec2(hi.r, hi.g+hi.b));\n           " +
                "return mix(mix(mix(c1,c3,dv.r),mix(c2,c4,dv.r),dv.g),\n                      mix(mix(c5,c7,dv.r),mix(c6,c8,dv.r),dv.g), dv.b);\n       }\n\n" +
                "       void main() {\n           vec4 originColor = texture2D(origin, outTexture);\n           " +
                "vec4 filteredColor = texture2D(filtered, outTexture);\n           float maskPass =  texture2D(mask, outTexture).r;\n           " +
                "vec4 blueColor = vec4(0.16015,0.55859,0.96093,1.);\n\n           //TODO:не выглядит как круг при большом зуме, нужно придумать как сделать лучше\n           " +
                "float magicK = 1.05;//магическое число, подгоняет радиус под размер кружка на экране\n           " +
                "float innerRadius = radius*magicK;\n           float outerRadius = 1.05*radius*magicK;\n           " +
                "float dToPt = distance(mousePos,gl_FragCoord.xy);\n           highp float alphaOuter = ceil(clamp((outerRadius-dToPt)/(outerRadius),0.,1.));\n           " +
                "highp float alphaInner = ceil(clamp((innerRadius-dToPt)/(innerRadius),0.,1.));\n\n           if (applyCube > 0.0) {\n               " +
                "vec4 cubed = vec4(cubeMix(filteredColor, cube).rgb, 1.0);\n               " +
                "vec4 screened = vec4(1.0) - (vec4(1.0) - originColor) * (vec4(1.0) - cubed);\n               " +
                "gl_FragColor = mix(originColor, screened, maskPass * opacity);\n           } else {\n               " +
                "gl_FragColor = mix(originColor, filteredColor, maskPass * opacity);\n           }\n\n           " +
                "gl_FragColor = mix(gl_FragColor, blueColor, showMask*maskPass*.45); // 1.0 for constant eraser, was maskOpacity\n\n           " +
                "gl_FragColor = mix(gl_FragColor,vec4(1.),pressed*(alphaOuter-alphaInner));\n       }";
        // Performs the same mask composite as brushCursorShader without the blue tint or cursor
        // ring. It addresses every texture with gl_FragCoord/resolution instead of a varying, so
        // it needs resolution set but no vertex texture coordinates. Mask 0 leaves origin
        // untouched, while mask 1 with opacity 1 replaces it with filtered or the screened cube
        // colour.
        cubeMaskShader = "#version 100\n       precision highp float;\n" +
                "       uniform  highp vec2 resolution;\n       uniform sampler2D origin;\n       uniform sampler2D mask;\n       uniform sampler2D filtered;\n       uniform sampler2D cube;\n       uniform float applyCube;\n\n       uniform float opacity;\n\n       vec4 cubeMix(vec4 color, sampler2D ccube)\n       {\n           vec3 lo = vec3(0.);\n           vec3 hi = vec3(0.);\n           vec3 dv = vec3(0.);\n           lo.r = floor(color.r*15.)/16.+1./32.;\n           lo.g = floor(color.g*15.)/256.+1./512.;\n           lo.b = floor(color.b*15.)/16.;\n           hi.r = ceil(color.r*15.)/16.+1./32.;\n           hi.g = ceil(color.g*15.)/256.+1./512.;\n           hi.b = ceil(color.b*15.)/16.;\n           dv.r = fract(color.r*15.);\n           dv.g = fract(color.g*15.);\n           dv.b = fract(color.b*15.);\n           vec4 c1 = texture2D(ccube, vec2(lo.r, lo.g+lo.b));\n           vec4 c2 = texture2D(ccube, vec2(lo.r, hi.g+lo.b));\n           vec4 c3 = texture2D(ccube, vec2(hi.r, lo.g+lo.b));\n           vec4 c4 = texture2D(ccube, vec2(hi.r, hi.g+lo.b));\n           vec4 c5 = texture2D(ccube, vec2(lo.r, lo.g+hi.b));\n           vec4 c6 = texture2D(ccube, vec2(lo.r, hi.g+hi.b));\n           vec4 c7 = texture2D(ccube, vec2(hi.r, lo.g+hi.b));\n           vec4 c8 = texture2D(ccube, vec2(hi.r, hi.g+hi.b));\n           return mix(mix(mix(c1,c3,dv.r),mix(c2,c4,dv.r),dv.g),\n                      mix(mix(c5,c7,dv.r),mix(c6,c8,dv.r),dv.g), dv.b);\n       }\n\n       void main() {\n           vec2 uvNorm = gl_FragCoord.xy/resolution;\n           vec4 originColor = texture2D(origin, uvNorm);\n           vec4 filteredColor = texture2D(filtered, uvNorm);\n           float maskPass =  texture2D(mask, uvNorm).r;\n\n           if (applyCube > 0.0) {\n               vec4 cubed = vec4(cubeMix(filteredColor, cube).rgb, 1.0);\n               vec4 screened = vec4(1.0) - (vec4(1.0) - originColor) * (vec4(1.0) - cubed);\n               gl_FragColor = mix(originColor, screened, maskPass * opacity);\n           } else {\n               gl_FragColor = mix(originColor, filteredColor, maskPass * opacity);\n           }\n       }";
        // Paints one brush segment, constrains.xy to constrains.zw, over preRenderTex. O is the
        // foot of the perpendicular from the fragment to that line. The left and right step tests
        // move O to constrains.xy or constrains.zw when the foot lies outside the segment, and
        // equal endpoints set O to constrains.xy. Inside brushRadius with pressedF > 0, the
        // rotated, scaled brush is blended in: blendMode > 0 screens the inverted brush onto
        // prevTex, alpha included. Otherwise origin's cube colour, carrying brush alpha, goes over
        // prevTex by normal blending, where a zero result alpha divides by 1. Other fragments keep
        // prevTex.
        strokeShader = "#version 100\n       precision highp float;\n\n       uniform  highp vec2 resolution;\n\n       uniform sampler2D origin;\n       uniform sampler2D preRenderTex;\n       uniform sampler2D texture1;\n" +
                "\tuniform sampler2D cube;\n\n       uniform highp float pressedF;\n       uniform highp float radius;\n       uniform highp float eraser;\n" +
                "\tuniform highp float blendMode;\n\tuniform highp float strokeAccumulatedLength; // total path length up to current segment end\n\n" +
                "       uniform highp vec4 constrains;//constrains - xy - left,zw - right\n\t\n\tvec4 cubeMix(vec4 color, sampler2D ccube)\n" +
                "       {\n           vec3 selectablePosLow = vec3(0.);\n           vec3 selectablePosHigh = vec3(0.);\n           vec3 dVec = vec3(0.);\n\n" +
                "           selectablePosLow.r = floor(color.r*15.)/16.+1./32.;\n           selectablePosLow.g = floor(color.g*15.)/256.+1./512.;\n" +
                "           selectablePosLow.b = floor(color.b*15.)/16.;\n\n           selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;\n" +
                "           selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;\n           selectablePosHigh.b = ceil(color.b*15.)/16.;\n\n" +
                "           dVec.r = fract(color.r*15.);\n           dVec.g = fract(color.g*15.);\n           dVec.b = fract(color.b*15.);\n\n" +
                "           highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);\n           " +
                "highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);\n           " +
                "highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);\n           " +
                "highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);\n           " +
                "highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);\n           " +
                "highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);\n           " +
                "highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);\n           " +
                "highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);\n\n           " +
                "vec4 color1 = texture2D(ccube,pos1);\n           vec4 color2 = texture2D(ccube,pos2);\n           " +
                "vec4 color3 = texture2D(ccube,pos3);\n           vec4 color4 = texture2D(ccube,pos4);\n           " +
                "vec4 color5 = texture2D(ccube,pos5);\n           vec4 color6 = texture2D(ccube,pos6);\n           " +
                "vec4 color7 = texture2D(ccube,pos7);\n           vec4 color8 = texture2D(ccube,pos8);\n\n           " +
                "vec4 color13 = mix(color1,color3,dVec.r);\n           vec4 color24 = mix(color2,color4,dVec.r);\n           " +
                "vec4 color57 = mix(color5,color7,dVec.r);\n           vec4 color68 = mix(color6,color8,dVec.r);\n\n           " +
                "vec4 colorFor1 = mix(color13,color24,dVec.g);\n           vec4 colorFor2 = mix(color57,color68,dVec.g);\n\n           " +
                "return mix(colorFor1,colorFor2,dVec.b);\n       }\n\t\n\tvec4 screenBlend(vec4 src, vec4 dest)\n\t{\n\t\t" +
                "vec4 whiteColor = vec4(1.0);\n\t\tvec4 blendedColor = whiteColor - ((whiteColor - dest) * (whiteColor - src));\n\t\treturn blendedColor;\n\t}\n\t\n" +
                "\tvec4 normalBlend(vec4 c2, vec4 c1)\n\t{\n\t\tvec4 outputColor;\n\t\t\n\t\tfloat a = c1.a + c2.a * (1.0 - c1.a);\n" +
                "\t\tfloat alphaDivisor = a + step(a, 0.0); // Protect against a divide-by-zero blacking out things in the output\n\n" +
                "\t\toutputColor.r = (c1.r * c1.a + c2.r * c2.a * (1.0 - c1.a))/alphaDivisor;\n\t\t" +
                "outputColor.g = (c1.g * c1.a + c2.g * c2.a * (1.0 - c1.a))/alphaDivisor;\n\t\t" +
                "outputColor.b = (c1.b * c1.a + c2.b * c2.a * (1.0 - c1.a))/alphaDivisor;\n\t\t" +
                "outputColor.a = a;\n\n\t\treturn outputColor;\n\t}\n\n\tvec4 blend(vec4 src, vec4 dest)\n\t{\n\t\t" +
                "vec4 blendedColor;\n\n\t\tif(blendMode > 0.0)\n\t\t\t" +
                "blendedColor = screenBlend(src, dest);\n\t\telse\n\t\t\t" +
                "blendedColor = normalBlend(src, dest);\n\n\t\treturn blendedColor;\n\t}\n\n\t" +
                "float rand(vec2 seed)\n\t{\n\t\treturn fract(sin(dot(seed, vec2(12.9898, 78.233))) * 43758.5453);\n\t}\n\n\t" +
                "void main(void)\n\t{\n\t\tvec2 uvNorm = gl_FragCoord.xy/resolution;\n\n\t\t" +
                "vec2 pos = gl_FragCoord.xy;\n\t\t" +
                "float c_wy = constrains.w-constrains.y;\n\t\t" +
                "float c_zx = constrains.z-constrains.x;\n\t\t//ищем коэфицент прямой идущей через constrains.xy и constrains.zw\n\t\t" +
                "float k = ((c_wy)*(pos.x-constrains.x)-(c_zx)*(pos.y-constrains.y))/((c_wy)*(c_wy)+(c_zx)*(c_zx));\n\n\t\t" +
                "//точка пересечения перпендикуляра из позиции текстеля с прямой между constrains.xy и constrains.zw\n\t\t" +
                "vec2 O = vec2(pos.x-k*(c_wy), pos.y+k*(c_zx));\n\n\t\t" +
                "//область определения функции от constrains.xy до constrains.zw\n\n\t\t" +
                "float left = step(0.0, (O.x-constrains.x)*c_zx+(O.y-constrains.y)*c_wy);\n\t\tO *= left;\n\t\tO += (1.-left)*constrains.xy;\n\n\t\t" +
                "float right = step(0.0, (constrains.z-O.x)*c_zx+(constrains.w-O.y)*c_wy);\n\t\tO *= right;\n\t\tO += (1.-right)*constrains.zw;\n\n\t\t" +
                "if(constrains.z==constrains.x && constrains.w==constrains.y)\n\t\t\t" +
                "O = constrains.xy;\n\n" +
                "           float dToPt = distance(pos, O);\n\n\t\tvec2 mouse = O;//constrains.zw;\n\n" +
                "           float brushRadius = radius * 1.05;  // 1.05 - магическое число, подгоняет радиус под размер кружка на экране\n\n\t\t" +
                "// Global stamp grid: stamps are placed at multiples of stampSpacing along the\n\t\t" +
                "// total stroke path (NOT per-segment), so slow movements that produce many short\n\t\t" +
                "// segments don't duplicate stamps at segment boundaries and merge into a line.\n\t\t" +
                "float stampSpacing = brushRadius * 1.5; // Адлегласць паміж штампамі. Глабальны snap гарантуе што кропкі не дублююцца нават на павольным руху — таму можна рабіць шчыльна. Павялічыць калі хочацца больш прабелаў, паменшыць для больш шчыльнага штрыху\n\t\t" +
                "vec2 strokeAB = constrains.zw - constrains.xy;\n\t\t" +
                "float strokeLen = length(strokeAB);\n\t\t" +
                "float tStampGlobal = -1.0;\n\t\t" +
                "if (strokeLen > 1.0) {\n\t\t\t" +
                "vec2 strokeNorm = strokeAB / strokeLen;\n\t\t\t" +
                "float tO = clamp(dot(O - constrains.xy, strokeNorm), 0.0, strokeLen);\n\n\t\t\t// Absolute path distance of the current segment's start and this fragment's projection.\n\t\t\t" +
                "float strokeEndT = strokeAccumulatedLength;\n\t\t\t" +
                "float strokeStartT = strokeEndT - strokeLen;\n\t\t\t" +
                "float tGlobal = strokeStartT + tO;\n\t\t\t" +
                "tStampGlobal = floor(tGlobal / stampSpacing + 0.5) * stampSpacing;\n\n\t\t\t" +
                "// Only render if the nearest global stamp falls inside this segment's range —\n\t\t\t// otherwise the stamp was already drawn on a previous frame (in preRenderTex).\n\t\t\t" +
                "if (tStampGlobal >= strokeStartT && tStampGlobal <= strokeEndT) {\n\t\t\t\t" +
                "float tStampLocal = tStampGlobal - strokeStartT;\n\t\t\t\t" +
                "vec2 stampCenter = constrains.xy + strokeNorm * tStampLocal;\n\t\t\t\t" +
                "dToPt = distance(pos, stampCenter);\n\t\t\t\t" +
                "mouse = stampCenter;\n\t\t\t} else {\n\t\t\t\t" +
                "// Skip — no new stamp in this segment.\n\t\t\t\t" +
                "dToPt = brushRadius * 2.0;\n\t\t\t" +
                "}\n\t\t" +
                "}\n\n\t\t" +
                        "vec4 originColor = texture2D(origin, uvNorm);\n" +
                        "           vec4 prevTex = texture2D(preRenderTex, uvNorm);\n\n\t\t" +
                        "vec4 resultColor = prevTex;\n\n" +
                        "\t\tconst float BRUSH_SCALE      = 1.0;  // базовый масштаб: <1 — крупнее, >1 — мельче\n" +
                        "\t\tconst float RAND_SCALE_RANGE = 0.3;  // ±разброс случайного масштаба (0 — выкл)\n" +
                        "\t\tconst float RAND_ANGLE_RANGE = 6.28318530718; // макс угол поворота в радианах (2*PI = полный оборот)\n\n" +
                        "\t\tif(dToPt < brushRadius && pressedF > 0.0)\n\t\t" +
                        "{\n\t\t\t// Stable seed per global stamp — random scale/angle won't flicker between frames.\n\t\t\t" +
                        "vec2 seed = vec2(floor(tStampGlobal / stampSpacing), 0.0);\n\t\t\t" +
                        "float randScale = 1.0 + (rand(seed) * 2.0 - 1.0) * RAND_SCALE_RANGE;\n\t\t\t" +
                        "float randAngle = rand(seed + vec2(1.3, 7.4)) * RAND_ANGLE_RANGE;\n\n\t\t\t" +
                        "float scaledRadius = brushRadius * BRUSH_SCALE * randScale;\n\n\t\t\t" +
                        "float cosA = cos(randAngle);\n\t\t\t" +
                        "float sinA = sin(randAngle);\n\n\t\t\t" +
                        "// UV относительно центра кисти [-0.5, 0.5]\n\t\t\t" +
                        "vec2 centeredUV = (gl_FragCoord.xy - mouse.xy) / vec2(2.0 * scaledRadius);\n\t\t\t" +
                        "// поворот\n\t\t\t" +
                        "vec2 rotatedUV = vec2(centeredUV.x * cosA - centeredUV.y * sinA,\n\t\t\t                      " +
                        "centeredUV.x * sinA + centeredUV.y * cosA);\n\t\t\t" +
                        "vec2 brushUV = rotatedUV + vec2(0.5);\n\n\t\t\t" +
                        "vec4 brushColor = texture2D(texture1, brushUV);\n\n\t\t\t" +
                        "vec4 finalBrushColor;\n\t\t\t" +
                        "if (blendMode > 0.0) {\n\t\t\t\t" +
                        "finalBrushColor = vec4(1.0 - brushColor.rgb, brushColor.a);\n\t\t\t" +
                        "} else {\n\t\t\t\t" +
                        "finalBrushColor = cubeMix(originColor, cube);\n\t\t\t\t" +
                        "finalBrushColor.a = brushColor.a;\n\t\t\t" +
                        "}\n\n\t\t\t" +
                        "resultColor = blend(prevTex, finalBrushColor);\n\t\t}\n\n           " +
                        "gl_FragColor = resultColor;\n       }";
        // Updates a mask along one segment. dToPt is the distance to constrains.zw when the
        // fragment is farther than the segment length from constrains.xy, and the distance to
        // constrains.xy when it is farther than that from constrains.zw. Otherwise it is the
        // perpendicular distance to the line, computed by Heron's formula on the triangle with the
        // line points level with the fragment, whose zero base gets 1 added by step, or directly
        // as |x − x1| or |y − y1| when the segment is within 0.01 of vertical or horizontal.
        // Example: radius 20, distance 10.5, washtype 1, previous 0 and pressedF 1 give 0.5.
        washMaskShader = "#version 100\n       precision highp float;\n       uniform  highp vec2 resolution;\n       uniform sampler2D previousMask;\n       uniform float pressedF;\n" +
                "       uniform float radius;\n       uniform float washtype;\n       uniform highp vec4 constrains;//constrains - xy - left,zw - right\n\n       void main(void)\n       {\n           " +
                "vec2 uvNorm = gl_FragCoord.xy/resolution;\n           vec2 pos = gl_FragCoord.xy;\n           float dToPt = 0.0;\n           " +
                "float len = distance(constrains.xy,constrains.zw);\n\n           //работаем с формулой уравнения прямой проходящей через две точки (x-x1)/(x2-x1)=(y-y1)/(y2-y1)\n           " +
                "//и формулой высоты треугольника h = 2sqrt(p(p-a)(p-b)(p-c))/a, где p - полупериметр\n           //задаем область определения на участке от точки (x1,y1) до (x2,y2)\n           " +
                "if(distance(gl_FragCoord.xy,constrains.xy)>len)\n\t\t{\n               dToPt = distance(gl_FragCoord.xy,constrains.zw);\n           }\n           else\n\t\t\t" +
                "if(distance(gl_FragCoord.xy,constrains.zw)>len)\n\t\t\t{\n               \tdToPt = distance(gl_FragCoord.xy,constrains.xy);\n           \t}\n           \t" +
                "else\n\t\t\t{\n\t\t\t\t//проверка на перпендикулярность:\n\t\t\t\t//если x1==x2 || y1==y2, то в этом случае мы получим деление на 0\n\t\t\t\t" +
                "//т.к. перпендикуляры не пересекаются\n\t\t\t\tif(abs(constrains.z-constrains.x)>0.01&&abs(constrains.w-constrains.y)>0.01)\n\t\t\t\t{\n\t\t\t\t\t" +
                "//вычисляем высоту треугольника\n\t\t\t\t\t//находим 2 точки, которые лежат на основании треугольника\n\t\t\t\t\t" +
                "vec2 ypt = vec2(gl_FragCoord.x,(gl_FragCoord.x-constrains.x)*(constrains.w-constrains.y)/(constrains.z-constrains.x)+constrains.y);\n\t\t\t\t\t" +
                "vec2 xpt = vec2((gl_FragCoord.y-constrains.y)*(constrains.z-constrains.x)/(constrains.w-constrains.y)+constrains.x,gl_FragCoord.y);\n\t\t\t\t\t" +
                "float p = distance(xpt,ypt)+distance(xpt,gl_FragCoord.xy)+distance(ypt,gl_FragCoord.xy);\n\t\t\t\t\t" +
                "p/=2.;\n\t\t\t\t\t" +
                "dToPt = 2.*sqrt(p*(p-distance(xpt,ypt))*(p-distance(xpt,gl_FragCoord.xy))*(p-distance(ypt,gl_FragCoord.xy)))/(distance(xpt,ypt)+step(distance(xpt,ypt),0.0));\n\t\t\t\t}\n" +
                "\t\t\t\telse\n\t\t\t\t\tif (abs(constrains.z-constrains.x)<=0.01)\n\t\t\t\t\t{\n\t\t\t\t\t\t" +
                "//вычисляем длину перпендикуляра\n\t\t\t\t\t\tdToPt = abs(gl_FragCoord.x-constrains.x);\n\t\t\t\t\t}\n\t\t\t\t\t" +
                "else\n\t\t\t\t\t\tdToPt = abs(gl_FragCoord.y-constrains.y);\n\t\t\t}\n\n           " +
                "float brushRadius = radius * 1.05;  // 1.05 - магическое число, подгоняет радиус под размер кружка на экране\n           " +
                "highp float alpha = clamp((brushRadius-dToPt)/brushRadius,0.,1.);\n\n           " +
                "vec3 prevMaskColor = texture2D(previousMask,uvNorm).rgb;\n           " +
                "vec3 topTex = vec3(1.)*washtype;\n\n           " +
                "gl_FragColor.rgb = mix(prevMaskColor,topTex,alpha*pressedF);\n           " +
                "gl_FragColor.a = 1.;\n       }";
    }
}
