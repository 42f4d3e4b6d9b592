/*
 * Member-less marker annotation for type uses and type parameters, kept at runtime and carrying
 * the NullabilityAnnotation and TypeUseQualifier meta-annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@NullabilityAnnotation
@TypeUseQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DocumentedTypeAnnotation {
}
