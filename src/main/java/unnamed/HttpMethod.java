/*
 * Enumerates five HTTP request methods: GET, POST, PUT, DELETE and PATCH.
 */
package unnamed;

public enum HttpMethod {
	GET,
	POST,
	PUT,
	DELETE,
	PATCH;

	private HttpMethod() {
	}
}
