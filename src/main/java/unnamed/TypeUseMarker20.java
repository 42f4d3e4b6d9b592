/*
 * Runtime-retained, documented annotation for type uses, itself marked with the nullability and
 * experimental API meta-annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@NullabilityAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE})
@ExperimentalApi2
public @interface TypeUseMarker20 {
}
