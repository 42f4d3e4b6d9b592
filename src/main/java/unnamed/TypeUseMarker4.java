/*
 * Documented annotation, kept at runtime, with no members. It applies to type uses and type
 * parameters and itself carries several other marker annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ExperimentalApi2
@NullabilityAnnotation
@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@DefaultMarker
public @interface TypeUseMarker4 {
}
