package unnamed;

import java.io.File;

/**
 * Checks an input against a file under the given encode options.
 */
public interface FileValidator<T> {
    boolean validate(T input, File file, EncodeOptions options);
}
