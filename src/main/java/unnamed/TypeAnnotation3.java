/*
 * Runtime-retained annotation for type uses and type parameters, carrying the Marked,
 * NullabilityAnnotation and TypeQualifierMarker meta-annotations.
 */
package unnamed;

import unnamed.TypeMarkers.Marked;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Marked
@NullabilityAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeQualifierMarker
public @interface TypeAnnotation3 {}
