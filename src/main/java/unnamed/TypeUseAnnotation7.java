/*
 * Declares a member-less annotation retained at runtime so reflection can see it, usable on type
 * uses and type parameters.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A type-use marker annotation.
 */
@TypeUseMarker
@Retention(RetentionPolicy.RUNTIME)
@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
public @interface TypeUseAnnotation7 {}
