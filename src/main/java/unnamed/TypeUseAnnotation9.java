/*
 * Member-less runtime annotation for type uses and type parameters, meta-annotated with
 * TypeUseMarker and NullabilityAnnotation.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeUseMarker
@NullabilityAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseAnnotation9 {
}
