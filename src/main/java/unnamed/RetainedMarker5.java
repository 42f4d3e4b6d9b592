/*
 * Marker annotation that is recorded in class files but cannot be read through reflection at
 * runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MetaAnnotation
@Retention(RetentionPolicy.CLASS)
public @interface RetainedMarker5 {
}
