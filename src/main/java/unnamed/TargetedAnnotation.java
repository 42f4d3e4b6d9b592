/*
 * Marker annotation for methods, constructors, types and fields, kept in class files but not at
 * run time.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({
        ElementType.METHOD, ElementType.CONSTRUCTOR,
        ElementType.TYPE, ElementType.FIELD
})
@interface TargetedAnnotation {}
