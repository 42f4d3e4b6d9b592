/*
 * Declares a marker annotation that the compiler discards, so reflection cannot see it at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyHint {
}
