/*
 * Copies the header set from an ApiHeadersProvider onto each outgoing OkHttp request, then passes
 * the rebuilt request on down the chain. The chain must be a RealInterceptorChain, or the cast
 * fails; its stream allocation, codec and connection are handed back unchanged.
 */
package com.qonversion.android.sdk.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class HeadersInterceptor implements Interceptor {
    private final ApiHeadersProvider headersProvider;

    public HeadersInterceptor(ApiHeadersProvider headersProvider) {
        this.headersProvider = headersProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain chainInner = (RealInterceptorChain)chain;
        Request req = chainInner.request;
        Request.Builder newRequestBuilder = req.newBuilder();
        // headers() replaces every header already on the request, so only the provider's set is
        // sent.
        newRequestBuilder.headers(headersProvider.getHeaders());
        return chainInner.proceed(newRequestBuilder.build(), chainInner.streamAllocation, chainInner.httpCodec, chainInner.connection);
    }
}
