/*
 * Runtime-retained meta-annotation that applies only to annotation types and carries the
 * ApiMarker, OptInMarker and NullabilityAnnotation markers.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ApiMarker
@Target({ElementType.ANNOTATION_TYPE})
@NullabilityAnnotation
@OptInMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ExperimentalApi {
}
