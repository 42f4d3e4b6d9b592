/*
 * Returns the LookupEntry for the given whitelabel id string.
 */
package unnamed;

public interface LookupProvider {

    LookupEntry get(String whitelabelId);
}
