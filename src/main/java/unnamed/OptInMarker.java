/*
 * Documented annotation with no members, kept at runtime and itself marked with MarkerAnnotation.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@MarkerAnnotation
@Retention(value = RetentionPolicy.RUNTIME)
public @interface OptInMarker {
}
