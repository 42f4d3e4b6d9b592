/*
 * Shared singleton ConfigVariant exposed through INSTANCE, adding no members.
 */
package unnamed;

public final class DefaultConfig extends ConfigVariant {
    public static final DefaultConfig INSTANCE = new DefaultConfig();
}
