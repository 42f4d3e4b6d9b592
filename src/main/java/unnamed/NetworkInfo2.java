/*
 * Contract exposing an ad network's name and its adapter version string.
 */
package unnamed;

public interface NetworkInfo2 {
    String getAdapterVersion();

    String getNetworkName();
}
