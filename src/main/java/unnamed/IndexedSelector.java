package unnamed;

public interface IndexedSelector<T> extends FileValidator<Resource<T>> {
    /**
     * Returns an index chosen for the given encode options.
     */
    int indexOf(EncodeOptions options);
}
