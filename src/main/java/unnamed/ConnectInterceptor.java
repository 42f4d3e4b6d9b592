/*
 * Prepares an exchange for the current call and passes it down the interceptor chain. Under the
 * call's lock it requires that the call still expects exchanges and has no open request body,
 * response body, duplex or upgrade. It then takes a connection from the call's exchange finder,
 * wraps it in an HTTP/2 or HTTP/1 codec, stores the exchange on the call and marks both bodies
 * open. Only then does it proceed with a copied chain.
 */
package unnamed;

public final class ConnectInterceptor implements Interceptor {
	public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

	@Override
	public final HttpResponse intercept(Interceptor.Chain chain) {
		ExchangeFinder finder;
		ExchangeCodec codecImpl;
		InterceptorChain realChain = (InterceptorChain) chain;
		ActiveCall connection = realChain.call;
		synchronized (connection) {
			if (!connection.expectMoreExchanges) {
				throw new IllegalStateException("released");
			} else if (connection.requestBodyOpen || connection.responseBodyOpen || connection.duplexOpen || connection.upgradeOpen) {
				throw new IllegalStateException("Check failed.");
			}
		}
		finder = connection.exchangeFinder;
		finder.getClass();
		RequestInfo request = finder.find();
		HttpClient client = connection.client;
		request.getClass();
		client.getClass();
		LayoutSource source = request.source;
		Http2Connection http2Connection = request.http2Connection;
		// A present HTTP/2 connection selects that codec. Otherwise the socket timeout and the
		// source timeout are first set from the chain's read limit, and the sink timeout from its
		// write limit.
		if (http2Connection != null) {
			codecImpl = new Http2ExchangeCodec(client, request, realChain, http2Connection);
		} else {
			request.socket.setSoTimeout(realChain.readTimeoutMillis);
			source.getSource().timeout().setTimeoutMillis(realChain.readTimeoutMillis);
			source.sink().timeout().setTimeoutMillis(realChain.writeTimeoutMillis);
			codecImpl = new Http1ExchangeCodec(client, request, source);
		}
		Exchange exchange = new Exchange(connection, connection.eventListener, finder, codecImpl);
		connection.interceptorScopedExchange = exchange;
		connection.exchange = exchange;
		// While these flags stay set, a second entry into this method for the same call fails the
		// check above.
		synchronized (connection) {
			connection.responseBodyOpen = true;
			connection.requestBodyOpen = true;
		}
		if (!connection.canceled) {
			// The copied chain carries the new exchange and proceeds with the original request.
			return InterceptorChain.copy(realChain, 0, exchange, null, 61).proceed(realChain.request);
		}
		CoroutineErrors.fail("Canceled");
		return null;
	}
}
