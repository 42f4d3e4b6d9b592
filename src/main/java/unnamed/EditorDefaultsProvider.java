/*
 * Implements a zero-argument Kotlin function whose invoke() switches on an integer fixed at
 * construction and builds one of many editor defaults. The results are a random int, direct NIO
 * vertex, texture and index buffers, lists of tools with value ranges and starting strengths,
 * bundles of GLSL shader sources, arrays of effect packs, background packs with asset paths, and a
 * request map for the AI remove tool. The only state is the selector. Every call allocates new
 * containers, so two calls never share a buffer or list. Callers get a plain Object and must cast
 * it to the type that their selector's branch returns.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * The instance is meant to be handed to code that takes a Function0, such as a lazy initializer or
 * a provider slot, so one class can serve about thirty different defaults.
 */
public final class EditorDefaultsProvider implements Function0 {
    /**
     * Picks the branch of invoke() and never changes after construction. Values 0 to 28 each have
     * their own case, and any other int, negative ones included, falls to the default branch that
     * builds the black background pack.
     */
    public final int selector;

    /**
     * No range check happens here; an out-of-range value is accepted and later resolves to the
     * default branch of invoke().
     */
    public EditorDefaultsProvider(int i) {
        this.selector = i;
    }

    /**
     * Each call builds its result from static sources in other classes and keeps nothing. Calling
     * twice with the same selector gives equal content in new objects, except for selector 0,
     * which draws a new random number each time.
     */
    @Override
    public final Object invoke() {
        // Each case either returns right away or ends its block with a return, so no case falls
        // through into the next one.
        switch (this.selector) {
            case 0:
                // The getClass() result is discarded. The call only dereferences INSTANCE before
                // the static random field is read, and it would throw a NullPointerException if
                // INSTANCE were null.
                RandomSourceHolder.INSTANCE.getClass();
                // nextInt(2147418112) yields 0 to 2147418111, and adding 65536 shifts this to
                // 65536 to 2147483647. The top value is exactly Integer.MAX_VALUE, so the sum
                // never overflows and never goes below 65536.
                return Integer.valueOf(RandomSourceHolder.random.nextInt(2147418112) + 65536);
            case 1: {
                // A direct buffer of 48 bytes holds twelve 4-byte floats, and more values in
                // vertexCoords would throw BufferOverflowException. put() leaves the position at
                // the end, so the rewind is needed: without it a reader that starts at the
                // position would see no remaining data. The cast to Buffer makes the call bind to
                // Buffer.rewind(), which avoids the covariant FloatBuffer override that older
                // runtimes lack.
                FloatBuffer vertexBuffer = BuilderUtils.orderNative(ByteBuffer.allocateDirect(48)).put(BitmapUtils.vertexCoords);
                ((Buffer) vertexBuffer).rewind();
                // The buffer returned is positioned at 0 with its limit at capacity, ready to be
                // read in full.
                return vertexBuffer;
            }
            case 2: {
                // Built the same way as the vertex buffer: 48 bytes, twelve floats, filled from
                // textureCoords and rewound so readers start at the first coordinate.
                FloatBuffer textureBuffer = BuilderUtils.orderNative(ByteBuffer.allocateDirect(48)).put(BitmapUtils.textureCoords);
                ((Buffer) textureBuffer).rewind();
                return textureBuffer;
            }
            case 3: {
                // 3 * 4 = 12 bytes gives a short view of 6 two-byte indices; a drawOrder longer
                // than 6 would overflow. The byte order is set to native before asShortBuffer(),
                // because the view takes the order of its byte buffer at creation time.
                ShortBuffer indexBuffer = ByteBuffer.allocateDirect(3 * 4).order(ByteOrder.nativeOrder()).asShortBuffer().put(BitmapUtils.drawOrder);
                ((Buffer) indexBuffer).rewind();
                // Rewound like the float buffers, so an indexed draw that reads from the position
                // sees all six indices.
                return indexBuffer;
            }
            case 4:
                // This selector produces no data; it returns Unit with no side effect, as
                // selectors 7, 8 and 15 also do.
                return Unit.INSTANCE;
            case 5: {
                // The companion object is both the receiver for the plain getters and the first
                // argument for the property delegates below.
                ToolTypeLookup lookup = EditorToolTypes.Companion;
                // The delegate entries index this array by fixed positions (440 to 444 and 453 in
                // this case). Each index must match the delegate it is passed with, so moving
                // entries in that array means changing these literals too.
                PropertyReference[] properties = ToolTypeLookup.delegatedProperties;
                // Sixteen adjust tools, each paired with a ToolRange of three ints where the third
                // always lies between the first two, e.g. (-100, 100, 0) or (50, 150, 100). Some
                // tools come from getters and some from delegates, but all become map keys. mapOf
                // with several pairs keeps insertion order, so the list built below follows this
                // order. If two entries produced the same tool type, the later range would replace
                // the earlier one and the list would have fewer than sixteen items.
                Map map = MapsKt.mapOf(new Pair[]{
                    new Pair(lookup.getAdjustTool1(), new ToolRange(-100, 100, 0)),
                    new Pair((EditorToolTypes) EditorToolTypes.adjustTool2Delegate.getValue(lookup, properties[440]), new ToolRange(-100, 100, 0)),
                    new Pair((EditorToolTypes) EditorToolTypes.adjustTool3Delegate.getValue(lookup, properties[441]), new ToolRange(-100, 100, 0)),
                    new Pair((EditorToolTypes) EditorToolTypes.adjustTool4Delegate.getValue(lookup, properties[442]), new ToolRange(50, 150, 100)),
                    new Pair((EditorToolTypes) EditorToolTypes.adjustTool5Delegate.getValue(lookup, properties[443]), new ToolRange(-100, 100, 0)),
                    new Pair((EditorToolTypes) EditorToolTypes.adjustTool6Delegate.getValue(lookup, properties[444]), new ToolRange(50, 150, 100)),
                    new Pair(lookup.getAdjustTool7(), new ToolRange(-100, 100, 0)),
                    new Pair(lookup.getAdjustTool8(), new ToolRange(-100, 100, 0)),
                    new Pair(lookup.getAdjustTool9(), new ToolRange(0, 200, 100)),
                    new Pair(lookup.getAdjustTool10(), new ToolRange(0, 100, 0)),
                    new Pair(lookup.getAdjustTool11(), new ToolRange(-100, 100, 0)),
                    new Pair(lookup.getAdjustTool12(), new ToolRange(0, 100, 0)),
                    new Pair(lookup.getAdjustTool13(), new ToolRange(0, 100, 0)),
                    new Pair(lookup.getAdjustTool14(), new ToolRange(0, 100, 0)),
                    new Pair((EditorToolTypes) EditorToolTypes.adjustTool15Delegate.getValue(lookup, properties[453]), new ToolRange(-100, 100, 0)),
                    new Pair(lookup.getAdjustTool16(), new ToolRange(0, 100, 0))
                });
                // Sized to the map, which means sixteen when all keys are distinct, so the list
                // never grows while it is filled.
                ArrayList list = new ArrayList(map.size());
                // Iterates in the map's insertion order, so the position of each tool in the
                // result matches the pair order above.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Each entry becomes a three-argument BeautifyTool in the ADJUST category.
                    // Unlike the AI beauty list, no separate starting value is passed, only the
                    // range.
                    list.add(new BeautifyTool(EditorCategory.ADJUST, (EditorToolTypes) entry.getKey(), (ToolRange) entry.getValue()));
                }
                // Returned as a raw ArrayList of BeautifyTool; callers cast it.
                return list;
            }
            case 6:
                // Twenty-one shader programs, each a vertex and fragment source pair passed by
                // position. The fourth and fifth both reuse sharedVertex with different fragments,
                // while the others each have their own vertex source. The ShaderPrograms
                // constructor is positional, so reordering these arguments silently swaps
                // programs.
                return new ShaderPrograms(
                        new ShadersSources(ShaderCode.shader1Vertex, ShaderCode.shader1Fragment),
                        new ShadersSources(ShaderCode.shader2Vertex, ShaderCode.shader2Fragment),
                        new ShadersSources(ShaderCode.shader3Vertex, ShaderCode.shader3Fragment),
                        new ShadersSources(ShaderCode.sharedVertex, ShaderCode.shader20Fragment),
                        new ShadersSources(ShaderCode.sharedVertex, ShaderCode.shader21Fragment),
                        new ShadersSources(ShaderCode.shader4Vertex, ShaderCode.shader4Fragment),
                        new ShadersSources(ShaderCode.shader5Vertex, ShaderCode.shader5Fragment),
                        new ShadersSources(ShaderCode.shader6Vertex, ShaderCode.shader6Fragment),
                        new ShadersSources(ShaderCode.shader7Vertex, ShaderCode.shader7Fragment),
                        new ShadersSources(ShaderCode.shader8Vertex, ShaderCode.shader8Fragment),
                        new ShadersSources(ShaderCode.shader9Vertex, ShaderCode.shader9Fragment),
                        new ShadersSources(ShaderCode.shader10Vertex, ShaderCode.shader10Fragment),
                        new ShadersSources(ShaderCode.shader11Vertex, ShaderCode.shader11Fragment),
                        new ShadersSources(ShaderCode.shader12Vertex, ShaderCode.shader12Fragment),
                        new ShadersSources(ShaderCode.shader13Vertex, ShaderCode.shader13Fragment),
                        new ShadersSources(ShaderCode.shader14Vertex, ShaderCode.shader14Fragment),
                        new ShadersSources(ShaderCode.shader15Vertex, ShaderCode.shader15Fragment),
                        new ShadersSources(ShaderCode.shader16Vertex, ShaderCode.shader16Fragment),
                        new ShadersSources(ShaderCode.shader17Vertex, ShaderCode.shader17Fragment),
                        new ShadersSources(ShaderCode.shader18Vertex, ShaderCode.shader18Fragment),
                        new ShadersSources(ShaderCode.shader19Vertex, ShaderCode.shader19Fragment)
                );
            case 7:
                // Like selectors 4, 8 and 15, it returns Unit and builds nothing.
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                // A new array of the sixteen effect items in fixed order each call. The items
                // themselves are static fields, so every array refers to the same item objects.
                return new EffectItem[]{EffectItems.item1, EffectItems.item2, EffectItems.item3, EffectItems.item4, EffectItems.item5, EffectItems.item6, EffectItems.item7, EffectItems.item8, EffectItems.item9, EffectItems.item10, EffectItems.item11, EffectItems.item12, EffectItems.item13, EffectItems.item14, EffectItems.item15, EffectItems.item16};
            case 10: {
                // Same companion lookup as the adjust list; every key here comes from a plain
                // getter, so no delegate property indices are needed.
                ToolTypeLookup lookup = EditorToolTypes.Companion;
                // Twenty-four AI beauty tools mapped to a starting value: tools 1 to 8 get 70,
                // tool 9 gets 44, tools 10 to 16 get 56, and tools 17 to 24 get 63. Each value
                // lies inside the shared 0 to 100 range applied below. Insertion order is kept by
                // mapOf, so the list comes out in tool order 1 to 24.
                Map map = MapsKt.mapOf(new Pair[]{
                        new Pair(lookup.getAiBeautyTool1(), 70),
                        new Pair(lookup.getAiBeautyTool2(), 70),
                        new Pair(lookup.getAiBeautyTool3(), 70),
                        new Pair(lookup.getAiBeautyTool4(), 70),
                        new Pair(lookup.getAiBeautyTool5(), 70),
                        new Pair(lookup.getAiBeautyTool6(), 70),
                        new Pair(lookup.getAiBeautyTool7(), 70),
                        new Pair(lookup.getAiBeautyTool8(), 70),
                        new Pair(lookup.getAiBeautyTool9(), 44),
                        new Pair(lookup.getAiBeautyTool10(), 56),
                        new Pair(lookup.getAiBeautyTool11(), 56),
                        new Pair(lookup.getAiBeautyTool12(), 56),
                        new Pair(lookup.getAiBeautyTool13(), 56),
                        new Pair(lookup.getAiBeautyTool14(), 56),
                        new Pair(lookup.getAiBeautyTool15(), 56),
                        new Pair(lookup.getAiBeautyTool16(), 56),
                        new Pair(lookup.getAiBeautyTool17(), 63),
                        new Pair(lookup.getAiBeautyTool18(), 63),
                        new Pair(lookup.getAiBeautyTool19(), 63),
                        new Pair(lookup.getAiBeautyTool20(), 63),
                        new Pair(lookup.getAiBeautyTool21(), 63),
                        new Pair(lookup.getAiBeautyTool22(), 63),
                        new Pair(lookup.getAiBeautyTool23(), 63),
                        new Pair(lookup.getAiBeautyTool24(), 63)
                });
                // Preallocated to the map size of twenty-four when all keys are distinct.
                ArrayList list = new ArrayList(map.size());
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Each tool gets the same ToolRange(0, 100, 0), and the map value is unboxed
                    // through Number and passed as the fourth argument. For example, the tool 9
                    // entry becomes BeautifyTool(AI_BEAUTY, tool9, ToolRange(0, 100, 0), 44).
                    list.add(new BeautifyTool(EditorCategory.AI_BEAUTY, (EditorToolTypes) entry.getKey(), new ToolRange(0, 100, 0), ((Number) entry.getValue()).intValue()));
                }
                // Returned in map order, which means tool 1 through tool 24.
                return list;
            }
            case 11:
                // Eleven positional arguments holding twenty-seven sources in total: two
                // stand-alone sources, then ShaderPair, ShaderPair, four ProgramPair, ShaderPair,
                // ShaderTriple and ShaderQuad. Each ProgramPair takes three sources. Every grouped
                // source pairs the same sharedVertex with a different numbered fragment, 1 to 25
                // in order, so only the first two programs have their own vertex shaders.
                return new AiBeautyShadersSources(
                        new ShadersSources(ShaderSources.primaryVertex, ShaderSources.primaryFragment),
                        new ShadersSources(ShaderSources.secondaryVertex, ShaderSources.secondaryFragment),
                        new ShaderPair(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment1), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment2)),
                        new ShaderPair(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment3), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment4)),
                        new ProgramPair(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment5), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment6), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment7)),
                        new ProgramPair(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment8), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment9), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment10)),
                        new ProgramPair(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment11), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment12), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment13)),
                        new ProgramPair(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment14), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment15), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment16)),
                        new ShaderPair(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment17), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment18)),
                        new ShaderTriple(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment19), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment20), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment21)),
                        new ShaderQuad(new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment22), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment23), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment24), new ShadersSources(ShaderSources.sharedVertex, ShaderSources.sharedFragment25))
                );
            case 12:
                // Four packs with original first, then trendy, male and timeless. The three
                // orderings in selectors 12 to 14 share the same pack objects and differ only in
                // the positions after the first.
                return new EffectPack[]{BeautyPresets.originalCategory, BeautyPresets.trendyCategory, BeautyPresets.maleCategory, BeautyPresets.timelessCategory};
            case 13:
                // Same four packs as selector 12, but with male moved to second place ahead of
                // trendy.
                return new EffectPack[]{BeautyPresets.originalCategory, BeautyPresets.maleCategory, BeautyPresets.trendyCategory, BeautyPresets.timelessCategory};
            case 14:
                // Same four packs again, with male moved to the end after timeless; original stays
                // first in all three orderings.
                return new EffectPack[]{BeautyPresets.originalCategory, BeautyPresets.trendyCategory, BeautyPresets.timelessCategory, BeautyPresets.maleCategory};
            case 15:
                // No payload; returns Unit like selectors 4, 7 and 8.
                return Unit.INSTANCE;
            case 16:
                // A one-element list, so the AI remove category exposes a single tool of the
                // simple kind with no range or starting value.
                return CollectionsKt.listOf(new SimpleTool(EditorCategory.AI_REMOVE, EditorToolTypes.Companion.getAiRemoveTool()));
            case 17: {
                // Identical in construction to selector 1, with 48 bytes, twelve floats and a
                // rewind, but each call still allocates its own direct buffer. The two selectors
                // therefore never hand out the same buffer instance.
                FloatBuffer vertexBuffer = BuilderUtils.orderNative(ByteBuffer.allocateDirect(48)).put(BitmapUtils.vertexCoords);
                ((Buffer) vertexBuffer).rewind();
                return vertexBuffer;
            }
            case 18: {
                // Mirrors selector 2: a new 12-float texture coordinate buffer, rewound to
                // position 0.
                FloatBuffer textureBuffer = BuilderUtils.orderNative(ByteBuffer.allocateDirect(48)).put(BitmapUtils.textureCoords);
                ((Buffer) textureBuffer).rewind();
                return textureBuffer;
            }
            case 19: {
                // Mirrors selector 3: six native-order shorts from drawOrder in a new 12-byte
                // direct buffer, rewound for reading.
                ShortBuffer indexBuffer = ByteBuffer.allocateDirect(3 * 4).order(ByteOrder.nativeOrder()).asShortBuffer().put(BitmapUtils.drawOrder);
                ((Buffer) indexBuffer).rewind();
                return indexBuffer;
            }
            case 20:
                // Two programs with the same vertex shader, which flips the texture y as 1 - y and
                // scales the position by uScaleRatio. The first fragment mixes the original
                // halfway toward a constant color and weights that by the mask's red channel, so
                // mask 1 gives 0.5 original plus 0.5 color and mask 0 gives the original. The
                // second fragment blends original toward the result by the mask when uApplyByMask
                // is 1, and otherwise outputs the result unchanged.
                return new AiRemoveShadersSources(
                        new ShadersSources(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTexCoord;\n\n        out vec2 vTexCoord;\n\n        uniform vec2 uScaleRatio;\n\n        void main() {\n            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision mediump float;\n\n        uniform sampler2D uOriginalTexture;\n        uniform sampler2D uMaskTexture;\n\n        in vec2 vTexCoord;\n\n        out vec4 fragColor;\n\n        const vec4 maskColor = vec4(0.1294, 0.5686, 0.9529, 1.0);\n\n        void main() {\n            vec4 original = texture(uOriginalTexture, vTexCoord);\n            float mask = texture(uMaskTexture, vTexCoord).r;\n            vec4 mixColor = mix(original, maskColor, 0.5);\n            fragColor = mix(original, mixColor, mask);\n        }\n    "),
                        new ShadersSources(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTexCoord;\n\n        out vec2 vTexCoord;\n\n        uniform vec2 uScaleRatio;\n\n        void main() {\n            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision mediump float;\n\n        uniform sampler2D uOriginalTexture;\n        uniform sampler2D uMaskTexture;\n        uniform sampler2D uResultTexture;\n        uniform int uApplyByMask;\n\n        in vec2 vTexCoord;\n\n        out vec4 fragColor;\n\n        void main() {\n            vec4 original = texture(uOriginalTexture, vTexCoord);\n            vec4 result = texture(uResultTexture, vTexCoord);\n            float mask = texture(uMaskTexture, vTexCoord).r;\n            if (uApplyByMask == 1) {\n                fragColor = mix(original, result, mask);\n            } else {\n                fragColor = result;\n            }\n        }\n    ")
                );
            case 21:
                // A single-entry map keyed by the AI remove tool type, so only that tool has a
                // request. The request holds a positive prompt and a negative prompt, then passes
                // the literals 7.0f, 20, 1.0f and 65408 to DiffusionRequest unchanged.
                return MapsKt.mapOf(new Pair(EditorToolTypes.Companion.getAiRemoveTool(), new DiffusionRequest("A seamless continuation of the surrounding area with removing object inside, remove objects, delete all objects, deleting, empty background, emptiness, seamless, high quality, background, only background, clothes, underwear", "NSFW, deformed, new objects, text, deformed objects, nudity, naked, nsfw, people, woman, man, nipples, new objects, hands, extra hands, nipples, naked skin, blurred, blur, holes, frame, line, contour", 7.0f, 20, 1.0f, 65408)));
            case 22:
                // Two programs that share MaskShaderStrings.vertex and differ only in their
                // fragment sources, passed in the order full-skin first and extra second.
                return new AverageColorShadersSources(
                        new ShadersSources(MaskShaderStrings.vertex, MaskShaderStrings.fullSkinMask),
                        new ShadersSources(MaskShaderStrings.vertex, MaskShaderStrings.extraMask)
                );
            case 23: {
                // The list starts empty and growable because it is filled in two stages: a single
                // fallback entry and then the bulk of background tools.
                ArrayList arrayList = new ArrayList();
                // Added first, so the fallback entry always sits at index 0 ahead of every
                // generated tool.
                arrayList.add(DefaultEntries.fallbackEntry);
                ToolTypeLookup lookup = EditorToolTypes.Companion;
                // Fall delegates use indices 209 to 216, white 104 to 116, black 117 to 129, and
                // the numbered tools 34 to 112 use 130 to 208. The same index and delegate pairs
                // appear in the fall, white and black pack builders, so the two places must change
                // together.
                PropertyReference[] properties = ToolTypeLookup.delegatedProperties;
                // 113 tool types in total: 8 fall, 13 white, 13 black and 79 numbered tools (34 to
                // 112). This order sets the order of the resulting list after the fallback entry.
                Iterable<EditorToolTypes> iterable = CollectionsKt.listOf(new EditorToolTypes[]{
                        (EditorToolTypes) EditorToolTypes.fallBackground1Delegate.getValue(lookup, properties[209]),
                        (EditorToolTypes) EditorToolTypes.fallBackground2Delegate.getValue(lookup, properties[210]),
                        (EditorToolTypes) EditorToolTypes.fallBackground3Delegate.getValue(lookup, properties[211]),
                        (EditorToolTypes) EditorToolTypes.fallBackground4Delegate.getValue(lookup, properties[212]),
                        (EditorToolTypes) EditorToolTypes.fallBackground5Delegate.getValue(lookup, properties[213]),
                        (EditorToolTypes) EditorToolTypes.fallBackground6Delegate.getValue(lookup, properties[214]),
                        (EditorToolTypes) EditorToolTypes.fallBackground7Delegate.getValue(lookup, properties[215]),
                        (EditorToolTypes) EditorToolTypes.fallBackground8Delegate.getValue(lookup, properties[216]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite1Delegate.getValue(lookup, properties[104]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite2Delegate.getValue(lookup, properties[105]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite3Delegate.getValue(lookup, properties[106]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite4Delegate.getValue(lookup, properties[107]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite5Delegate.getValue(lookup, properties[108]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite6Delegate.getValue(lookup, properties[109]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite7Delegate.getValue(lookup, properties[110]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite8Delegate.getValue(lookup, properties[111]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite9Delegate.getValue(lookup, properties[112]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite10Delegate.getValue(lookup, properties[113]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite11Delegate.getValue(lookup, properties[114]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite12Delegate.getValue(lookup, properties[115]),
                        (EditorToolTypes) EditorToolTypes.backgroundWhite13Delegate.getValue(lookup, properties[116]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack1Delegate.getValue(lookup, properties[117]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack2Delegate.getValue(lookup, properties[118]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack3Delegate.getValue(lookup, properties[119]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack4Delegate.getValue(lookup, properties[120]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack5Delegate.getValue(lookup, properties[121]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack6Delegate.getValue(lookup, properties[122]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack7Delegate.getValue(lookup, properties[123]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack8Delegate.getValue(lookup, properties[124]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack9Delegate.getValue(lookup, properties[125]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack10Delegate.getValue(lookup, properties[126]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack11Delegate.getValue(lookup, properties[127]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack12Delegate.getValue(lookup, properties[128]),
                        (EditorToolTypes) EditorToolTypes.backgroundBlack13Delegate.getValue(lookup, properties[129]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool34Delegate.getValue(lookup, properties[130]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool35Delegate.getValue(lookup, properties[131]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool36Delegate.getValue(lookup, properties[132]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool37Delegate.getValue(lookup, properties[133]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool38Delegate.getValue(lookup, properties[134]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool39Delegate.getValue(lookup, properties[135]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool40Delegate.getValue(lookup, properties[136]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool41Delegate.getValue(lookup, properties[137]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool42Delegate.getValue(lookup, properties[138]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool43Delegate.getValue(lookup, properties[139]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool44Delegate.getValue(lookup, properties[140]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool45Delegate.getValue(lookup, properties[141]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool46Delegate.getValue(lookup, properties[142]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool47Delegate.getValue(lookup, properties[143]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool48Delegate.getValue(lookup, properties[144]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool49Delegate.getValue(lookup, properties[145]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool50Delegate.getValue(lookup, properties[146]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool51Delegate.getValue(lookup, properties[147]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool52Delegate.getValue(lookup, properties[148]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool53Delegate.getValue(lookup, properties[149]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool54Delegate.getValue(lookup, properties[150]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool55Delegate.getValue(lookup, properties[151]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool56Delegate.getValue(lookup, properties[152]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool57Delegate.getValue(lookup, properties[153]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool58Delegate.getValue(lookup, properties[154]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool59Delegate.getValue(lookup, properties[155]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool60Delegate.getValue(lookup, properties[156]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool61Delegate.getValue(lookup, properties[157]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool62Delegate.getValue(lookup, properties[158]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool63Delegate.getValue(lookup, properties[159]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool64Delegate.getValue(lookup, properties[160]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool65Delegate.getValue(lookup, properties[161]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool66Delegate.getValue(lookup, properties[162]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool67Delegate.getValue(lookup, properties[163]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool68Delegate.getValue(lookup, properties[164]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool69Delegate.getValue(lookup, properties[165]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool70Delegate.getValue(lookup, properties[166]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool71Delegate.getValue(lookup, properties[167]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool72Delegate.getValue(lookup, properties[168]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool73Delegate.getValue(lookup, properties[169]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool74Delegate.getValue(lookup, properties[170]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool75Delegate.getValue(lookup, properties[171]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool76Delegate.getValue(lookup, properties[172]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool77Delegate.getValue(lookup, properties[173]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool78Delegate.getValue(lookup, properties[174]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool79Delegate.getValue(lookup, properties[175]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool80Delegate.getValue(lookup, properties[176]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool81Delegate.getValue(lookup, properties[177]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool82Delegate.getValue(lookup, properties[178]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool83Delegate.getValue(lookup, properties[179]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool84Delegate.getValue(lookup, properties[180]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool85Delegate.getValue(lookup, properties[181]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool86Delegate.getValue(lookup, properties[182]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool87Delegate.getValue(lookup, properties[183]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool88Delegate.getValue(lookup, properties[184]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool89Delegate.getValue(lookup, properties[185]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool90Delegate.getValue(lookup, properties[186]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool91Delegate.getValue(lookup, properties[187]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool92Delegate.getValue(lookup, properties[188]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool93Delegate.getValue(lookup, properties[189]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool94Delegate.getValue(lookup, properties[190]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool95Delegate.getValue(lookup, properties[191]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool96Delegate.getValue(lookup, properties[192]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool97Delegate.getValue(lookup, properties[193]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool98Delegate.getValue(lookup, properties[194]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool99Delegate.getValue(lookup, properties[195]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool100Delegate.getValue(lookup, properties[196]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool101Delegate.getValue(lookup, properties[197]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool102Delegate.getValue(lookup, properties[198]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool103Delegate.getValue(lookup, properties[199]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool104Delegate.getValue(lookup, properties[200]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool105Delegate.getValue(lookup, properties[201]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool106Delegate.getValue(lookup, properties[202]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool107Delegate.getValue(lookup, properties[203]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool108Delegate.getValue(lookup, properties[204]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool109Delegate.getValue(lookup, properties[205]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool110Delegate.getValue(lookup, properties[206]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool111Delegate.getValue(lookup, properties[207]),
                        (EditorToolTypes) EditorToolTypes.backgroundTool112Delegate.getValue(lookup, properties[208])
                });
                // listOf returns a List, so collectionSizeOrDefault yields its real size of 113.
                // The fallback size of 10 would apply only to a non-collection iterable.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (EditorToolTypes toolType : iterable) {
                    // Every background tool gets the same ToolRange(0, 100, 0) and a starting
                    // value of 100 in the BACKGROUND category, so tools differ only by type.
                    arrayList2.add(new BeautifyTool(EditorCategory.BACKGROUND, toolType, new ToolRange(0, 100, 0), 100));
                }
                // Appending keeps the fallback at the front. The returned list has 114 entries,
                // one fallback plus 113 tools.
                arrayList.addAll(arrayList2);
                return arrayList;
            }
            case 24:
                // A single program, not a bundle: one vertex and one fragment source wrapped
                // directly.
                return new ShadersSources(ShaderSources4.vertexShader, ShaderSources4.fragmentShader);
            case 25:
                // Three programs. The first mixes the origin toward a blue that is scaled by a
                // checkerboard factor, weighted by (1 - pass.r) * 0.6 * uOriginalFilter. The
                // second and third project each pixel onto the segment between uConstrains.xy and
                // uConstrains.zw, clamp it to the ends, and turn the squared distance d2 into
                // exp(-(d2/r2)^2). Any value above uSoftness snaps to 1, is scaled by uOpacity and
                // uPressedF, and then mixes the mask toward black (second) or red (third). For
                // example, d2 = r2 gives exp(-1) ≈ 0.37, which becomes 1 if uSoftness is 0.3.
                return new ShaderPrograms3(
                        new ShadersSources(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTextureCoordinate;\n\n        uniform vec2 uScaleRatio;\n\n        out highp vec2 vTextureCoordinate;\n\n        void main() {\n            vTextureCoordinate = vec2(aTextureCoordinate.x, 1.0 - aTextureCoordinate.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uOriginTexture;\n        uniform sampler2D uPrevPass;\n        uniform float uBoxSize;\n        uniform float uOriginalFilter;\n\n        in vec2 vTextureCoordinate;\n\n        out vec4 fragColor;\n\n        float opacity = 0.6;\n\n        void main() {\n            vec4 origin = texture(uOriginTexture, vTextureCoordinate);\n            vec4 pass = texture(uPrevPass, vTextureCoordinate);\n            vec4 blueColor = vec4(0.16015, 0.55859, 0.96093, 1.);\n            //black-blue chess board texture\n            blueColor *= 0.7 + 0.25 * mod(sign(floor(mod(gl_FragCoord.x, 2. * uBoxSize) / uBoxSize)) +\n                sign(floor(mod(gl_FragCoord.y, 2. * uBoxSize) / uBoxSize)), 2.);\n            fragColor = mix(origin, blueColor, (1.0 - pass.r) * opacity * uOriginalFilter);\n        }\n    "),
                        new ShadersSources(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(0., 0., 0., 1.), alpha * uPressedF);\n        }\n    "),
                        new ShadersSources(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(1., 0., 0., 1.), alpha * uPressedF);\n        }\n    ")
                );
            case 26:
                // Eleven packs: two read straight from fields, then nine obtained through
                // getValue(). Because this case calls getValue() on all nine, all of them are
                // resolved whenever this selector runs, not only when a pack is shown.
                return new EffectPack[]{SkinEffectPacks.basePack, SkinEffectPacks.secondaryPack, (EffectPack) SkinEffectPacks.lazyPack1.getValue(), (EffectPack) SkinEffectPacks.lazyPack2.getValue(), (EffectPack) SkinEffectPacks.lazyPack3.getValue(), (EffectPack) SkinEffectPacks.lazyPack4.getValue(), (EffectPack) SkinEffectPacks.lazyPack5.getValue(), (EffectPack) SkinEffectPacks.lazyPack6.getValue(), (EffectPack) SkinEffectPacks.lazyPack7.getValue(), (EffectPack) SkinEffectPacks.lazyPack8.getValue(), (EffectPack) SkinEffectPacks.lazyPack9.getValue()};
            case 27: {
                // The lookup and property array are needed only for the delegated fall tool types
                // that each config carries.
                ToolTypeLookup lookup = EditorToolTypes.Companion;
                PropertyReference[] properties = ToolTypeLookup.delegatedProperties;
                // The fall pack: eight configs FL1 to FL8, each with a title resource, a full-size
                // webp path, a jpg preview path, a null fourth argument, its tool type and the
                // literal 24. Config N uses the delegate fallBackgroundN with property index 208 +
                // N, the same pairing as in the background tool list.
                return new EffectPack(R.string.background_pack_fall, CollectionsKt.listOf(new BackgroundToolConfig[]{new BackgroundToolConfig(R.string.background_pack_fall_FL1, "background/fullsize/Fall/Background_FL1.webp", "background/preview/Fall/Background_preview_FL1.jpg", null, (EditorToolTypes) EditorToolTypes.fallBackground1Delegate.getValue(lookup, properties[209]), 24), new BackgroundToolConfig(R.string.background_pack_fall_FL2, "background/fullsize/Fall/Background_FL2.webp", "background/preview/Fall/Background_preview_FL2.jpg", null, (EditorToolTypes) EditorToolTypes.fallBackground2Delegate.getValue(lookup, properties[210]), 24), new BackgroundToolConfig(R.string.background_pack_fall_FL3, "background/fullsize/Fall/Background_FL3.webp", "background/preview/Fall/Background_preview_FL3.jpg", null, (EditorToolTypes) EditorToolTypes.fallBackground3Delegate.getValue(lookup, properties[211]), 24), new BackgroundToolConfig(R.string.background_pack_fall_FL4, "background/fullsize/Fall/Background_FL4.webp", "background/preview/Fall/Background_preview_FL4.jpg", null, (EditorToolTypes) EditorToolTypes.fallBackground4Delegate.getValue(lookup, properties[212]), 24), new BackgroundToolConfig(R.string.background_pack_fall_FL5, "background/fullsize/Fall/Background_FL5.webp", "background/preview/Fall/Background_preview_FL5.jpg", null, (EditorToolTypes) EditorToolTypes.fallBackground5Delegate.getValue(lookup, properties[213]), 24), new BackgroundToolConfig(R.string.background_pack_fall_FL6, "background/fullsize/Fall/Background_FL6.webp", "background/preview/Fall/Background_preview_FL6.jpg", null, (EditorToolTypes) EditorToolTypes.fallBackground6Delegate.getValue(lookup, properties[214]), 24), new BackgroundToolConfig(R.string.background_pack_fall_FL7, "background/fullsize/Fall/Background_FL7.webp", "background/preview/Fall/Background_preview_FL7.jpg", null, (EditorToolTypes) EditorToolTypes.fallBackground7Delegate.getValue(lookup, properties[215]), 24), new BackgroundToolConfig(R.string.background_pack_fall_FL8, "background/fullsize/Fall/Background_FL8.webp", "background/preview/Fall/Background_preview_FL8.jpg", null, (EditorToolTypes) EditorToolTypes.fallBackground8Delegate.getValue(lookup, properties[216]), 24)}));
            }
            case 28:
                // The white pack is built in a helper with the same shape as the fall and black
                // packs.
                return buildWhiteBackgroundPack();
            default: {
                // Reached for selector 29 and for any int outside 0 to 28, including negatives, so
                // a bad selector still yields a valid black pack instead of an error.
                ToolTypeLookup lookup = EditorToolTypes.Companion;
                PropertyReference[] properties = ToolTypeLookup.delegatedProperties;
                // The black pack: thirteen configs BL1 to BL13 whose full-size and preview paths
                // both end in _new.webp. Config N uses backgroundBlackN with property index 116 +
                // N, matching the black entries in the background tool list; each config ends with
                // null and 24 like the other packs.
                return new EffectPack(R.string.background_pack_black, CollectionsKt.listOf(new BackgroundToolConfig[]{new BackgroundToolConfig(R.string.background_pack_black_BL1, "background/fullsize/Black/Background_BL1_new.webp", "background/preview/Black/Background_preview_BL1_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack1Delegate.getValue(lookup, properties[117]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL2, "background/fullsize/Black/Background_BL2_new.webp", "background/preview/Black/Background_preview_BL2_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack2Delegate.getValue(lookup, properties[118]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL3, "background/fullsize/Black/Background_BL3_new.webp", "background/preview/Black/Background_preview_BL3_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack3Delegate.getValue(lookup, properties[119]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL4, "background/fullsize/Black/Background_BL4_new.webp", "background/preview/Black/Background_preview_BL4_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack4Delegate.getValue(lookup, properties[120]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL5, "background/fullsize/Black/Background_BL5_new.webp", "background/preview/Black/Background_preview_BL5_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack5Delegate.getValue(lookup, properties[121]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL6, "background/fullsize/Black/Background_BL6_new.webp", "background/preview/Black/Background_preview_BL6_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack6Delegate.getValue(lookup, properties[122]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL7, "background/fullsize/Black/Background_BL7_new.webp", "background/preview/Black/Background_preview_BL7_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack7Delegate.getValue(lookup, properties[123]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL8, "background/fullsize/Black/Background_BL8_new.webp", "background/preview/Black/Background_preview_BL8_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack8Delegate.getValue(lookup, properties[124]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL9, "background/fullsize/Black/Background_BL9_new.webp", "background/preview/Black/Background_preview_BL9_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack9Delegate.getValue(lookup, properties[125]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL10, "background/fullsize/Black/Background_BL10_new.webp", "background/preview/Black/Background_preview_BL10_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack10Delegate.getValue(lookup, properties[126]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL11, "background/fullsize/Black/Background_BL11_new.webp", "background/preview/Black/Background_preview_BL11_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack11Delegate.getValue(lookup, properties[127]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL12, "background/fullsize/Black/Background_BL12_new.webp", "background/preview/Black/Background_preview_BL12_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack12Delegate.getValue(lookup, properties[128]), 24), new BackgroundToolConfig(R.string.background_pack_black_BL13, "background/fullsize/Black/Background_BL13_new.webp", "background/preview/Black/Background_preview_BL13_new.webp", null, (EditorToolTypes) EditorToolTypes.backgroundBlack13Delegate.getValue(lookup, properties[129]), 24)}));
            }
        }
    }

    /**
     * Called only from selector 28 of invoke(), and it builds a new pack on every call.
     */
    private EffectPack buildWhiteBackgroundPack() {
        ToolTypeLookup lookup = EditorToolTypes.Companion;
        // White tool types sit at indices 104 to 116, so config WN reads backgroundWhiteN with
        // property index 103 + N; any change here must also be made in the background tool list.
        PropertyReference[] properties = ToolTypeLookup.delegatedProperties;
        // Thirteen configs W1 to W13, each with a title resource, a full-size webp path, a jpg
        // preview path ending in _new, null, its white tool type and 24. Unlike the black pack,
        // the previews here are jpg files, so the asset folder must keep that extension for these
        // paths to resolve.
        return new EffectPack(R.string.background_pack_white, CollectionsKt.listOf(new BackgroundToolConfig[]{new BackgroundToolConfig(R.string.background_pack_white_W1, "background/fullsize/White/Background_W1_new.webp", "background/preview/White/Background_preview_W1_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite1Delegate.getValue(lookup, properties[104]), 24), new BackgroundToolConfig(R.string.background_pack_white_W2, "background/fullsize/White/Background_W2_new.webp", "background/preview/White/Background_preview_W2_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite2Delegate.getValue(lookup, properties[105]), 24), new BackgroundToolConfig(R.string.background_pack_white_W3, "background/fullsize/White/Background_W3_new.webp", "background/preview/White/Background_preview_W3_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite3Delegate.getValue(lookup, properties[106]), 24), new BackgroundToolConfig(R.string.background_pack_white_W4, "background/fullsize/White/Background_W4_new.webp", "background/preview/White/Background_preview_W4_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite4Delegate.getValue(lookup, properties[107]), 24), new BackgroundToolConfig(R.string.background_pack_white_W5, "background/fullsize/White/Background_W5_new.webp", "background/preview/White/Background_preview_W5_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite5Delegate.getValue(lookup, properties[108]), 24), new BackgroundToolConfig(R.string.background_pack_white_W6, "background/fullsize/White/Background_W6_new.webp", "background/preview/White/Background_preview_W6_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite6Delegate.getValue(lookup, properties[109]), 24), new BackgroundToolConfig(R.string.background_pack_white_W7, "background/fullsize/White/Background_W7_new.webp", "background/preview/White/Background_preview_W7_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite7Delegate.getValue(lookup, properties[110]), 24), new BackgroundToolConfig(R.string.background_pack_white_W8, "background/fullsize/White/Background_W8_new.webp", "background/preview/White/Background_preview_W8_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite8Delegate.getValue(lookup, properties[111]), 24), new BackgroundToolConfig(R.string.background_pack_white_W9, "background/fullsize/White/Background_W9_new.webp", "background/preview/White/Background_preview_W9_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite9Delegate.getValue(lookup, properties[112]), 24), new BackgroundToolConfig(R.string.background_pack_white_W10, "background/fullsize/White/Background_W10_new.webp", "background/preview/White/Background_preview_W10_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite10Delegate.getValue(lookup, properties[113]), 24), new BackgroundToolConfig(R.string.background_pack_white_W11, "background/fullsize/White/Background_W11_new.webp", "background/preview/White/Background_preview_W11_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite11Delegate.getValue(lookup, properties[114]), 24), new BackgroundToolConfig(R.string.background_pack_white_W12, "background/fullsize/White/Background_W12_new.webp", "background/preview/White/Background_preview_W12_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite12Delegate.getValue(lookup, properties[115]), 24), new BackgroundToolConfig(R.string.background_pack_white_W13, "background/fullsize/White/Background_W13_new.webp", "background/preview/White/Background_preview_W13_new.jpg", null, (EditorToolTypes) EditorToolTypes.backgroundWhite13Delegate.getValue(lookup, properties[116]), 24)}));
    }
}
