/*
 * Annotation for parameters and methods that is discarded after compilation, so it never reaches
 * class files or reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.SOURCE)
@Target(value = {ElementType.PARAMETER, ElementType.METHOD})
public @interface SourceOnlyMarker4 {
}
