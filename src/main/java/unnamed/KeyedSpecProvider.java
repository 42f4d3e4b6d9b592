package unnamed;

/**
 * Looks up a {@link SubstitutedType} by the key of a {@link ContentType}.
 */
public abstract class KeyedSpecProvider extends TypeSubstitution {

    /**
     * Shared instance created once when the class loads.
     */
    public static final CollageHelper DEFAULT_CAPACITY = new CollageHelper(24);

    /**
     * Looks up the entry for the given key.
     *
     * @param key The content type key.
     * @return The entry for the key.
     */
    public abstract SubstitutedType build(TypeNullability key);

    /**
     * Looks up the entry for the key of the given content type.
     *
     * @param contentType The content type to search for.
     * @return The entry for its key.
     */
    @Override
    public final SubstitutedType lookup(ContentType contentType) {
        // Throws NullPointerException on a null content type before build runs.
        contentType.getClass();
        // Subclasses only see the key, so content types sharing a key get the same result.
        return build(contentType.getKey());
    }
}
