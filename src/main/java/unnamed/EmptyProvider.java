/*
 * Provider with no members of its own, shared through a single static instance.
 */
package unnamed;

public final class EmptyProvider implements Provider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
}
