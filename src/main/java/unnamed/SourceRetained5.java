package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention: the annotation is dropped at compile time and is absent at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetained5 {
}
