/*
 * Documented annotation for type uses and type parameters, kept at runtime. It is itself marked
 * with QualifierNickname, QualifierMarker and NullabilityMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierNickname
@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@NullabilityMarker
public @interface RuntimeTypeAnnotation {
}
