/*
 * Validator of decoded resources that also picks an index from decoding options.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface IndexedSelector<T> extends FileValidator<Resource<T>> {
    int indexOf(Options options);
}
