/*
 * Represents one HTTP response: the request, status line, headers, body, and links to the network,
 * cache and prior responses. The constructor derives the success and redirect flags once from the
 * status code. Cache-control directives are parsed from the headers on the first call and then
 * kept. newBuilder copies every field into a builder so a changed response can be made, close
 * releases the body, and peekBody reads ahead without consuming the body.
 */
package unnamed;

import java.io.Closeable;

public final class HttpResponse implements Closeable {
    /**
     * Null until cacheControl() first parses the headers.
     */
    public CacheControl cacheControl;
    public final Request request;
    public final Protocol protocol;
    public final String message;
    public final int code;
    public final Handshake handshake;
    public final Headers headers;
    public final ResponseBody body;
    public final ConnectionSocket socket;
    public final HttpResponse networkResponse;
    public final HttpResponse cacheResponse;
    public final HttpResponse previousResponse;
    public final long sentAtMillis;
    public final long receivedAtMillis;
    public final Exchange exchange;
    public final TrailersSource trailers;
    /**
     * Derived in the constructor: 204 is successful, 302 is a redirect, and 304 is neither.
     */
    public final boolean isSuccessful;
    public final boolean isRedirect;

    public HttpResponse(Request request, Protocol protocol, String str, int code, Handshake handshake,
                        Headers headers, ResponseBody responseBody, ConnectionSocket socket,
                        HttpResponse networkResponse, HttpResponse cacheResponse,
                        HttpResponse previousResponse, long j2, long j3,
                        Exchange exchange, TrailersSource trailers) {
        this.request = request;
        this.protocol = protocol;
        this.message = str;
        this.code = code;
        this.handshake = handshake;
        this.headers = headers;
        this.body = responseBody;
        this.socket = socket;
        this.networkResponse = networkResponse;
        this.cacheResponse = cacheResponse;
        this.previousResponse = previousResponse;
        this.sentAtMillis = j2;
        this.receivedAtMillis = j3;
        this.exchange = exchange;
        this.trailers = trailers;
        // Starts true so that 307 and 308 skip the switch and stay redirects; 300 to 303 break out
        // still true, and every other code sets it false.
        boolean redirect = true;
        this.isSuccessful = 200 <= code && code < 300;
        if (code != 307 && code != 308) {
            switch (code) {
                case 300:
                case 301:
                case 302:
                case 303:
                    break;
                default:
                    redirect = false;
                    break;
            }
        }
        this.isRedirect = redirect;
    }

    @Override
    public final void close() {
        body.close();
    }

    public final CacheControl cacheControl() {
        CacheControl cacheControl = this.cacheControl;
        if (cacheControl == null) {
            CacheControl defaultControl = CacheControl.DEFAULT;
            // Parsed only on the first call; later calls return the stored object.
            cacheControl = CacheControlParser.parse(headers);
            this.cacheControl = cacheControl;
        }
        return cacheControl;
    }

    public final HttpResponseBuilder newBuilder() {
        HttpResponseBuilder builder = new HttpResponseBuilder(0);
        // These placeholder values are overwritten by the copies below.
        builder.code = -1;
        builder.body = ResponseBody.EMPTY;
        builder.trailers = TrailersSource.EMPTY;
        builder.request = request;
        builder.protocol = protocol;
        builder.code = code;
        builder.message = message;
        builder.handshake = handshake;
        builder.headers = headers.newBuilder();
        // The builder receives the same body object, so closing either response closes the shared
        // body.
        builder.body = body;
        builder.socket = socket;
        builder.networkResponse = networkResponse;
        builder.cacheResponse = cacheResponse;
        builder.previousResponse = previousResponse;
        builder.sentAtMillis = sentAtMillis;
        builder.receivedAtMillis = receivedAtMillis;
        builder.exchange = exchange;
        builder.trailers = trailers;
        return builder;
    }

    // Copies at most 153601 bytes of the body from a peeked source, leaving the body unconsumed.
    public final ResponseBodyImpl peekBody() {
        ResponseBody body = this.body;
        BufferedSource source = body.source().peek();
        Buffer preread = new Buffer();
        // Asks the source to buffer up to 153601 bytes; a shorter body just yields fewer.
        source.request(153601L);
        long read;
        // Copies only what is already buffered, capped at 153601 bytes; for example, a 2000-byte
        // body copies 2000 bytes.
        for (long remaining = Math.min(153601L, source.buffer.size); remaining > 0L; remaining -= read) {
            read = source.read(preread, remaining);
            // An early end of stream is reported through IoFailures.endOfStream.
            if (read == -1L) {
                IoFailures.endOfStream();
                return null;
            }
        }
        MediaType contentType = body.contentType();
        long size = preread.size;
        return new ResponseBodyImpl(contentType, size, preread);
    }

    @Override
    public final String toString() {
        // The URL comes from the originating request.
        return "Response{protocol=" + protocol + ", code=" + code + ", message=" + message + ", url=" + request.url + "}";
    }
}
