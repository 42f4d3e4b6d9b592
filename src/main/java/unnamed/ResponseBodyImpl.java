/*
 * OkHttp ResponseBody whose media type, content length and source are fixed at construction and
 * returned unchanged; OkHttp treats a length of -1 as unknown.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResponseBodyImpl extends ResponseBody {
    public final MediaType mediaType;
    public final long length;
    public final BufferedSource source;

    public ResponseBodyImpl(MediaType mediaType, long length, BufferedSource source) {
        this.mediaType = mediaType;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return this.length;
    }

    @Override
    public final MediaType contentType() {
        // No default is substituted, so a null type passes straight to the caller.
        return this.mediaType;
    }

    @Override
    public final BufferedSource source() {
        return this.source;
    }
}
