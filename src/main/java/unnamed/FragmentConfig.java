/*
 * Configuration element that exposes a host, its settings and an untyped list of arguments.
 */
package unnamed;

import java.util.ArrayList;

public interface FragmentConfig extends ConfigElement {
    ConfigHost getHost();

    ConfigSettings getSettings();

    ArrayList getArguments();
}
