/*
 * Qualifier annotation, itself marked with AnnotationQualifier, usable on parameters, methods and
 * fields.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@AnnotationQualifier
public @interface AnnotationMarker2 {
}
