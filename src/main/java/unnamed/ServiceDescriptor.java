/*
 * Value holder with final name, port, host and option-set fields, assigned as given without
 * validation.
 */
package unnamed;

import java.util.Set;

public final class ServiceDescriptor {
  public final int port;

  public final String name;

  public final String host;

  public final Set options;

  public ServiceDescriptor(String name, int port, String host, Set options) {
    this.port = port;
    this.name = name;
    this.host = host;
    this.options = options;
  }

}
