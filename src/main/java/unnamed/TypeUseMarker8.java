/*
 * A marker annotation for type uses and type parameters with source retention, so the compiler
 * discards it and it never reaches class files or reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaMarker
@NullabilityAnnotation
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeMarker
public @interface TypeUseMarker8 {}
