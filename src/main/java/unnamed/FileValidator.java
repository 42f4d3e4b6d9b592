/*
 * Generic check of an input against a file, given Glide load Options, that returns a boolean.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import java.io.File;

public interface FileValidator<T> {
    boolean validate(T input, File file, Options options);
}
