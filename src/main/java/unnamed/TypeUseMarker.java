/*
 * Documented annotation, kept at run time so reflection can read it, that can be placed on type
 * uses and type parameters; it carries several further marker annotations of its own.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@NullabilityAnnotated
@FloatingPointLiteralPreciseness
@NullabilityAnnotation
@TypeParameterAndTypeUse
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierMarker
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseMarker {
}
