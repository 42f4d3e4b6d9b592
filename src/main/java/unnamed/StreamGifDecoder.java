/*
 * A Glide decoder that turns an InputStream into a GIF resource: it reads the stream fully into
 * memory and hands a ByteBuffer to ByteBufferGifDecoder. handles is the gate: it accepts a source
 * only when the options do not disable animation and the header parsers identify the data as GIF.
 * The parser list and the array pool are used only for that header check.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
   public final ArrayList parsers;
   public final ByteBufferGifDecoder decoder;
   public final ArrayPool byteArrayPool;

   public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder decoder, ArrayPool byteArrayPool) {
      this.parsers = parsers;
      this.decoder = decoder;
      this.byteArrayPool = byteArrayPool;
   }

   /**
    * Buffers the whole stream in memory in 16 KB chunks, then decodes from a ByteBuffer over those
    * bytes. A read error is logged at WARN and yields null, not an exception. The stream
    * is not closed here.
    */
   @Override
   public final Resource decode(Object source, int width, int height, Options options) {
      InputStream stream = (InputStream)source;
      ByteArrayOutputStream output = new ByteArrayOutputStream(16384);

      byte[] data;
      // The labeled block lets the catch leave with data set to null, while the normal path falls
      // through to toByteArray.
      readAll: {
         try {
            byte[] buffer = new byte[16384];

            while(true) {
               // read reports how many bytes it filled, and only that many are copied, so a short
               // read carries no stale bytes from an earlier pass.
               int read = stream.read(buffer);
               if(read == -1) {
                  output.flush();
                  break;
               }

               output.write(buffer, 0, read);
            }
         } catch (IOException e) {
            if(Log.isLoggable("StreamGifDecoder", Log.WARN)) {
               Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            data = null;
            break readAll;
         }

         data = output.toByteArray();
      }

      Resource resource = null;
      // When the read failed, the GIF decoder is never called and decode returns null.
      if(data != null) {
         ByteBuffer byteBuffer = ByteBuffer.wrap(data);
         resource = this.decoder.decode(byteBuffer, width, height, options);
      }

      return resource;
   }

   @Override
   public final boolean handles(Object source, Options options) throws IOException {
      InputStream stream = (InputStream)source;
      // The option is tested first, so when animation is disabled the stream header is never read.
      return !((Boolean)options.get(GifOptions.DISABLE_ANIMATION)).booleanValue() && com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, stream, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF;
   }
}
