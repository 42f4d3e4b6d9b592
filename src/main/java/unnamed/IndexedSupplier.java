/*
 * Maps an integer id, fixed at construction, to one Kotlin Function0 result: fixed log or error
 * messages, tool lists and tool-to-parameter maps, shader source bundles, registry-derived lists
 * and direct NIO vertex and index buffers. Nothing is cached, so each invoke call rebuilds its
 * object, list, map, array or buffer, while the message strings are literals. Ids 24 and 25 read
 * the provider lists in ProviderRegistry, sort copies of them and filter out entries that are
 * missing parts. Any id without its own case falls through to the default shader triple rather
 * than failing.
 */
package unnamed;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.inmobi.media.Oi;
import com.inmobi.media.P2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

// Supplies one of several values; the id given at construction selects which.
public final class IndexedSupplier implements Function0 {
    /**
     * Selector for the branch in invoke. It is never range-checked, so a typo such as 30 silently
     * yields the default result instead of an error.
     */
    public final int id;

    /**
     * Stores the id only. No work happens until invoke, so constructing an instance does not touch
     * ProviderRegistry or the shader constants.
     */
    public IndexedSupplier(int i) {
        this.id = i;
    }

    /**
     * Runs one switch branch per call with no memoisation. Callers that need the same instance
     * twice must keep the first result themselves.
     */
    @Override
    public final Object invoke() {
        // Ids 0 to 28 have explicit cases. Everything else, including negatives, reaches the
        // default branch; for example id 29 or -1 returns a new PromptTriple.
        switch (this.id) {
            // Ids 0 through 7 return constant message texts, two callback labels and six rejection
            // reasons. They are interned literals, so repeated calls return the same String.
            case 0:
                return "Callback - onClose";
            case 1:
                return "Callback - onLoaded";
            case 2:
                return "handleJsCommand not found";
            case 3:
                return "Can't open url because webView wasn't clicked";
            case 4:
                return "url is null or empty";
            case 5:
                return "mraid.resize is not supported";
            case 6:
                return "data is null or empty";
            case 7:
                return "data must be base64 encoded json";
            // Ids 8 to 10 each return a page lifecycle label. The PageEventCodes.code value read
            // into the local is not part of what is returned.
            case 8: {
                int code = PageEventCodes.code;
                return "onPageFinished";
            }
            case 9: {
                int code = PageEventCodes.code;
                return "onRenderProcessGone";
            }
            case 10: {
                int code = PageEventCodes.code;
                return "onPageStarted";
            }
            case 11: {
                // Seven tool types, each paired with the same ColorValue(0, 100, 0). Kotlin mapOf
                // keeps insertion order, so the result lists Body, Breast, Slim, Arms, Legs, Abs,
                // Collarbone in that order. A repeated key would collapse to one entry and shorten
                // the list.
                Map toolEntrys = MapsKt.mapOf(new Pair[]{new Pair(EditorToolTypes.Companion.getBody(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.Companion.getBreast(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.Companion.getSlim(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.Companion.getArms(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.Companion.getLegs(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.Companion.getAbs(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.Companion.getCollarbone(), new ColorValue(0, 100, 0))});
                // Presized to the map size (7), so no resizing happens while it is filled.
                Collection arrayList = new ArrayList(toolEntrys.size());
                for (Map.Entry entry : (Set<Map.Entry>) toolEntrys.entrySet()) {
                    // Every entry is wrapped with ToolCategory.MUSCLES. The category therefore
                    // comes from this line, not from the map.
                    arrayList.add(new ToolEntry2(ToolCategory.MUSCLES, (EditorToolTypes) entry.getKey(), (ColorValue) entry.getValue()));
                }
                // Returns a fresh mutable ArrayList of seven ToolEntry2 values per call.
                return arrayList;
            }
            case 12:
                // A Unit result means this branch acts as a no-op action producing nothing.
                return Unit.INSTANCE;
            case 13:
                // Bundles body shader programs. The first ShaderSource pairs vertexShader with
                // fragmentShader, and the second pairs passVertexShader with passFragmentShader.
                // Seven pass-program objects, from FullBodySources to HeadPassProgram, each get an
                // identical first-pass/second-pass pair on passVertexShader. ProgramSet gets six
                // sources: programShader1 to programShader5 plus fragmentShader, all on
                // passVertexShader.
                return new PromptSet(new ShaderSource(BodyShaders.vertexShader, BodyShaders.fragmentShader), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.passFragmentShader), new FullBodySources(new ShaderSource(BodyShaders.passVertexShader, BodyShaders.firstPassShader), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.secondPassShader)), new PushUpSources(new ShaderSource(BodyShaders.passVertexShader, BodyShaders.firstPassShader), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.secondPassShader)), new LegsPassProgram(new ShaderSource(BodyShaders.passVertexShader, BodyShaders.firstPassShader), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.secondPassShader)), new PromptGroupY(new ShaderSource(BodyShaders.passVertexShader, BodyShaders.firstPassShader), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.secondPassShader)), new HandsPassProgram(new ShaderSource(BodyShaders.passVertexShader, BodyShaders.firstPassShader), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.secondPassShader)), new AbsSources(new ShaderSource(BodyShaders.passVertexShader, BodyShaders.firstPassShader), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.secondPassShader)), new HeadPassProgram(new ShaderSource(BodyShaders.passVertexShader, BodyShaders.firstPassShader), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.secondPassShader)), new ProgramSet(new ShaderSource(BodyShaders.passVertexShader, BodyShaders.programShader1), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.programShader2), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.programShader3), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.programShader4), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.programShader5), new ShaderSource(BodyShaders.passVertexShader, BodyShaders.fragmentShader)));
            case 14: {
                // Fixed-size array of seven pairs. The key order here (Body, Breast, Arms, Legs,
                // Abs, Slim, Collarbone) differs from the id 11 list, which only matters to code
                // that relies on map iteration order.
                Pair[] pairs = new Pair[7];
                // Each DiffusionRequest takes a positive prompt, a negative prompt, then float,
                // int, float, int arguments. Body uses 3.0f, 10, 0.35f. The trailing 65472 is the
                // same for all seven entries.
                pairs[0] = new Pair(EditorToolTypes.Companion.getBody(), new DiffusionRequest(" well built body, muscles, soft lighting, skin, realism", "contrast light, tattoos, body tattoo, body art, symbols, lowres, age spot, extra fingers, fewer fingers, watermark,white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body", 3.0f, 10, 0.35f, 65472));
                // The breast entry uses the largest values in this map: 8.0f, 20 and 0.5f. Its
                // negative list also excludes explicit content.
                pairs[1] = new Pair(EditorToolTypes.Companion.getBreast(), new DiffusionRequest(" full and well-shaped breasts, symmetry round breasts, symmetrical, round, perfect breasts, enhanced cleavage, smooth skin, soft lighting, realistic skin texture, beauty photography, subtle glow, high detail, natural skin tone, feminine elegance, aesthetic composition, gentle shadows, perfect curves, perfect symmetrical shape, lifted and firm bust", "NSFW, nsfw, nipples, small chest, flat chest, asymmetry breasts, sagging, wrinkles, scars, blemishes, age spots, lowres, blurry, extra fingers, extra limbs, body distortion, bad anatomy, unnatural texture, deformed, watermark, cropped, bad lighting, text, poorly drawn details, artificial, artefacts, jpeg artifacts, exaggerated features, asymmetry, square", 8.0f, 20, 0.5f, 65472));
                pairs[2] = new Pair(EditorToolTypes.Companion.getArms(), new DiffusionRequest("well built body, muscles, pumped up arms, fitness body, soft lighting, skin, realism", "Contrast light, tattoos, body tattoo, body art, artefacts, plastic skin, symbols, lowres, age spot, extra fingers, fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body", 3.0f, 10, 0.3f, 65472));
                pairs[3] = new Pair(EditorToolTypes.Companion.getLegs(), new DiffusionRequest("well built body, muscles, pumped up legs, fitness body, soft lighting, skin, realism, beautiful legs", "Contrast light, tattoos, body tattoo, body art, artefacts, plastic skin, symbols, lowres, age spot, extra fingers, fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body", 3.0f, 10, 0.3f, 65472));
                pairs[4] = new Pair(EditorToolTypes.Companion.getAbs(), new DiffusionRequest("well built body, muscles, six-pack abs, fitness body, smooth skin, realism, fitness", "tattoos, body tattoo, body art, artefacts, symbols, lowres, age spot, extra fingers, fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body", 4.0f, 10, 0.35f, 65472));
                // Slim is the only entry whose negative prompt lists muscles and fitness. It uses
                // 5.5f, 20, 0.25f, versus 3.0f, 10 for arms, legs and collarbone and 4.0f, 10 for
                // abs.
                pairs[5] = new Pair(EditorToolTypes.Companion.getSlim(), new DiffusionRequest("slim body, slim figure, slim, skinny, soft lighting, skin, realism", "contrast light, tattoos, body tattoo, body art, muscles, fitness, hanging sides, fat sides, fat belly, artefacts, deformed nipples, symbols, lowres, age spot, extra fingers, fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body", 5.5f, 20, 0.25f, 65472));
                pairs[6] = new Pair(EditorToolTypes.Companion.getCollarbone(), new DiffusionRequest("well built body, collarbone, muscles, soft lighting, skin, realism", "Contrast light, tattoos, body tattoo, body art, artefacts, plastic skin, symbols, lowres, age spot, extra fingers, fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body", 3.0f, 10, 0.25f, 65472));
                // Kotlin mapOf over the array keeps insertion order. If two pairs shared a key,
                // the later one would win.
                return MapsKt.mapOf(pairs);
            }
            case 15:
                // Three inline GLSL ES 3.0 programs. The first vertex shader flips the texture y
                // (1.0 - y) and scales the position by uScaleRatio. Its fragment shader blends the
                // original towards blue by pass.r * 0.6 * uOriginalFilter, with blue dimmed to 0.7
                // or 0.95 in a checkerboard of uBoxSize cells. For example, x=5, y=1, box 4:
                // floor(5/4)=1 and floor(1/4)=0 give sum 1, so factor 0.95. The other two fragment
                // shaders project each fragment onto the segment uConstrains.xy to zw and clamp it
                // to the endpoints by x. Alpha = exp(-(d²/r²)²): at d=r it is about 0.368, and it
                // becomes 1 above uSoftness. The mask is mixed towards white in the second program
                // and towards black in the third.
                return new ShaderPrograms3(new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTextureCoordinate;\n\n        uniform vec2 uScaleRatio;\n\n        out highp vec2 vTextureCoordinate;\n\n        void main() {\n            vTextureCoordinate = vec2(aTextureCoordinate.x, 1.0 - aTextureCoordinate.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uOriginTexture;\n        uniform sampler2D uPrevPass;\n        uniform float uBoxSize;\n        uniform float uOriginalFilter;\n\n        in vec2 vTextureCoordinate;\n\n        out vec4 fragColor;\n\n        float opacity = 0.6;\n\n        void main() {\n            vec4 origin = texture(uOriginTexture, vTextureCoordinate);\n            vec4 pass = texture(uPrevPass, vTextureCoordinate);\n            vec4 blueColor = vec4(0.16015, 0.55859, 0.96093, 1.);\n            //black-blue chess board texture\n            blueColor *= 0.7 + 0.25 * mod(sign(floor(mod(gl_FragCoord.x, 2. * uBoxSize) / uBoxSize)) +\n                sign(floor(mod(gl_FragCoord.y, 2. * uBoxSize) / uBoxSize)), 2.);\n            fragColor = mix(origin, blueColor, pass.r * opacity * uOriginalFilter);\n        }\n    "), new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(1.), alpha * uPressedF);\n        }\n    "), new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(0., 0., 0., 1.), alpha * uPressedF);\n        }\n    "));
            case 16:
                // A new DefaultFactory per call, so state held in one result is never shared with
                // another call's result.
                return new DefaultFactory();
            case 17: {
                // The adapter is built for three listeners, but only RegisteredComponent's KClass
                // is registered here, mapped to SwitchFunction(12). The built result is returned,
                // not the adapter.
                MultiListenerAdapter adapter = new MultiListenerAdapter(3);
                SwitchFunction function = new SwitchFunction(12);
                adapter.register(ClassRefs.factory.toKClass(RegisteredComponent.class), function);
                return adapter.build();
            }
            case 18:
                return new StringMapSet(new ShaderSource(ShaderSources3.VERTEX_SHADER, ShaderSources3.COMBINE_SHADER), new ShaderSource(ShaderSources3.VERTEX_SHADER, ShaderSources3.MASK_SHADER), new ShaderSource(ShaderSources3.VERTEX_SHADER, ShaderSources3.LENS_SHADER), new ShaderSource(ShaderSources3.VERTEX_SHADER, ShaderSources3.CORRECTION_SHADER), new ShaderSource(ShaderSources3.VERTEX_SHADER, ShaderSources3.BILINEAR_SHADER), new ShaderSource(ShaderSources3.VERTEX_SHADER, ShaderSources3.FACE_MASK_SHADER));
            case 19:
                return Oi.a();
            case 20:
                return new DefaultSource();
            case 21:
                return P2.b();
            case 22:
                // A new array of twenty ToolItems on each call, so a caller may modify it without
                // affecting later calls. Only AI_PORTRAITS and RELIGHT, the last two, pass true as
                // the final flag; the other eighteen pass false.
                return new ToolItem[]{new ToolItem(ToolType3.SCULPT, R.drawable.ic_sculpt, R.string.Sculpt, ToolCategory.SCULPT, false), new ToolItem(ToolType3.AI_BEAUTY, R.drawable.ic_ai_beauty, R.string.AIBeauty, ToolCategory.AI_BEAUTY, false), new ToolItem(ToolType3.BEAUTIFY, R.drawable.ic_beautify, R.string.Beautify, ToolCategory.BEAUTIFY, false), new ToolItem(ToolType3.RETOUCH, R.drawable.ic_retouch, R.string.Retouch, ToolCategory.RETOUCH, false), new ToolItem(ToolType3.MAKEUP, R.drawable.ic_makeup, R.string.Makeup, ToolCategory.MAKEUP, false), new ToolItem(ToolType3.SKIN, R.drawable.ic_skin, R.string.Skin, ToolCategory.SKIN, false), new ToolItem(ToolType3.SHAPE, R.drawable.ic_shape_body, R.string.ShapeBody, ToolCategory.SHAPE, false), new ToolItem(ToolType3.AI_REMOVE, R.drawable.ic_ai_remove, R.string.AIRemove, ToolCategory.AI_REMOVE, false), new ToolItem(ToolType3.HAIR_COLOR, R.drawable.ic_hair, R.string.HairColor, ToolCategory.HAIR_COLOR, false), new ToolItem(ToolType3.HAIRSTYLE, R.drawable.ic_hairstyle, R.string.Hairstyle, ToolCategory.HAIRSTYLE, false), new ToolItem(ToolType3.RESHAPE, R.drawable.ic_reshape, R.string.Reshape, ToolCategory.RESHAPE, false), new ToolItem(ToolType3.EYES, R.drawable.ic_eyes_main, R.string.Eyes, ToolCategory.EYES, false), new ToolItem(ToolType3.BACKGROUND, R.drawable.ic_background_icon, R.string.Background, ToolCategory.BACKGROUND, false), new ToolItem(ToolType3.FILTERS, R.drawable.ic_filters, R.string.Filters, ToolCategory.FILTERS, false), new ToolItem(ToolType3.ADJUST, R.drawable.ic_adjust, R.string.Adjust, ToolCategory.ADJUST, false), new ToolItem(ToolType3.UNCROP, R.drawable.ic_uncrop, R.string.Uncrop, ToolCategory.UNCROP, false), new ToolItem(ToolType3.FIX, R.drawable.ic_fix, R.string.Fix, ToolCategory.FIX, false), new ToolItem(ToolType3.MUSCLES, R.drawable.ic_muscles, R.string.Muscles, ToolCategory.MUSCLES, false), new ToolItem(ToolType3.AI_PORTRAITS, R.drawable.ic_ai_portraits, R.string.AIPortraits, ToolCategory.AI_PORTRAITS, true), new ToolItem(ToolType3.RELIGHT, R.drawable.ic_relight, R.string.Relight, ToolCategory.RELIGHT, true)};
            case 23:
                // Like id 12, this branch only yields Unit.
                return Unit.INSTANCE;
            case 24: {
                // sortedWith returns a sorted copy, so the list held in
                // ProviderRegistry.keyProviders keeps its own order. SortComparator(4) decides the
                // order of the resulting pairs.
                Iterable iterable = CollectionsKt.sortedWith((List) ProviderRegistry.keyProviders.getValue(), new SortComparator(4));
                Collection arrayList2 = new ArrayList();
                for (Object obj : iterable) {
                    KeyProvider provider = (KeyProvider) obj;
                    Pair pair;
                    KeyTypes.Key key = provider.getKey();
                    // A provider contributes only when both its key and its type are non-null. If
                    // either is missing the pair stays null and the provider is skipped, so an
                    // empty registry or all-null providers give an empty list.
                    if (key != null) {
                        KClass type = provider.type();
                        if (type != null) {
                            pair = new Pair(key, type);
                        } else {
                            pair = null;
                        }
                    } else {
                        pair = null;
                    }
                    // Null pairs are filtered here, so the returned list holds only complete (key,
                    // KClass) pairs, still in sorted order.
                    if (pair != null) {
                        arrayList2.add(pair);
                    }
                }
                return (List) arrayList2;
            }
            case 25: {
                // Same pattern as id 24, over valueProviders sorted with SortComparator(5).
                // provide() is called once per provider during this pass.
                Iterable iterable2 = CollectionsKt.sortedWith((List) ProviderRegistry.valueProviders.getValue(), new SortComparator(5));
                Collection arrayList3 = new ArrayList();
                for (Object obj3 : iterable2) {
                    Factories.Factory provide = ((ValueProvider) obj3).provide();
                    // Providers whose provide() returns null are dropped, so the returned list can
                    // be shorter than the registry list.
                    if (provide != null) {
                        arrayList3.add(provide);
                    }
                }
                return (List) arrayList3;
            }
            case 26:
                // 48 direct bytes viewed as native-order floats hold exactly 12 floats. A longer
                // source array would make put throw BufferOverflowException. rewind resets the
                // position to 0 so GL or readers start from the first element.
                return ((Buffer) BufferUtils.toNativeFloatBuffer(ByteBuffer.allocateDirect(48)).put(BufferFactory2.fullQuadVertices)).rewind();
            case 27:
                // Same 12-float direct buffer layout as id 26, filled from the texture-coordinate
                // array instead of the vertices.
                return ((Buffer) BufferUtils.toNativeFloatBuffer(ByteBuffer.allocateDirect(48)).put(BufferFactory2.fullQuadTexCoords)).rewind();
            case 28:
                // 12 bytes viewed as native-order shorts hold exactly six indices. Native order is
                // set before asShortBuffer because the view takes its order from the byte buffer
                // at that moment. The buffer is then rewound to position 0.
                return ((Buffer) ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer().put(BufferFactory2.quadIndices)).rewind();
            default:
                // The fallback for every unmatched id pairs one shared vertexShader with three
                // different fragment shaders.
                return new PromptTriple(new ShaderSource(StringConstants.vertexShader, StringConstants.fragmentShader1), new ShaderSource(StringConstants.vertexShader, StringConstants.fragmentShader2), new ShaderSource(StringConstants.vertexShader, StringConstants.fragmentShader3));
        }
    }
}
