package unnamed;

/**
 * The response body returns the media type, length and source exactly as passed in; the length is
 * not checked against the source.
 */
public final class ResponseBodyImpl extends StringSource {
    public final MediaType mediaType;
    public final long length;
    public final BufferSource source;

    public ResponseBodyImpl(MediaType mediaType, long length, BufferSource source) {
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
        return this.mediaType;
    }

    @Override
    public final BufferSource source() {
        return this.source;
    }
}
