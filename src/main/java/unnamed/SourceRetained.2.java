package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept only in source, so it is absent from class files and at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetained {
}
