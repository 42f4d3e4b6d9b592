package unnamed;

/**
 * Declares two members: the default instance for the type and an isInitialized check.
 */
public interface MessageOrBuilder2 {
   MessageLite3 getDefaultInstanceForType();

   boolean isInitialized();
}
