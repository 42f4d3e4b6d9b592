/*
 * Immutable grouping of a URL, a LogEventList and a name, each set once in the constructor.
 */
package unnamed;

import java.net.URL;

public final class UrlSource {

    public final LogEventList loader;

    public final String name;

    public final URL url;

    public UrlSource(URL url, LogEventList loader, String name) {
        this.url = url;
        this.loader = loader;
        this.name = name;
    }

}
