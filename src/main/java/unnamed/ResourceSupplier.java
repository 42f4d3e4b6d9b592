/*
 * Produces one of many unrelated values on demand, picked by the id given at construction: a
 * hairstyle pack, quad buffers and a shader pair for drawing a texture, default objects, and
 * placeholders that return null or a constant or throw. Each invoke re-runs its case, so cases
 * that construct objects return a new one every time, while the others hand back shared singletons
 * or static fields. Because the id is fixed per instance, each kind of value needs its own
 * ResourceSupplier.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.La;
import com.inmobi.media.Lb;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ResourceSupplier implements Function0 {
    public final int id;

    public ResourceSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 28 have their own cases; any other id, negative ones too, falls to the default
        // branch.
        switch (this.id) {
            case 0: {
                // Twelve entries, each built from a string resource, an asset image path, a tool
                // type from the lookup and the same value 20; the array order becomes the list
                // order.
                HairstyleItem[] items = new HairstyleItem[12];
                ToolTypeLookup lookup = EditorToolTypes.LOOKUP;
                items[0] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Ayla, "hairstyle/Ayla.jpg", lookup.getHairstyleAyla(), 20);
                items[1] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Kirsten, "hairstyle/Kirsten.jpg", lookup.getHairstyleKirsten(), 20);
                items[2] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Dakota, "hairstyle/Dakota.jpg", lookup.getHairstyleDakota(), 20);
                items[3] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Madelaine, "hairstyle/Madelaine.jpg", lookup.getHairstyleMadelaine(), 20);
                items[4] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Natalie, "hairstyle/Natalie.jpg", lookup.getHairstyleNatalie(), 20);
                items[5] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Amanda, "hairstyle/Amanda.jpg", lookup.getHairstyleAmanda(), 20);
                items[6] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Holly, "hairstyle/Holly.jpg", lookup.getHairstyleHolly(), 20);
                items[7] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Jolie, "hairstyle/Jolie.jpg", lookup.getHairstyleJolie(), 20);
                items[8] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Jennifer, "hairstyle/Jennifer.jpg", lookup.getHairstyleJennifer(), 20);
                items[9] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Chloe, "hairstyle/Chloe.jpg", lookup.getHairstyleChloe(), 20);
                items[10] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Grace, "hairstyle/Grace.jpg", lookup.getHairstyleGrace(), 20);
                items[11] = new HairstyleItem(com.telvivo.m2.R.string.Hairstyle_Lili, "hairstyle/Lili.jpg", lookup.getHairstyleLili(), 20);
                List list = CollectionsKt.listOf(items);
                // The list is wrapped with the wavy pack title resource.
                return new HairstylePack(com.telvivo.m2.R.string.hairstyle_pack_wavy, list);
            }
            case 1:
                // Cases 1 and 26 never return a value: invoking them throws IllegalStateException
                // naming the CompositionLocal that is not present.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 2:
                return new ModificationObserver();
            case 3: {
                // The unused reads of holder fields here and below make sure those classes are initialized.
                DispatcherSet dispatchers = DispatcherDefaults.INSTANCE;
                return SchedulerHolder.INSTANCE.dispatcher;
            }
            case 4:
                // Returns whatever SharedLazyHolder.lazyValue holds on every call; the cast throws
                // ClassCastException if it is not a SharedValue.
                return (SharedValue) SharedLazyHolder.lazyValue.getValue();
            case 5: {
                // 48 bytes hold twelve 4-byte floats, so TEXTURE_COORDS must fit in twelve values
                // or put throws BufferOverflowException. put leaves the position after the data,
                // and rewind sets it back to 0 so readers start at the first coordinate.
                FloatBuffer textureBuffer = BufferUtils.toNativeFloatBuffer(ByteBuffer.allocateDirect(48)).put(QuadBuffers.TEXTURE_COORDS);
                ((Buffer) textureBuffer).rewind();
                return textureBuffer;
            }
            case 6: {
                // Same 48-byte size and rewind as the texture buffer, filled from VERTEX_COORDS.
                FloatBuffer vertexBuffer = BufferUtils.toNativeFloatBuffer(ByteBuffer.allocateDirect(48)).put(QuadBuffers.VERTEX_COORDS);
                ((Buffer) vertexBuffer).rewind();
                return vertexBuffer;
            }
            case 7: {
                // 12 bytes give six 16-bit indices in native byte order; DRAW_ORDER must fit in
                // six entries, and rewind again resets the position to 0.
                ShortBuffer indexBuffer = ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer().put(QuadBuffers.DRAW_ORDER);
                ((Buffer) indexBuffer).rewind();
                return indexBuffer;
            }
            case 8:
                // The vertex shader scales each position by uScaleRatio and flips the texture y
                // coordinate to 1.0 - y; the fragment shader outputs the uTexture color at that
                // coordinate.
                return new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTexCoord;\n\n        out vec2 vTexCoord;\n\n        uniform vec2 uScaleRatio;\n\n        void main() {\n            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision mediump float;\n\n        uniform sampler2D uTexture;\n\n        in vec2 vTexCoord;\n\n        out vec4 fragColor;\n\n        void main() {\n            fragColor = texture(uTexture, vTexCoord);\n        }\n    ");
            case 9:
                return InMobiBanner.e();
            case 10: {
                DynamicLocal local = MainLocals.LOCAL;
                return MainDefault.INSTANCE;
            }
            case 11: {
                StaticLocal local = NullableLocals.LOCAL;
                // Cases 11, 27 and 28 all yield null.
                return null;
            }
            case 12: {
                ValueLocal local = EnabledLocals.LOCAL;
                return Boolean.TRUE;
            }
            case 13:
                return new FloatComparison(48.0f);
            case 14: {
                CopyOnWriteArrayList handlers = JsCommandHandlers.LISTENERS;
                // Unlike cases 1 and 26, this case reports absence by returning the message string
                // instead of throwing.
                return "handleJsCommand not found";
            }
            case 15:
                return BannerDefaults.DEFAULT;
            case 16:
                return BlockStatement.DEFAULT;
            case 17:
                return AdSizeHolder.DEFAULT;
            case 18:
                return MapCodec.DEFAULT;
            case 19:
                return AdLayoutDefaults.DEFAULT;
            case 20:
                return La.a();
            case 21:
                // Cases 21 and 22 build a new object with (0, 0) on every call.
                ItemSource itemSource = new ItemSource(0, 0);
                return itemSource;
            case 22:
                VideoFormat videoFormat = new VideoFormat(0, 0);
                return videoFormat;
            case 23:
                return Lb.a();
            case 24: {
                StaticLocal local = StyleLocals.LOCAL;
                return DefaultStyle.INSTANCE;
            }
            case 25:
                return coil3.compose.d.a;
            case 26:
                // Like case 1, this case always throws.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 27: {
                DynamicLocal local = ViewModelLocals.LOCAL;
                return null;
            }
            case 28: {
                DynamicLocal local = ExtrasLocals.LOCAL;
                return null;
            }
            default: {
                StaticLocal local = KeyboardLocals.LOCAL;
                return HostKeyboard.DEFAULT;
            }
        }
    }
}
