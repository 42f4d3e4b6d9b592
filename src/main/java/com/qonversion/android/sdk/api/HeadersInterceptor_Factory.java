/*
 * Provider for HeadersInterceptor: every get() builds a new interceptor from the value the wrapped
 * ApiHeadersProvider provider returns at that moment. create() wraps a provider, and newInstance()
 * builds directly from an instance.
 */
package com.qonversion.android.sdk.api;

import javax.inject.Provider;

public final class HeadersInterceptor_Factory implements Provider<HeadersInterceptor> {
  private final Provider<ApiHeadersProvider> headersProvider;

  public HeadersInterceptor_Factory(Provider<ApiHeadersProvider> headersProvider) {
    this.headersProvider = headersProvider;
  }

  @Override
  public HeadersInterceptor get() {
    return newInstance(headersProvider.get());
  }

  public static HeadersInterceptor_Factory create(Provider<ApiHeadersProvider> headersProvider) {
    return new HeadersInterceptor_Factory(headersProvider);
  }

  public static HeadersInterceptor newInstance(ApiHeadersProvider headersProvider) {
    return new HeadersInterceptor(headersProvider);
  }
}
