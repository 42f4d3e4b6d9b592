/*
 * A generic interface carrying a nested annotation that is discarded at compile time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TagHolder<TTag> {
    @Retention(RetentionPolicy.SOURCE)
    @interface Marker {
    }
}
