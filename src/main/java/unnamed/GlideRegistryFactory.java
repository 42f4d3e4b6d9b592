/*
 * Assembles an image-loading registry from objects read off the first argument. It registers
 * parsers, encoders, decoders grouped under named buckets, model loaders, rewinders and
 * transcoders, then lets each supplied module register in turn. Several decoder and transcoder
 * objects are shared between entries, so the Bitmap, BitmapDrawable and transcoder registrations
 * depend on locals built earlier in the method. Two environment checks change the result: a class
 * key in the context's value map selects the stream and buffer bitmap decoders, and a Robolectric
 * build fingerprint skips two registrations.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

public abstract class GlideRegistryFactory {
    public static Registry buildRegistry(com.bumptech.glide.a glide, ArrayList modules) {
        DataDecoder streamBitmapDecoder;
        DataDecoder byteBufferBitmapDecoder;
        BitmapPool bitmapPool = glide.b;
        ArrayPool arrayPool = glide.e;
        GlideContext glideContext = glide.d;
        Context applicationContext = glideContext.getApplicationContext();
        ValueHolder valueHolder = glideContext.valueHolder;
        Registry registry = new Registry();
        Class byteArrayClass = byte[].class;
        // Both parser entries are added under the list's own monitor, before getParsers is first
        // called below, so that read happens after both additions.
        KeyframeList keyframeList = registry.parserList;
        synchronized (keyframeList) {
            keyframeList.items.add(new ByteArrayDecoder());
        }
        KeyframeList keyframeList2 = registry.parserList;
        synchronized (keyframeList2) {
            keyframeList2.items.add(new StreamDecoder());
        }
        Resources resources = applicationContext.getResources();
        // This one list object goes to the GIF decoder, both GifFrameParser instances and the
        // stream GIF decoder; gifBitmapDecoder gets its list from a second getParsers call.
        ArrayList parsers = registry.getParsers();
        GifDecoder gifDecoder = new GifDecoder(applicationContext, parsers, bitmapPool, arrayPool);
        BitmapResourceDecoder bitmapResourceDecoder = new BitmapResourceDecoder(bitmapPool, new Downsampler());
        GifBitmapDecoder gifBitmapDecoder = new GifBitmapDecoder(registry.getParsers(), resources.getDisplayMetrics(), bitmapPool, arrayPool);
        // If the context's value map holds this class key, both raw bitmap decoders become
        // DecoderAdapter variants (1 for streams, 0 for buffers); otherwise both are built on
        // gifBitmapDecoder. The choice carries into the BitmapDrawable decoders below, which wrap
        // these two locals.
        if (((Map) valueHolder.values).containsKey(com.bumptech.glide.b.class)) {
            streamBitmapDecoder = new DecoderAdapter(1);
            byteBufferBitmapDecoder = new DecoderAdapter(0);
        } else {
            byteBufferBitmapDecoder = new ByteBufferDecoder(gifBitmapDecoder, 0);
            streamBitmapDecoder = new BitmapDrawableDecoder(2, gifBitmapDecoder, arrayPool);
        }
        // These two Animation decoders to Drawable are appended before any Bitmap entry; the
        // stream one is built with variant 1 and the buffer one with variant 0.
        registry.appendDecoder("Animation", InputStream.class, Drawable.class, new AnimationLoader(new GifFrameParser(parsers, arrayPool), 1));
        registry.appendDecoder("Animation", ByteBuffer.class, Drawable.class, new AnimationLoader(new GifFrameParser(parsers, arrayPool), 0));
        ResourceUriLoader resourceUriLoader = new ResourceUriLoader(applicationContext);
        BitmapTranscoder bitmapTranscoder = new BitmapTranscoder(arrayPool);
        ErrorHandler errorHandler = new ErrorHandler((byte) 0, 4);
        EntryIndex entryIndex = new EntryIndex(15);
        ContentResolver contentResolver = applicationContext.getContentResolver();
        registry.appendEncoder(ByteBuffer.class, new AppHelper(9));
        registry.appendEncoder(InputStream.class, new ValueHolder(arrayPool, 24));
        registry.appendDecoder("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferBitmapDecoder);
        registry.appendDecoder("Bitmap", InputStream.class, Bitmap.class, streamBitmapDecoder);
        // Skipped when Build.FINGERPRINT equals "robolectric", the value reported under
        // Robolectric tests; otherwise ParcelFileDescriptor ends up with two Bitmap decoders, this
        // one followed by bitmapResourceDecoder.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.appendDecoder("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new ByteBufferDecoder(gifBitmapDecoder, 1));
        }
        registry.appendDecoder("Bitmap", AssetFileDescriptor.class, Bitmap.class, new BitmapResourceDecoder(bitmapPool, new HorizontalAlignmentKey(7)));
        registry.appendDecoder("Bitmap", ParcelFileDescriptor.class, Bitmap.class, bitmapResourceDecoder);
        // Identity loader: a Bitmap model loads to itself through the shared BitmapCallback3
        // instance, which is also registered below for WebpState, File, Uri and Drawable.
        registry.appendLoader(Bitmap.class, Bitmap.class, BitmapCallback3.INSTANCE);
        registry.appendDecoder("Bitmap", Bitmap.class, Bitmap.class, new IdentityDecoder(1));
        registry.appendResourceEncoder(Bitmap.class, bitmapTranscoder);
        // Each BitmapDrawable decoder wraps the matching Bitmap decoder local together with
        // resources, so ByteBuffer, InputStream and ParcelFileDescriptor sources yield drawables
        // through the same decoding used for plain bitmaps.
        registry.appendDecoder("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class, new BitmapDrawableDecoder(resources, byteBufferBitmapDecoder));
        registry.appendDecoder("BitmapDrawable", InputStream.class, BitmapDrawable.class, new BitmapDrawableDecoder(resources, streamBitmapDecoder));
        registry.appendDecoder("BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class, new BitmapDrawableDecoder(resources, bitmapResourceDecoder));
        // BitmapDrawable encoding reuses bitmapTranscoder with the bitmap pool, the same
        // transcoder object registered for Bitmap above.
        registry.appendResourceEncoder(BitmapDrawable.class, new MultiWrapper(6, bitmapPool, bitmapTranscoder));
        registry.appendDecoder("Animation", InputStream.class, GifState.class, new StreamGifDecoder(parsers, gifDecoder, arrayPool));
        registry.appendDecoder("Animation", ByteBuffer.class, GifState.class, gifDecoder);
        registry.appendResourceEncoder(GifState.class, new CompositeHelper(15));
        registry.appendLoader(WebpState.class, WebpState.class, BitmapCallback3.INSTANCE);
        registry.appendDecoder("Bitmap", WebpState.class, Bitmap.class, new BitmapFrameDecoder(bitmapPool));
        registry.appendDecoder("legacy_append", Uri.class, Drawable.class, resourceUriLoader);
        registry.appendDecoder("legacy_append", Uri.class, Bitmap.class, new BitmapDrawableDecoder(1, resourceUriLoader, bitmapPool));
        registry.registerRewinder(new DefaultModule());
        registry.appendLoader(File.class, ByteBuffer.class, new MaskingProcessor());
        registry.appendLoader(File.class, InputStream.class, new FileLoaderFactory(new Downsampler(), 8));
        registry.appendDecoder("legacy_append", File.class, File.class, new IdentityDecoder(0));
        registry.appendLoader(File.class, ParcelFileDescriptor.class, new FileLoaderFactory(new DrmSessionManager2(15), 8));
        registry.appendLoader(File.class, File.class, BitmapCallback3.INSTANCE);
        // Three rewinders are registered; the third is left out under Robolectric, like the
        // ParcelFileDescriptor decoder above.
        registry.registerRewinder(new ExtraModule(arrayPool));
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.registerRewinder(new LegacyModule());
        }
        // Resource loaders are registered for both the primitive int class and Integer, so a model
        // given as either type reaches the same loader instance.
        Class cls2 = Integer.TYPE;
        ResourceStreamLoader resourceStreamLoader = new ResourceStreamLoader(applicationContext, 0);
        ResourceFdLoader resourceFdLoader = new ResourceFdLoader(applicationContext, 0, false);
        ResourceDrawableLoader resourceDrawableLoader = new ResourceDrawableLoader(applicationContext, 0);
        registry.appendLoader(cls2, InputStream.class, resourceStreamLoader);
        registry.appendLoader(Integer.class, InputStream.class, resourceStreamLoader);
        registry.appendLoader(cls2, AssetFileDescriptor.class, resourceFdLoader);
        registry.appendLoader(Integer.class, AssetFileDescriptor.class, resourceFdLoader);
        registry.appendLoader(cls2, Drawable.class, resourceDrawableLoader);
        registry.appendLoader(Integer.class, Drawable.class, resourceDrawableLoader);
        registry.appendLoader(Uri.class, InputStream.class, new ResourceFdLoader(applicationContext, 4, false));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, new ContentFdLoader(applicationContext, false));
        AssetCallback assetCallback = new AssetCallback(resources, 13);
        registry.appendLoader(Integer.class, Uri.class, assetCallback);
        registry.appendLoader(cls2, Uri.class, assetCallback);
        ResourceFdFactory resourceFdFactory = new ResourceFdFactory(resources, 1);
        // A second loader for Integer or int to AssetFileDescriptor is appended after
        // resourceFdLoader, so those pairs hold two entries in registration order.
        registry.appendLoader(Integer.class, AssetFileDescriptor.class, resourceFdFactory);
        registry.appendLoader(cls2, AssetFileDescriptor.class, resourceFdFactory);
        AttributeMap attributeMap = new AttributeMap(resources, 19);
        registry.appendLoader(Integer.class, InputStream.class, attributeMap);
        registry.appendLoader(cls2, InputStream.class, attributeMap);
        // String models get InputStream loaders from a fresh ObjectPool(20) and then
        // EmptyVisitor(0), plus ParcelFileDescriptor and AssetFileDescriptor loaders; Uri gets its
        // own separate ObjectPool(20).
        registry.appendLoader(String.class, InputStream.class, new ObjectPool(20));
        registry.appendLoader(Uri.class, InputStream.class, new ObjectPool(20));
        registry.appendLoader(String.class, InputStream.class, new EmptyVisitor(0));
        registry.appendLoader(String.class, ParcelFileDescriptor.class, new GlUtils2());
        registry.appendLoader(String.class, AssetFileDescriptor.class, new AssetFdLoader(0));
        AssetManager assets = applicationContext.getAssets();
        // Uri to InputStream gathers loaders here and at earlier lines; their relative order is
        // exactly the order of these calls, so inserting one changes its position among them.
        registry.appendLoader(Uri.class, InputStream.class, new MultiTypeAdapter(assets, 11));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, new DelegatingHandler(assets));
        registry.appendLoader(Uri.class, InputStream.class, new ResourceDrawableLoader(applicationContext, 1));
        registry.appendLoader(Uri.class, InputStream.class, new ResourceStreamLoader(applicationContext, 2));
        registry.appendLoader(Uri.class, InputStream.class, new ContentLoaderFactory(applicationContext, InputStream.class));
        registry.appendLoader(Uri.class, ParcelFileDescriptor.class, new ContentLoaderFactory(applicationContext, ParcelFileDescriptor.class));
        Class cls3 = Uri.class;
        Class cls4 = InputStream.class;
        // Checked once and passed to all three content-resolver loaders, whose trailing arguments
        // 2, 1 and 0 match the InputStream, ParcelFileDescriptor and AssetFileDescriptor targets.
        boolean containsKey = ((Map) valueHolder.values).containsKey(com.bumptech.glide.f.class);
        registry.appendLoader(cls3, cls4, new ContentResolverLoader(contentResolver, containsKey, 2));
        registry.appendLoader(Uri.class, ParcelFileDescriptor.class, new ContentResolverLoader(contentResolver, containsKey, 1));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, new ContentResolverLoader(contentResolver, containsKey, 0));
        registry.appendLoader(Uri.class, InputStream.class, new UriStreamLoader(24));
        registry.appendLoader(URL.class, InputStream.class, new DrawModeRegistry(24));
        registry.appendLoader(Uri.class, File.class, new ResourceFdLoader(applicationContext, 3, false));
        registry.appendLoader(ImageModel.class, InputStream.class, new AttributeMap(2));
        registry.appendLoader(byteArrayClass, ByteBuffer.class, new ViewInspector2(9));
        registry.appendLoader(byteArrayClass, InputStream.class, new ModeConstant());
        registry.appendLoader(Uri.class, Uri.class, BitmapCallback3.INSTANCE);
        registry.appendLoader(Drawable.class, Drawable.class, BitmapCallback3.INSTANCE);
        registry.appendDecoder("legacy_append", Drawable.class, Drawable.class, new IdentityDecoder(2));
        // The transcoders share objects: errorHandler serves Bitmap to byte[] and is also passed,
        // with entryIndex and the pool, into the Drawable to byte[] transcoder, while entryIndex
        // alone handles GifState to byte[].
        registry.registerTranscoder(Bitmap.class, BitmapDrawable.class, new BitmapDrawableFactory(resources, 0));
        registry.registerTranscoder(Bitmap.class, byteArrayClass, errorHandler);
        registry.registerTranscoder(Drawable.class, byteArrayClass, new CrossingNotificationCanceller(bitmapPool, errorHandler, entryIndex, 13));
        registry.registerTranscoder(GifState.class, byteArrayClass, entryIndex);
        // A last pair of legacy_append decoders turns ByteBuffer into Bitmap and BitmapDrawable,
        // sharing one BitmapResourceDecoder between them.
        BitmapResourceDecoder bitmapResourceDecoder2 = new BitmapResourceDecoder(bitmapPool, new DrmSessionManager2(7));
        registry.appendDecoder("legacy_append", ByteBuffer.class, Bitmap.class, bitmapResourceDecoder2);
        registry.appendDecoder("legacy_append", ByteBuffer.class, BitmapDrawable.class, new BitmapDrawableDecoder(resources, bitmapResourceDecoder2));
        // Modules run after all built-in entries, in list order; every element must be a
        // GlideModule, or the loop fails with ClassCastException.
        for (GlideModule glideModule : (ArrayList<GlideModule>) modules) {
            try {
                glideModule.register();
            } catch (AbstractMethodError error) {
                Logger3.error("Attempting to register a Glide v3 module. If you see this, you or one of your dependencies may be including Glide v3 even though you're using Glide v4. You'll need to find and remove (or update) the offending dependency. The v3 module name is: ".concat(glideModule.getClass().getName()), error);
                return null;
            }
        }
        return registry;
    }
}
